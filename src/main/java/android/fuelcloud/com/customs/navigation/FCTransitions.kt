package android.fuelcloud.com.customs.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/** The same length as the demo's own NavHost (MenuDemoScreen), so both graphs move alike. */
private const val DURATION_MILLIS = 400

private fun AnimatedContentTransitionScope<NavBackStackEntry>.slideIn(towards: SlideDirection) =
    slideIntoContainer(towards, animationSpec = tween(DURATION_MILLIS))

private fun AnimatedContentTransitionScope<NavBackStackEntry>.slideOut(towards: SlideDirection) =
    slideOutOfContainer(towards, animationSpec = tween(DURATION_MILLIS))

/**
 * AnimatedApp's defaults: a new screen slides in from the right over the old one leaving to the
 * left, and going back slides the other way.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.appEnterTransition(): EnterTransition =
    slideIn(SlideDirection.Left)

fun AnimatedContentTransitionScope<NavBackStackEntry>.appExitTransition(): ExitTransition =
    slideOut(SlideDirection.Left)

fun AnimatedContentTransitionScope<NavBackStackEntry>.appPopEnterTransition(): EnterTransition =
    slideIn(SlideDirection.Right)

fun AnimatedContentTransitionScope<NavBackStackEntry>.appPopExitTransition(): ExitTransition =
    slideOut(SlideDirection.Right)

/**
 * Login opens from the top bar's left (account) button, so it comes in from the left edge and
 * leaves the same way.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.loginEnterTransition(): EnterTransition =
    slideIn(SlideDirection.Right)

fun AnimatedContentTransitionScope<NavBackStackEntry>.loginExitTransition(): ExitTransition =
    slideOut(SlideDirection.Left)

/**
 * Account is a sheet with a close button (LoginBarView(isBack = false)): it rises from the
 * bottom and goes down again.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.accountEnterTransition(): EnterTransition =
    slideIn(SlideDirection.Up)

fun AnimatedContentTransitionScope<NavBackStackEntry>.accountExitTransition(): ExitTransition =
    slideOut(SlideDirection.Down)
