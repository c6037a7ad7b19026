package android.fuelcloud.com.customs.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

/**
 * Builds the app's navigation graph. The start destination defaults to Welcome and must be one of
 * the routes registered below.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AnimatedApp(
  appState: FCAppState,
  startDestination: String = ScreenSections.Welcome.route
) = with(appState)
{
  // These four transitions apply to every destination that does not pass its own; the block also
  // receives FCAppState as receiver through with(appState).
  NavHost(
    navController = navController,
    startDestination = startDestination,
    enterTransition = { appEnterTransition() },
    exitTransition = { appExitTransition() },
    popEnterTransition = { appPopEnterTransition() },
    popExitTransition = { appPopExitTransition() }
  ) {
    // Only routes registered here can be reached. NavController.navigate throws for an unknown
    // route, and FCAppState.navigateToScreen catches that.
    composable(ScreenSections.PumpsList.route) {
      PumpList()
    }
    composable(route = ScreenSections.ProductList.route) {
      ProductsList()
    }
    composable(ScreenSections.Authorize.route) {
      AuthorizeScreen()
    }
    composable(ScreenSections.SelectTarget.route) {
      SelectTargetScreen()
    }

    composable(ScreenSections.Additional.route) {
      AdditionScreen()
    }
    composable(ScreenSections.Welcome.route) {
      WelcomeScreen()
    }
    composable(ScreenSections.Activate.route) {
      ActiveBuyScreen()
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
    composable(ScreenSections.PumpInUse.route) {
      PumpInUse()
    }
    // Login overrides only enter and exit, so popping to or from it still uses the host's pop
    // transitions.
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
      TransactionHistoryScreen()
    }
    composable(ScreenSections.TransactionsSummary.route) {
      TransactionSummaryScreen()
    }
    composable(ScreenSections.TransactionsBulkDeliverySummary.route) {
      BDTransactionSummaryScreen()
    }
    composable(ScreenSections.TransactionsShiftSummary.route) {
      ShiftsSummaryScreen()
    }
    composable(ScreenSections.Dashboard.route) {
      DashboardScreen()
    }
    composable(ScreenSections.SelectTruck.route) {
      SelectTruckScreen()
    }
    composable(ScreenSections.BulkDeliverySelectTank.route) {
      BDSelectTankScreen()
    }
    composable(ScreenSections.BulkDeliveryDetail.route) {
      BDDetailScreen()
    }
    composable(ScreenSections.BulkDeliverySummary.route) {
      BDSummaryScreen()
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
      LoadProductScreen()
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
    composable(ScreenSections.FindSites.route) {
      SitesListScreen()
    }
    composable(ScreenSections.MenuDemo.route) {
      MenuScreenDemo()
    }
    composable(ScreenSections.DownloadOS.route) {
      DownloadOSScreen()
    }
    // Like Login, Account replaces enter and exit only; the pop transitions stay the host
    // defaults.
    composable(ScreenSections.Account.route,
      enterTransition = { accountEnterTransition() },
      exitTransition = { accountExitTransition() }) {
      AccountScreen()
    }
  }
}
