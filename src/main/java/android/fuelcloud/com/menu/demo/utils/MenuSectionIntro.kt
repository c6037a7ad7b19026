/*
 * Draws the demo's intro screen as a full-screen column: a top bar, a header, a pager of intro
 * pages and a bottom action row. The page number held in the view model state decides which top
 * bar, header and bottom row appear, while pagerState holds which pager page is on screen. Button
 * clicks launch coroutines that receive both the view model and pagerState. User swiping is off,
 * so the pager moves only through code given pagerState. The right top-bar action always calls
 * exitDemoFlow, and the MobileAppIntro page's button leaves the intro by moving to the SelectPump
 * step.
 */
package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.menu.demo.MenuSections
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.TextColorFill
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

/**
 * HorizontalPager and rememberPagerState come from the accompanist pager library, which requires
 * this ExperimentalPagerApi opt-in.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun MenuSectionIntroScreen(menuDemoViewModel: MenuDemoViewModel) {
    // Remembered across recompositions and passed to every navigation helper below, so all of them
    // act on the same pager instance.
    val pagerState = rememberPagerState()
    // Coroutines launched here are tied to this composable and are cancelled when the screen
    // leaves composition; click callbacks are not coroutines themselves, so the helpers are
    // launched through this scope.
    val coroutineScope = rememberCoroutineScope()
    val menuDemoState = menuDemoViewModel.viewModelState.value
    // Everything below branches on this view model value, not on pagerState.currentPage; if the
    // two ever differ, the header and bottom row follow the view model.
    val currentPage = menuDemoState.currentIntroPage

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // On page 0 there is nothing to go back to, so the else branch passes no left-bar
            // callback.
            if (currentPage != 0) {
                MenuDemoTopBarView(
                    onClickBarLeft = {
                        coroutineScope.launch { goBackIntro(menuDemoViewModel, pagerState) }
                    },
                    onClickBarRight = { menuDemoViewModel.exitDemoFlow() }
                )
            } else {
                MenuDemoTopBarView(
                    onClickBarRight = { menuDemoViewModel.exitDemoFlow() })
            }

            // Worked cases: page 0 gives the Intro header, page 4 gives an Overview header built
            // with the mobile_app string, and any other page, such as 2, gives Overview with its
            // default arguments.
            val barUIState = when (currentPage) {
                0 -> BarUIState.Intro()
                4 -> BarUIState.Overview(R.string.mobile_app)
                else -> BarUIState.Overview()
            }

            // Both header callbacks are empty, so header taps do nothing on this screen.
            ViewHeader(barUIState,
                onClickHeaderLeft = {},
                onClickHeaderRight = {}
            )

            // weight(1f) gives this column all the height left after the bars and the bottom row,
            // which keeps the action row pinned to the bottom and the pager centred in between.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(dimensionResource(id = R.dimen._16sdp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The page count comes from introSize; with userScrollEnabled false the pages can
                // only change programmatically through pagerState.
                HorizontalPager(
                    count = menuDemoViewModel.introSize,
                    state = pagerState,
                    userScrollEnabled = false,
                    content = introPageContent
                )
            }

            // Only the first matching branch renders. A page that matches none of these
            // MenuIntroState pages gets no bottom row at all.
            if (currentPage == MenuIntroState.Intro.page) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = DarkColor)
                        .padding(dimensionResource(id = R.dimen._16sdp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PumpingButton(
                        height = R.dimen._56sdp,
                        modifier = Modifier.weight(1f),
                        onClickButton = {
                            coroutineScope.launch { confirmIntro(menuDemoViewModel, pagerState) }
                        },
                        buttonText = stringResource(R.string.iamready),
                        backGround = TextColorFill,
                        textColor = While,
                    )
                }
            } else if (currentPage == MenuIntroState.Money.page || currentPage == MenuIntroState.Data.page) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = DarkColor)
                        .padding(dimensionResource(id = R.dimen._16sdp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PumpingButton(
                        height = R.dimen._56sdp,
                        modifier = Modifier.weight(1f),
                        onClickButton = {
                            coroutineScope.launch { continueIntro(menuDemoViewModel, pagerState) }
                        },
                        buttonText = stringResource(R.string.Continue),
                        backGround = TextColorFill,
                        textColor = While,
                    )
                }
            } else if (currentPage == MenuIntroState.Visibility.page) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = DarkColor)
                        .padding(dimensionResource(id = R.dimen._16sdp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Label made of a resource string with a colon appended, padded more on the
                    // end so it sits apart from the button beside it.
                    Text(
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen._16sdp),
                            top = 0.dp,
                            end = dimensionResource(id = R.dimen._32sdp),
                            bottom = 0.dp
                        ),
                        text = "${stringResource(R.string.next_up)}:",
                        color = While,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontApp,
                            textAlign = TextAlign.Center
                        )
                    )
                    // Unlike the other pages, this row pairs the label with MenuRightBottomButton
                    // rather than PumpingButton.
                    MenuRightBottomButton(
                        height = R.dimen._56sdp,
                        modifier = Modifier.weight(1f),
                        buttonText = stringResource(R.string.mobile_app),
                        backGround = TextColorFill,
                        textColor = While,
                        onClickButton = {
                            coroutineScope.launch {
                                selectMobileApp(menuDemoViewModel, pagerState)
                            }
                        })
                }
            } else if (currentPage == MenuIntroState.MobileAppIntro.page) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = DarkColor)
                        .padding(dimensionResource(id = R.dimen._16sdp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This click calls moveToStep directly instead of launching a pager helper, so
                    // it leaves the intro pager for the SelectPump section.
                    PumpingButton(
                        height = R.dimen._56sdp,
                        modifier = Modifier.weight(1f),
                        timeClick = 300,
                        onClickButton = {
                            menuDemoViewModel.moveToStep(MenuSections.SelectPump)
                        },
                        buttonText = stringResource(R.string.start_demo_app),
                        backGround = TextColorFill,
                        textColor = While,
                    )
                }
            }
        }
    }
}
