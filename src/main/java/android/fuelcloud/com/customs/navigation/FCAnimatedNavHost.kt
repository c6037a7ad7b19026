/*
 * Builds the app's single navigation graph, which maps each route in ScreenSections to the screen
 * composable drawn for it. AnimatedApp takes the FCAppState built by rememberFCAppState and uses
 * its NavHostController to host the graph, starting at Welcome unless a caller passes another
 * route. The shared enter, exit and pop animations are set once on the host, and only the Login
 * and Account destinations replace the enter and exit ones. Most screens are created with no
 * arguments. The transactions summary routes instead receive a view model resolved through Koin.
 */
package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.anonymusflow.activatepump.ActivatePumpScreen
import android.fuelcloud.com.anonymusflow.addquestions.AdditionalScreen
import android.fuelcloud.com.anonymusflow.admin.AdminDashboardScreen
import android.fuelcloud.com.anonymusflow.authorize.AuthorizeScreen
import android.fuelcloud.com.anonymusflow.networkpump.PumpingNetworkScreen
import android.fuelcloud.com.anonymusflow.pumpinuse.PumpInUseScreen
import android.fuelcloud.com.anonymusflow.pumping.PumpingScreen
import android.fuelcloud.com.anonymusflow.pumpslist.ProductListScreen
import android.fuelcloud.com.anonymusflow.pumpslist.PumpsListScreen
import android.fuelcloud.com.anonymusflow.selecttarget.SelectTargetScreen
import android.fuelcloud.com.anonymusflow.summary.SummaryScreen
import android.fuelcloud.com.applogin.account.AccountScreen
import android.fuelcloud.com.applogin.history.HistoryScreen
import android.fuelcloud.com.applogin.historyshiftsummary.HistoryShiftSummaryScreen
import android.fuelcloud.com.applogin.login.LoginScreen
import android.fuelcloud.com.applogin.restrictions.RestrictionsScreen
import android.fuelcloud.com.applogin.setting.SettingScreen
import android.fuelcloud.com.applogin.transactionssummary.TransactionsSummaryScreen
import android.fuelcloud.com.applogin.transactionssummary.model.TransactionsSummaryViewModel
import android.fuelcloud.com.dashboard.DashBoardScreen
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.deliveryloadflow.DeliveryProductScreen
import android.fuelcloud.com.deliveryloadflow.DeliveryRegisterScreen
import android.fuelcloud.com.deliveryloadflow.DeliverySiteScreen
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.BulkDeliveryDetailScreen
import android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.view.BulkDeliverySelectTankScreen
import android.fuelcloud.com.features.bulkdelivery.bulksummary.view.BulkDeliverySummaryScreen
import android.fuelcloud.com.features.bulkdelivery.bulksummary.viewmodel.BulkDeliverySummaryViewModel
import android.fuelcloud.com.features.downloados.view.DownloadOSScreen
import android.fuelcloud.com.features.offload.compartment.view.OffloadCompartmentScreen
import android.fuelcloud.com.features.offload.pumping.view.OffloadPumpingScreen
import android.fuelcloud.com.features.offload.register.view.OffloadRegisterScreen
import android.fuelcloud.com.features.offload.selecttank.view.OffloadSelectTankScreen
import android.fuelcloud.com.features.offload.summary.view.OffloadSummaryScreen
import android.fuelcloud.com.findsites.FindSitesScreen
import android.fuelcloud.com.manualloadflow.LoadCompartmentScreen
import android.fuelcloud.com.manualloadflow.LoadProductCompartmentScreen
import android.fuelcloud.com.manualloadflow.LoadSummaryScreen
import android.fuelcloud.com.manualloadflow.LoadVolumeScreen
import android.fuelcloud.com.menu.demo.MenuDemoScreen
import android.fuelcloud.com.menu.menuview.MenuScreen
import android.fuelcloud.com.startshift.SelectTruckScreen
import android.fuelcloud.com.welcome.WelcomeScreen
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import org.koin.androidx.compose.koinViewModel

/**
 * The whole function is one expression run with appState as receiver, so navController and the
 * other FCAppState members resolve without a prefix; startDestination must be one of the routes
 * registered below, or the host has no screen to show first.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AnimatedApp(
  appState: FCAppState,
  startDestination: String = ScreenSections.Welcome.route
) = with(appState)
{
  // The four transition lambdas here are the defaults for every destination that passes none of
  // its own; a destination that sets only enter and exit, as Login and Account do, still gets the
  // pop animations from here.
  NavHost(
    navController = navController,
    startDestination = startDestination,
    enterTransition = { appEnterTransition() },
    exitTransition = { appExitTransition() },
    popEnterTransition = { appPopEnterTransition() },
    popExitTransition = { appPopExitTransition() }
  ) {
    // PumpsList is the home of the anonymous flow: FCAppState.backHomePage pops back to it when no
    // app user is logged in, and FCAppState.upPress sends a logged-in user from it to Dashboard
    // when nothing but PumpsList lies behind it.
    composable(ScreenSections.PumpsList.route) {
      PumpsListScreen()
    }
    composable(route = ScreenSections.ProductList.route) {
      ProductListScreen()
    }
    composable(ScreenSections.Authorize.route) {
      // Nothing is drawn while no pump (relay) is selected: the screen's view model takes the
      // selected relay when it is created.
      if (UserRepository.mRelaySelect != null) AuthorizeScreen()
    }
    composable(ScreenSections.SelectTarget.route) {
      SelectTargetScreen()
    }

    // Additional is the one previous route that FCAppState.upPress treats specially: on returning
    // to it, the step of the view model registered under this route is reset to 0.
    composable(ScreenSections.Additional.route) {
      AdditionalScreen()
    }
    composable(ScreenSections.Welcome.route) {
      WelcomeScreen()
    }
    composable(ScreenSections.Activate.route) {
      ActivatePumpScreen()
    }
    composable(ScreenSections.Pumping.route) {
      PumpingScreen()
    }
    composable(ScreenSections.PumpingNetwork.route) {
      PumpingNetworkScreen()
    }
    composable(ScreenSections.Summary.route) {
      SummaryScreen()
    }
    // FCAppState.navigateToPumpInUse opens this route and does nothing when it is already the
    // current destination.
    composable(ScreenSections.PumpInUse.route) {
      PumpInUseScreen()
    }
    // Only the enter and exit animations are replaced for Login; the pop animations come from the
    // host.
    composable(ScreenSections.Login.route,
      enterTransition = { loginEnterTransition() },
      exitTransition = { loginExitTransition() }) {
      LoginScreen()
    }
    composable(ScreenSections.AdminDashboard.route) {
      AdminDashboardScreen()
    }
    composable(ScreenSections.Menu.route) {
      MenuScreen()
    }
    composable(ScreenSections.Setting.route) {
      SettingScreen()
    }
    composable(ScreenSections.Restrictions.route) {
      RestrictionsScreen()
    }
    composable(ScreenSections.TransactionHistory.route) {
      HistoryScreen()
    }
    composable(ScreenSections.TransactionsSummary.route) {
      // Inside a composable destination, koinViewModel resolves against that back stack entry, so
      // each visit to this route gets its own TransactionsSummaryViewModel, which is cleared when
      // the entry is popped.
      TransactionsSummaryScreen(koinViewModel<TransactionsSummaryViewModel>())
    }
    composable(ScreenSections.TransactionsBulkDeliverySummary.route) {
      // The transactions summary screen again, fed by the bulk-delivery view model.
      TransactionsSummaryScreen(koinViewModel<BulkDeliverySummaryViewModel>())
    }
    composable(ScreenSections.TransactionsShiftSummary.route) {
      HistoryShiftSummaryScreen()
    }
    // Dashboard is the logged-in home: backHomePage pops back to it, and when upPress returns to
    // it, AppSettings.isFetchAppSetting is set first.
    composable(ScreenSections.Dashboard.route) {
      DashBoardScreen()
    }
    composable(ScreenSections.SelectTruck.route) {
      SelectTruckScreen()
    }
    composable(ScreenSections.BulkDeliverySelectTank.route) {
      BulkDeliverySelectTankScreen()
    }
    composable(ScreenSections.BulkDeliveryDetail.route) {
      BulkDeliveryDetailScreen()
    }
    composable(ScreenSections.BulkDeliverySummary.route) {
      BulkDeliverySummaryScreen()
    }
    //OFFLOAD screen
    composable(ScreenSections.OffloadCompartment.route) {
      OffloadCompartmentScreen()
    }
    composable(ScreenSections.OffloadRegister.route) {

      OffloadRegisterScreen()
    }
    composable(ScreenSections.OffloadSelectTank.route) {
      OffloadSelectTankScreen()
    }
    composable(ScreenSections.OffloadPumping.route) {
      OffloadPumpingScreen()
    }
    composable(ScreenSections.OffloadSummary.route) {
      OffloadSummaryScreen()
    }
    //LOAD screen
    composable(ScreenSections.LoadCompartment.route) {
      LoadCompartmentScreen()
    }
    composable(ScreenSections.LoadProduct.route) {
      LoadProductCompartmentScreen()
    }
    composable(ScreenSections.LoadVolume.route) {
      LoadVolumeScreen()
    }
    composable(ScreenSections.LoadSummary.route) {
      LoadSummaryScreen()
    }
    //deliveryScreen
    composable(ScreenSections.DeliverySite.route) {
      DeliverySiteScreen()
    }
    composable(ScreenSections.DeliveryRegister.route) {
      DeliveryRegisterScreen()
    }
    composable(ScreenSections.DeliveryProduct.route) {
      DeliveryProductScreen()
    }
    // FindSites takes no arguments from the route, so reaching it through
    // navigateToScreen("FindSites") is enough.
    composable(ScreenSections.FindSites.route) {
      FindSitesScreen()
    }
    composable(ScreenSections.MenuDemo.route) {
      MenuDemoScreen()
    }
    // DownloadOS is an ordinary destination here too, with the host's transitions and no route
    // arguments.
    composable(ScreenSections.DownloadOS.route) {
      DownloadOSScreen()
    }
    // Account, like Login, overrides only enter and exit; leaving it with a back press uses the
    // host's pop animations.
    composable(ScreenSections.Account.route,
      enterTransition = { accountEnterTransition() },
      exitTransition = { accountExitTransition() }) {
      AccountScreen()
    }
  }
}
