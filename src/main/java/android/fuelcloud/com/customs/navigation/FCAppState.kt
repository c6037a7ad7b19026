/*
 * Wraps the NavHostController with a registry of BaseViewModel objects keyed by route string and
 * with helper calls for moving between screens. A screen's view model is stored with
 * setCurrentViewModel, and currentViewModel or getViewModel read it back by route. upPress and
 * removeCurrentViewModel drop the entry for the current route before navigating up. Route strings
 * are compared to literals such as "PumpsList" and "Dashboard", so those literals have to match
 * the registered routes exactly.
 */
package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.anonymusflow.addquestions.model.AdditionViewModel
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.mainmodels.MainViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.utils.DebugLog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

class FCAppState(
  val navController: NavHostController
)
{
  /**
   * Nothing in this class assigns it, so it must be set before its first read; an earlier read
   * throws UninitializedPropertyAccessException.
   */
  lateinit var mainViewModel: MainViewModel
  /**
   * Holds one view model per route; storing under a key that is already there replaces the old
   * entry.
   */
  val listViewModel: MutableMap<String, BaseViewModel> = mutableMapOf()

  val currentTopBar: ScreenSections
    @Composable get() {
      // valueOf turns the route text into a ScreenSections constant, so the route must equal a
      // constant's name.
      return ScreenSections.valueOf(currentRoute)
    }

  val currentRoute: String
    @Composable get() {
      // The back stack is read as Compose State, so callers recompose on each navigation; with no
      // entry the result is "None".
      return navController.currentBackStackEntryAsState().value?.destination?.route ?: "None"
    }

  /**
   * This getter is not composable and reads currentDestination directly, so reading it does not
   * trigger a recomposition when the route changes.
   */
  val currentViewModel: BaseViewModel?
    get() = if (listViewModel.isNotEmpty()) {
      listViewModel[navController.currentDestination?.route]
    }
    else {
      null
    }

  fun getViewModel(route: String): BaseViewModel? {
    return if (listViewModel.isNotEmpty()) {
      listViewModel[route]
    }
    else {
      null
    }
  }

  fun setCurrentViewModel(key: String, baseViewModel: BaseViewModel) {
    listViewModel[key] = baseViewModel
  }

  fun removeCurrentViewModel() {
    // When there is no current destination the key is null and nothing is removed.
    val key = navController.currentDestination?.route
    listViewModel.remove(key)
  }

  fun backHomePage() {
    if (AppSettings.isUserAppLoggedIn) {
      // With inclusive false, the home route stays on top of the stack; if it is not on the stack,
      // popBackStack returns false and the stack is left unchanged.
      navController.popBackStack(ScreenSections.Dashboard.route, false)
    }
    else {
      navController.popBackStack(ScreenSections.PumpsList.route, false)
    }
  }


  /**
   * Example of the first case: a logged-in user on PumpsList with only PumpsList or nothing behind
   * it is pushed to Dashboard. In every other case, the current route's view model is dropped and
   * the app navigates up.
   */
  fun upPress() {
    try {
      val previousRoute = navController.previousBackStackEntry?.destination?.route
      DebugLog.e("upPress:${previousRoute}")
      if (getCurrentDestination() == "PumpsList" && AppSettings.isCheckLogeed() && (previousRoute == "PumpsList" || previousRoute == null)) {
        navController.navigate("Dashboard")
      }
      else {
        if (previousRoute == "Dashboard") {
          AppSettings.isFetchAppSetting = true
          removeCurrentViewModel()
          navController.navigateUp()
        }
        else if (previousRoute == "Additional") {
          // The order matters here: after navigateUp, currentViewModel looks up the view model for
          // Additional, which is now the current route.
          removeCurrentViewModel()
          navController.navigateUp()
          (currentViewModel as AdditionViewModel).updateStep(0)
        }
        else {
          removeCurrentViewModel()
          navController.navigateUp()
        }
      }
    }
    catch (e: Exception) {
      // Any exception from navigating or from the cast is printed and the back press ends there.
      e.printStackTrace()
    }

  }

  /**
   * Pops back to the given route and keeps it on top of the stack.
   */
  fun upPress(route: String) {
    navController.popBackStack(route, false)
  }

  fun getCurrentDestination(): String? {
    return navController.currentDestination?.route
  }

  /**
   * extra is a route to pop up to without removing it. For example, navigateToScreen("Summary",
   * "PumpsList") clears everything above PumpsList and then pushes Summary. Asking for the current
   * route does nothing, so no duplicate entry is made.
   */
  fun navigateToScreen(route: String, extra: String? = null) {
    val currentRoute = navController.currentDestination?.route ?: "None"
    if (route != currentRoute) {
      DebugLog.e("navigateToScreen:$route")
      try {

        navController.navigate(route) {
          if (extra != null) {
            popUpTo(extra)
          }
        }
      }
      catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  fun navigateToPumpInUse() {
    if (getCurrentDestination() == "PumpInUse") return
    navigateToScreen("PumpInUse")
  }

}

/**
 * One FCAppState per NavHostController, kept across recompositions, so the view model registry
 * survives while MainActivity's content recomposes.
 */
@Composable
fun rememberFCAppState(
  navController: NavHostController = rememberNavController()
): FCAppState = remember(navController) {
  FCAppState(navController)
}
