/*
 * Draws the web-portal part of the demo menu as one screen: a top bar, a section header, a
 * horizontal pager of eight information pages that cannot be swiped, and a bottom bar whose button
 * moves the tour forward. The page index lives in two places: MenuDemoState.currentWebPortalPage
 * in the view model picks the top bar callbacks, header title and bottom bar, while the remembered
 * PagerState picks the page the pager shows. In this file, forward and back clicks are the only
 * calls that move either index, through webPortalNext, webPortalBack or recapBack. The last
 * hardware page leaves the pager through moveToStep(MenuSections.QuoteSites), and the top bar's
 * right action calls exitDemoFlow.
 */
package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.menu.demo.MenuSections
import android.fuelcloud.com.menu.demo.data.MenuDemoState
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.BlueColor
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.TextColorFill
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.FontApp

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

import kotlinx.coroutines.launch

/**
 * Root composable of the web-portal tour. It reads the view model's state on every recomposition,
 * so a change to isLoading or currentWebPortalPage redraws the chrome around the pager. The
 * pager's own scroll position is not derived from that state; it stays in the local PagerState
 * created here.
 */
@Composable
fun MenuWebProtalScreen(menuDemoViewModel: MenuDemoViewModel) {
    // The pager position is remembered only for as long as this composable is in the composition.
    // It is passed into webPortalNext and webPortalBack so those calls can scroll the pager in
    // step with the view model's page value.
    val state = rememberPagerState()
    // Click handlers cannot suspend, so each navigation call is launched in this scope. The scope
    // is tied to this composable and is cancelled when the screen leaves the composition, which
    // also cancels any navigation still running.
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The cast assumes viewModelState always holds a MenuDemoState; any other state type
        // throws ClassCastException here. The loading composable is emitted as an extra child of
        // the Box, before the page Column.
        if ((menuDemoViewModel.viewModelState.value as MenuDemoState).isLoading) {
            DialogBoxLoading()
        }

        // Read once per recomposition and shared by the top bar, header and bottom bar choices
        // below, so all three always agree on the current section.
        val currentWebPortalPage = (menuDemoViewModel.viewModelState.value as MenuDemoState).currentWebPortalPage
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = While),
        ) {
            // Three top-bar variants: Recap goes back through recapBack, which is given no pager
            // state; GetAQuote gets a bar with no callbacks passed; every other page goes back
            // through webPortalBack together with the pager state.
            if (currentWebPortalPage == WebPortalSection.Recap.page) {
                MenuDemoTopBarView(
                    onClickBarLeft = {
                        scope.launch {
                            // Recap is the first page, so going back from it is handled apart from
                            // the in-pager back step and takes only the view model.
                            recapBack(menuDemoViewModel)
                        }
                    },
                    onClickBarRight = { menuDemoViewModel.exitDemoFlow() }
                )
            } else if (currentWebPortalPage == WebPortalSection.GetAQuote.page) {
                // No click handlers are passed here, so this bar uses whatever defaults
                // MenuDemoTopBarView declares.
                MenuDemoTopBarView()
            } else {
                MenuDemoTopBarView(
                    onClickBarLeft = {
                        scope.launch {
                            // Runs in the coroutine so that webPortalBack can suspend while it
                            // updates both the view model and the pager state.
                            webPortalBack(menuDemoViewModel, state)
                        }
                    },
                    onClickBarRight = { menuDemoViewModel.exitDemoFlow() }
                )
            }

            // Maps the current page to a header title by group: Recap gives mobile_app;
            // Transaction, TankMonitoring, Reporting and TaxRefunds give web_portal;
            // EasyInstallation, ConstantConnectivity and LowCost give Hardware. Any other value,
            // GetAQuote included, falls to get_quote.
            val gHeader = when {
                currentWebPortalPage == WebPortalSection.Recap.page ->
                    BarUIState.CustomizeTitle(R.string.mobile_app)

                currentWebPortalPage == WebPortalSection.Transaction.page
                        || currentWebPortalPage == WebPortalSection.TankMonitoring.page
                        || currentWebPortalPage == WebPortalSection.Reporting.page
                        || currentWebPortalPage == WebPortalSection.TaxRefunds.page ->
                    BarUIState.CustomizeTitle(R.string.web_portal)

                // For example, when currentWebPortalPage equals ConstantConnectivity.page, the
                // first two branches fail and this one matches, so the header shows the Hardware
                // title.
                currentWebPortalPage == WebPortalSection.EasyInstallation.page
                        || currentWebPortalPage == WebPortalSection.ConstantConnectivity.page
                        || currentWebPortalPage == WebPortalSection.LowCost.page ->
                    BarUIState.CustomizeTitle(R.string.Hardware)

                else ->
                    BarUIState.CustomizeTitle(R.string.get_quote)
            }
            // Both header callbacks are empty lambdas, so the header works here only as a title.
            ViewHeader(
                gHeader,
                onClickHeaderLeft = {},
                onClickHeaderRight = {}
            )
            // weight(1f) gives the pager all the height left after the top bar, the header and the
            // bottom bar have been measured, so the bottom bar stays pinned to the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(dimensionResource(R.dimen._16sdp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Pages only change through the bottom buttons
                HorizontalPager(
                    count = menuDemoViewModel.webPortalSize,
                    state = state,
                    userScrollEnabled = false
                ) { page ->
                    when(page) {
                        // This when is a statement with no else branch. A page index that matches
                        // none of the eight sections, GetAQuote among them, renders an empty page.
                        // The pager count comes from webPortalSize, so indices beyond these eight
                        // show nothing.
                        WebPortalSection.Recap.page -> RecapMainView()

                        WebPortalSection.Transaction.page -> TransactionsMainView()

                        WebPortalSection.TankMonitoring.page -> TankMonitoringMainView()

                        WebPortalSection.Reporting.page -> ReportingMainView()

                        WebPortalSection.TaxRefunds.page -> TaxrefundsMainView()

                        WebPortalSection.EasyInstallation.page -> EasyInstallationMainView()

                        WebPortalSection.ConstantConnectivity.page -> ConstantConnectivityMainView()

                        WebPortalSection.LowCost.page -> LowCostMainView()
                    }
                }
            }
            // Picks the bottom bar from the view-model page, not from the pager state. If the two
            // indices drifted apart, the button shown would belong to a different page than the
            // content. No branch matches GetAQuote, so that page has no bottom bar.
            when(currentWebPortalPage) {
                WebPortalSection.Recap.page -> {
                    RecapBottomView {
                        scope.launch {
                            // Every page except LowCost advances with webPortalNext, which gets
                            // the view model and the pager state so both indices can step forward
                            // together.
                            webPortalNext(menuDemoViewModel, state)
                        }
                    }
                }

                WebPortalSection.Transaction.page -> {
                    TransactionsBottomView {
                        scope.launch {
                            webPortalNext(menuDemoViewModel, state)
                        }
                    }
                }

                WebPortalSection.TankMonitoring.page -> {
                    TankMonitoringBottomView {
                        scope.launch {
                            webPortalNext(menuDemoViewModel, state)
                        }
                    }
                }

                WebPortalSection.Reporting.page -> {
                    ReportingBottomView {
                        scope.launch {
                            webPortalNext(menuDemoViewModel, state)
                        }
                    }
                }

                WebPortalSection.TaxRefunds.page -> {
                    TaxrefundsBottomView {
                        scope.launch {
                            webPortalNext(menuDemoViewModel, state)
                        }
                    }
                }

                WebPortalSection.EasyInstallation.page -> {
                    EasyInstallationBottomView {
                        scope.launch {
                            webPortalNext(menuDemoViewModel, state)
                        }
                    }
                }
                WebPortalSection.ConstantConnectivity.page -> {
                    ConstantConnectivityBottomView {
                        scope.launch {
                            webPortalNext(menuDemoViewModel, state)
                        }
                    }
                }
                // LowCost is the last hardware page. Its button skips webPortalNext and leaves the
                // web-portal pager for the QuoteSites step of the menu flow.
                WebPortalSection.LowCost.page -> {
                    LowCostBottomView {
                        menuDemoViewModel.moveToStep(MenuSections.QuoteSites)
                    }
                }
            }
        }
    }
}

/**
 * Recap page: a bold title followed by four icon-and-text rows, with a divider before each row and
 * one after the last.
 */
@Composable
fun RecapMainView() {
    Column(
           modifier = Modifier
               .fillMaxSize()
               .padding(dimensionResource(R.dimen._16sdp)),
           verticalArrangement = Arrangement.Center,
           horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Font size reads a dimension resource and reuses its numeric value as sp. A resource of
        // 20dp therefore becomes 20sp, which then scales with the user's font-size setting instead
        // of the screen density.
        Text(
            text = stringResource(R.string.it_easy),
            modifier = Modifier,
            color = BGDarkColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(R.dimen.s20sp).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontApp,
                textAlign = TextAlign.Center
            )
        )
        // The dividers sit between the title and the first row and between the rows, so four rows
        // use five dividers in all.
        PostListDivider()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // size is applied before padding, so the padding is taken out of the fixed box. The
            // drawn icon is as wide as the _64sdp size minus twice the _16sdp padding, and it
            // keeps the full height. The image is decorative, so it has no content description.
            Image(
                painter = painterResource(id = R.drawable.ic_lock),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen._64sdp))
                    .padding(horizontal = dimensionResource(R.dimen._16sdp))
            )
            // weight(1f) lets the text fill the width left beside the icon. The textAlign argument
            // is applied over the style, so the Start value given here, not the style's Center,
            // sets the alignment.
            Text(
                text = stringResource(R.string.appTour_title1),
                modifier = Modifier
                    .weight(1f),
                color = BGDarkColor,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Center
                )
            )
        }
        PostListDivider()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_menu_device),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen._64sdp))
                    .padding(horizontal = dimensionResource(R.dimen._16sdp))
            )
            Text(
                text = stringResource(R.string.appTour_title2),
                modifier = Modifier
                    .weight(1f),
                color = BGDarkColor,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Center
                )
            )
        }
        PostListDivider()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_menu_edit),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen._64sdp))
                    .padding(horizontal = dimensionResource(R.dimen._16sdp))
            )
            Text(
                text = stringResource(R.string.appTour_title3),
                modifier = Modifier
                    .weight(1f),
                color = BGDarkColor,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Center
                )
            )
        }
        PostListDivider()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_fuel_product),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen._64sdp))
                    .padding(horizontal = dimensionResource(R.dimen._16sdp))
            )
            Text(
                text = stringResource(R.string.appTour_title4),
                modifier = Modifier
                    .weight(1f),
                color = BGDarkColor,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Center
                )
            )
        }
        PostListDivider()
    }
}

/**
 * Transaction page. This view and the six views after it all wrap a single MenuOverviewContent in
 * the same padded, centred column. They differ only in the drawable and the title and message
 * strings they pass.
 */
@Composable
fun TransactionsMainView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Arguments are given in the order drawable, title string, message string. The web-portal
        // pages use the info_web_N strings, numbered in the order the pages appear in the pager.
        MenuOverviewContent(
            R.drawable.ic_menu_wp_trans,
            R.string.info_web_1_title,
            R.string.info_web_1_msg
        )
    }
}

@Composable
fun TankMonitoringMainView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MenuOverviewContent(
            R.drawable.ic_menu_tm,
            R.string.info_web_2_title,
            R.string.info_web_2_msg
        )
    }
}

@Composable
fun ReportingMainView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MenuOverviewContent(
            R.drawable.ic_menu_reporting,
            R.string.info_web_3_title,
            R.string.info_web_3_msg
        )
    }
}

@Composable
fun TaxrefundsMainView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MenuOverviewContent(
            R.drawable.ic_menu_tax_refunds,
            R.string.info_web_4_title,
            R.string.info_web_4_msg
        )
    }
}

@Composable
fun EasyInstallationMainView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The hardware pages use the info_device_N strings instead, numbered in their own order
        // starting from EasyInstallation.
        MenuOverviewContent(
            R.drawable.ic_menu_ie,
            R.string.info_device_1_title,
            R.string.info_device_1_msg
        )
    }
}

@Composable
fun ConstantConnectivityMainView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MenuOverviewContent(
            R.drawable.ic_menu_cc,
            R.string.info_device_2_title,
            R.string.info_device_2_msg
        )
    }
}

@Composable
fun LowCostMainView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MenuOverviewContent(
            R.drawable.ic_menu_lc,
            R.string.info_device_3_title,
            R.string.info_device_3_msg
        )
    }
}

/**
 * Bottom bar for Recap, the only mobile-app page. Like TaxRefunds and LowCost, it ends a group of
 * pages, so it shows a "Next up:" label and a button that names the next group rather than a plain
 * Continue button.
 */
@Composable
fun RecapBottomView(nextState: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DarkColor)
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is the string resource with a colon added in code, so translations supply only
        // the words. The larger end padding keeps the label apart from the button.
        Text(
            text = stringResource(R.string.next_up) + ":",
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._16sdp),
                    end = dimensionResource(R.dimen._32sdp)
                ),
            color = While,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                textAlign = TextAlign.Center
            )
        )
        // weight(1f) gives the button all the row width the label does not use. The click handler
        // is passed through unchanged, so the caller decides what happens on click.
        MenuRightBottomButton(
            height = R.dimen._56sdp,
            modifier = Modifier.weight(1f),
            buttonText = stringResource(R.string.web_portal),
            backGround = TextColorFill,
            textColor = While,
            onClickButton = nextState
        )
    }
}

/**
 * Bottom bar for a page in the middle of a group: one full-width Continue button and no label.
 */
@Composable
fun TransactionsBottomView(nextState: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DarkColor)
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The modifier passed in carries weight(1f). QuoteButton then adds fillMaxWidth, so the
        // button spans the padded row.
        QuoteButton(
            modifier = Modifier.weight(1f),
            buttonText = stringResource(R.string.Continue),
            backGround = TextColorFill,
            textColor = While,
            onClickButton = nextState
        )
    }
}

@Composable
fun TankMonitoringBottomView(nextState: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DarkColor)
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        QuoteButton(
            modifier = Modifier.weight(1f),
            buttonText = stringResource(R.string.Continue),
            backGround = TextColorFill,
            textColor = While,
            onClickButton = nextState
        )
    }
}

@Composable
fun ReportingBottomView(nextState: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DarkColor)
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        QuoteButton(
            modifier = Modifier.weight(1f),
            buttonText = stringResource(R.string.Continue),
            backGround = TextColorFill,
            textColor = While,
            onClickButton = nextState
        )
    }
}

/**
 * Ends the web-portal group, so the button names the Hardware group that follows.
 */
@Composable
fun TaxrefundsBottomView(nextState: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DarkColor)
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.next_up) + ":",
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._16sdp),
                    end = dimensionResource(R.dimen._32sdp)
                ),
            color = While,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                textAlign = TextAlign.Center
            )
        )
        // Same layout as the Recap bar; only the button text differs. The click still goes to the
        // nextState passed in, which the screen wires to webPortalNext.
        MenuRightBottomButton(
            height = R.dimen._56sdp,
            modifier = Modifier.weight(1f),
            buttonText = stringResource(R.string.Hardware),
            backGround = TextColorFill,
            textColor = While,
            onClickButton = nextState
        )
    }
}

@Composable
fun EasyInstallationBottomView(nextState: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DarkColor)
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        QuoteButton(
            modifier = Modifier.weight(1f),
            buttonText = stringResource(R.string.Continue),
            backGround = TextColorFill,
            textColor = While,
            onClickButton = nextState
        )
    }
}

@Composable
fun ConstantConnectivityBottomView(nextState: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DarkColor)
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        QuoteButton(
            modifier = Modifier.weight(1f),
            buttonText = stringResource(R.string.Continue),
            backGround = TextColorFill,
            textColor = While,
            onClickButton = nextState
        )
    }
}

/**
 * Ends the hardware group. Its button names the quote step, and the screen wires it to moveToStep
 * instead of webPortalNext.
 */
@Composable
fun LowCostBottomView(nextState: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DarkColor)
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.next_up) + ":",
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._16sdp),
                    end = dimensionResource(R.dimen._32sdp)
                ),
            color = While,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                textAlign = TextAlign.Center
            )
        )
        // Same layout as the other end-of-group bars, with get_quote as the button text.
        MenuRightBottomButton(
            height = R.dimen._56sdp,
            modifier = Modifier.weight(1f),
            buttonText = stringResource(R.string.get_quote),
            backGround = TextColorFill,
            textColor = While,
            onClickButton = nextState
        )
    }
}

/**
 * Shared full-width button with a fixed height and rounded corners. The defaults give a blue label
 * on a white background. Every caller in this file overrides the colours and leaves enabled at
 * true.
 */
@Composable
fun QuoteButton(
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    buttonText: String,
    backGround: Color = While,
    textColor: Color = BlueColor,
    onClickButton : () -> Unit
){
    // The caller's modifier comes first, so a weight it passes is kept, and then fillMaxWidth, the
    // fixed height and the rounded clip are added. When disabled, the background keeps its colour
    // at half alpha.
    Button(
        onClick = onClickButton,
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen._56sdp))
            .clip(shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backGround,
            contentColor = Color.White,
            disabledBackgroundColor = backGround.copy(alpha = 0.5f)
        )
    ){
        // The label colour is set in the text style. That colour is applied over the button's
        // white content colour, so textColor is what shows. Font padding is turned off so the
        // label sits centred in the fixed-height button.
        Text(
            text = buttonText,
            style = TextStyle(
                color = textColor,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        )
    }
}
