package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState

/**
 * Pages of the intro pager (MenuSectionIntroScreen); introSize in the view model counts them.
 */
enum class MenuIntroState(val page: Int) {
    Intro(0),
    Money(1),
    Data(2),
    Visibility(3),
    MobileAppIntro(4)
}

/**
 * Pages of the web-portal walkthrough; nextWebPortalPage steps page + 1 from Recap (0). Pages 8
 * and 9 are the site and tank counts, asked on their own screens (MenuSections.QuoteSites and
 * QuoteTanks), so the contact pages follow at 10 and webPortalSize is 15.
 */
enum class WebPortalSection(val page: Int) {
    Recap(0),
    Transaction(1),
    TankMonitoring(2),
    Reporting(3),
    TaxRefunds(4),
    EasyInstallation(5),
    ConstantConnectivity(6),
    LowCost(7),
    QuoteFullName(10),
    QuoteCompanyName(11),
    QuoteEmailAddress(12),
    QuotePhoneNumber(13),
    GetAQuote(14)
}

/**
 * One intro page: its picture, title and text. The first page has a title only.
 */
@OptIn(ExperimentalPagerApi::class)
val introPageContent: @Composable PagerScope.(page: Int) -> Unit = { page ->
    when (page) {
        MenuIntroState.Intro.page -> MenuOverviewContent(R.drawable.ic_intro, R.string.intro_title)
        MenuIntroState.Money.page ->
            MenuOverviewContent(R.drawable.ic_overiew_money, R.string.info_ov_1_title, R.string.info_ov_1_msg)
        MenuIntroState.Data.page ->
            MenuOverviewContent(R.drawable.ic_overiew_data, R.string.info_ov_2_title, R.string.info_ov_2_msg)
        MenuIntroState.Visibility.page ->
            MenuOverviewContent(R.drawable.ic_overview_visibilty, R.string.info_ov_3_title, R.string.info_ov_3_msg)
        MenuIntroState.MobileAppIntro.page ->
            MenuOverviewContent(R.drawable.ic_mobileapp_intro, R.string.info_mobile_app_title, R.string.info_mobile_app_msg)
    }
}

/** Back arrow on the intro: one page back, view model and pager together. */
@OptIn(ExperimentalPagerApi::class)
suspend fun goBackIntro(vm: MenuDemoViewModel, pagerState: PagerState) {
    vm.backIntroPage()
    pagerState.animateScrollToPage(vm.viewModelState.value.currentIntroPage)
}

/** "Continue" on the Money and Data pages: one page on. */
@OptIn(ExperimentalPagerApi::class)
suspend fun continueIntro(vm: MenuDemoViewModel, pagerState: PagerState) {
    vm.nextIntroPage()
    pagerState.animateScrollToPage(vm.viewModelState.value.currentIntroPage)
}

/** "I'm ready" on the first page leads on to Money. */
@OptIn(ExperimentalPagerApi::class)
suspend fun confirmIntro(vm: MenuDemoViewModel, pagerState: PagerState) = continueIntro(vm, pagerState)

/** "Mobile app" on the Visibility page opens the mobile-app page that follows it. */
@OptIn(ExperimentalPagerApi::class)
suspend fun selectMobileApp(vm: MenuDemoViewModel, pagerState: PagerState) = continueIntro(vm, pagerState)

/** Back on Recap, the first web-portal page, leaves the web portal. */
fun recapBack(vm: MenuDemoViewModel) {
    vm.moveToBack()
}

/** Back on a later web-portal page: one page back. */
@OptIn(ExperimentalPagerApi::class)
suspend fun webPortalBack(vm: MenuDemoViewModel, pagerState: PagerState) {
    vm.backWebPortalPage()
    pagerState.animateScrollToPage(vm.viewModelState.value.currentWebPortalPage)
}

/** "Next up" on a web-portal page: one page on. */
@OptIn(ExperimentalPagerApi::class)
suspend fun webPortalNext(vm: MenuDemoViewModel, pagerState: PagerState) {
    vm.nextWebPortalPage()
    pagerState.animateScrollToPage(vm.viewModelState.value.currentWebPortalPage)
}
