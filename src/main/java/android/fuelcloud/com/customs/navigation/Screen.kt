package android.fuelcloud.com.customs.navigation

/**
 * What the Welcome route shows (WelcomeUIState.screenLoading): the splash, the request for the
 * permissions, the onboarding pages, then the request to allow notifications.
 */
enum class Screen {
    Welcome,
    AccessRequest,
    OnBoarding,
    AllowNotifications
}
