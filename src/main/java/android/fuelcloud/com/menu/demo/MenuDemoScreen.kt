/*
 * Hosts the demo menu's navigation in a Compose NavHost whose start route comes from the view
 * model's current target state and whose graph is built by menuDemoGraph(model). The screen
 * creates the NavController and gives it to the view model, so code in the view model can drive
 * navigation.
 */
package android.fuelcloud.com.menu.demo

import android.fuelcloud.com.customs.supportWideScreen
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import org.koin.androidx.compose.koinViewModel

@Composable
fun MenuDemoScreen(
    model: MenuDemoViewModel = koinViewModel<MenuDemoViewModel>(),
) {
    val navController = rememberNavController()
    // Runs on every recomposition, but rememberNavController keeps one instance, so the view model
    // always holds the controller this NavHost uses.
    model.navController = navController

    // Shared by all four transitions and used as their remember key, so changing it rebuilds the
    // transition lambdas.
    val durationMillis = 400
    Surface(modifier = Modifier.supportWideScreen()) {
        val page = model.viewModelState.value.targetState.route

        // Forward navigation slides content toward the left and back navigation toward the right,
        // so popping reverses the forward motion.
        NavHost(
            navController = navController,
            startDestination = page,
            enterTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition>(durationMillis) {
                { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(durationMillis = durationMillis)) }
            },
            exitTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition>(durationMillis) {
                { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(durationMillis = durationMillis)) }
            },
            popEnterTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition>(durationMillis) {
                { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(durationMillis = durationMillis)) }
            },
            popExitTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition>(durationMillis) {
                { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(durationMillis = durationMillis)) }
            },
            builder = menuDemoGraph(model)
        )
    }
}
