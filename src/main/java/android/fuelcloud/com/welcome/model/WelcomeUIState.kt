package android.fuelcloud.com.welcome.model

import android.fuelcloud.com.customs.navigation.Screen

/**
 * Which part of the welcome flow is shown: the splash, the notification request, the access
 * request or the onboarding page.
 */
data class WelcomeUIState(val screen: Screen) {
    /** The step the welcome screen draws. */
    val screenLoading: Screen
        get() = screen

    /** The state as the screen reads it; the view model keeps and shows the same fields. */
    fun toUiState(): WelcomeUIState = this
}
