/*
 * Draws the restrictions screen for a logged-in driver: a back bar, a header, and a scrolling body
 * with the driver's transaction limit, the network spending limit when the driver belongs to a
 * network, and the access schedule. Every value is read from RestrictionsViewModel's
 * viewModelState while composing. The screen sends input back only through upPress and hideDialog.
 * HasLimitView draws one usage card whose progress bar colour depends on how much is used,
 * NoLimitView draws the card for when no limit exists, and AccessScheduleView lists schedule rows.
 * The body stays empty while driverLogin is null.
 */
package android.fuelcloud.com.applogin.restrictions

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.applogin.restrictions.model.RestrictionsViewModel
import android.fuelcloud.com.applogin.restrictions.model.formatUserLimit
import android.fuelcloud.com.applogin.utils.AppLoginHeaderMid
import android.fuelcloud.com.applogin.utils.LoginBarView
import android.fuelcloud.com.applogin.utils.ScheduleItem
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.Green
import android.fuelcloud.com.theme.RedB22
import android.fuelcloud.com.theme.WhiteColorBG
import android.fuelcloud.com.theme.Yellow
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.While

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.koin.androidx.compose.koinViewModel

/**
 * The model defaults to one supplied by Koin, so a caller can pass its own instance instead.
 */
@Composable
fun RestrictionsScreen(model: RestrictionsViewModel = koinViewModel()) {
    // The limits data and showErrorCode need the Context to build their display strings, so it is
    // read once here and passed down.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FCBGColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The loading dialog depends only on isLoading and is separate from the error dialog
        // below, so both can be shown in the same composition.
        if (model.viewModelState.value.isLoading) {
            DialogBoxLoading()
        }
        // A null result means there is no error to show. Dismissing the dialog passes the code as
        // errorCode, and the right button passes it as actionCode, so hideDialog can tell which
        // way the user closed it.
        val dialogModel = model.viewModelState.value.showErrorCode(context)
        if (dialogModel != null) {
            ShowDialogByModals(
                dialogModel = dialogModel,
                dialogDismiss = {
                    model.hideDialog(errorCode = it)
                },
                rightClick = {
                    model.hideDialog(actionCode = it)
                })
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(FCBGColor),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The back icon on the bar calls upPress, which is this screen's only navigation
            // input.
            LoginBarView(barLeftIcon = R.drawable.ic_navigation_back_while_outline) {
                model.upPress()
            }
            AppLoginHeaderMid(R.drawable.ic_setting_restriction, R.string.Restrictions)
            // The LazyColumn holds a single item wrapping a plain Column, so the whole body
            // scrolls as one block instead of being split into lazy items.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FCBGColor),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(R.dimen._16sdp)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The limit cards and the schedule are drawn only when a driver is logged
                        // in. Otherwise the list item is an empty Column below the header.
                        if (model.viewModelState.value.driverLogin != null) {
                            // Each !! below depends on this null check on the same state value.
                            // The driver card title comes from getLimitsPeriod, while the network
                            // card below uses a fixed string.
                            if (model.viewModelState.value.driverLimitsData != null) {
                                HasLimitView(
                                    topLeftText = model.viewModelState.value.driverLimitsData!!.getLimitsPeriod(
                                        context
                                    ),
                                    usedText = model.viewModelState.value.driverLimitsData!!.getRestrictionAccumUsed(
                                        context
                                    ),
                                    maxText = model.viewModelState.value.driverLimitsData!!.getMaxLimits(
                                        context
                                    ),
                                    percent = model.viewModelState.value.driverLimitsData!!.getPercentUsed()
                                )
                            } else {
                                NoLimitView(R.string.No_transaction_limits)
                            }
                            // The whole network section, including its leading spacer, is skipped
                            // when the driver has no network. A driver with a network but no
                            // networkLimitsData gets the No_network_limits card.
                            if (model.viewModelState.value.driverLogin?.network != null) {
                                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))

                                if (model.viewModelState.value.networkLimitsData != null) {
                                    HasLimitView(
                                        topLeftText = stringResource(R.string.network_spending_limit),
                                        usedText = model.viewModelState.value.networkLimitsData!!.getRestrictionAccumUsed(
                                            context
                                        ),
                                        maxText = model.viewModelState.value.networkLimitsData!!.getMaxLimits(
                                            context
                                        ),
                                        percent = model.viewModelState.value.networkLimitsData!!.getPercentUsed()
                                    )
                                } else {
                                    NoLimitView(R.string.No_network_limits)
                                }
                            }
                            // This spacer is drawn whether or not the network section is present,
                            // so the schedule card always sits 16sdp below the card before it.
                            Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))

                            AccessScheduleView(model)
                            Spacer(modifier = Modifier.height(dimensionResource(R.dimen._20sdp)))

                        }
                    }
                }
            }

        }
    }
}

/**
 * Reads the schedule directly from the view model's current state rather than taking the data as
 * parameters. When the schedule is null, only the title is shown.
 */
@Composable
fun AccessScheduleView(restrictionsViewModel: RestrictionsViewModel) {
    val shape = RoundedCornerShape(16.dp)
    // The empty click handler makes the card react to touch without doing anything. HasLimitView
    // and NoLimitView use the same pattern.
    Card(modifier = Modifier.clickable { },
        shape = shape) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(While)
                .padding(vertical = dimensionResource(R.dimen._8sdp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.access_schedule),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen._16sdp), vertical = dimensionResource(R.dimen._8sdp)
                    ),
                color = DarkColor,
                textAlign = TextAlign.Start,

                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            if (restrictionsViewModel.viewModelState.value.driverLogin?.schedule != null) {
                // map is used only to emit one ScheduleItem per entry in list order; the list it
                // returns is discarded. getDayName takes only the id, while getHour gets the whole
                // entry.
                restrictionsViewModel.viewModelState.value.driverLogin?.schedule?.map {
                    // Row colours follow the parity of the schedule id, not the position in the
                    // list. Odd ids get While and even ids get WhiteColorBG. A negative odd id
                    // gives -1 here, so it falls to the else branch.
                    when (it.id % 2 == 1) {
                        // For example, id 3 gives 3 % 2 == 1 and the row uses While, while id 4
                        // gives 0 and the row uses WhiteColorBG.
                        true -> {
                            ScheduleItem(
                                While,
                                restrictionsViewModel.getDayName(id = it.id),
                                restrictionsViewModel.getHour(scheduleEntity = it)
                            )
                        }

                        else -> {
                            ScheduleItem(
                                WhiteColorBG,
                                restrictionsViewModel.getDayName(id = it.id),
                                restrictionsViewModel.getHour(scheduleEntity = it)
                            )
                        }
                    }
                }
            }

        }

    }

}

/**
 * percent is compared against 0.5 and 0.75 and passed straight to the progress bar, so callers
 * supply it as a fraction of the limit used. The card is at least 113sdp tall and grows if the
 * texts wrap.
 */
@Composable
fun HasLimitView(
    topLeftText: String,
    usedText: String,
    maxText: String,
    percent: Float
) {
    val shape = RoundedCornerShape(16.dp)
    Card(modifier = Modifier.clickable { },
        shape = shape) {
        Column(
            modifier = Modifier
                .heightIn(min = dimensionResource(R.dimen._113sdp))
                .fillMaxWidth()
                .background(While)
                .padding(dimensionResource(R.dimen._16sdp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // The title keeps its natural width, and the weighted Column takes whatever width is
            // left, so a long title narrows the right-aligned used and max texts.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // The title may wrap to two lines. Its size comes from a spacing dimension
                // (_16sdp) converted with .value.sp, not from the s16sp resource used for the
                // schedule title.
                Text(
                    text = topLeftText,
                    modifier = Modifier,
                    color = BGDarkColor,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    style = TextStyle(
                        fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontApp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = usedText,
                        modifier = Modifier.fillMaxWidth(),
                        color = BGDarkColor,
                        textAlign = TextAlign.End,
                        maxLines = 2,
                        style = TextStyle(
                            fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontApp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                    // The max line uses the same size as the used line above it but a normal
                    // weight, so the amount used stands out.
                    Text(
                        text = maxText,
                        modifier = Modifier.fillMaxWidth(),
                        color = BGDarkColor,
                        textAlign = TextAlign.End,
                        maxLines = 2,
                        style = TextStyle(
                            fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontApp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }
            }
            // The Box stacks the percentage label on top of the progress bar, with both aligned to
            // the top start.
            Box(contentAlignment = Alignment.TopStart) {
                val progress = percent
                // Below 0.5 the bar is Green, from 0.5 up to but not including 0.75 it is Yellow,
                // and from 0.75 upward it is RedB22. For example, 0.74 gives Yellow and 0.75 gives
                // RedB22. The 0.75 check must come first; otherwise 0.8 would match the 0.5 branch
                // and turn Yellow.
                var color = Green
                when {
                    progress >= 0.75f -> {
                        color = RedB22
                    }

                    progress >= 0.5f -> {
                        color = Yellow
                    }
                }
                // The bar fills the card width, is 32sdp tall and is clipped to a circle shape,
                // giving it rounded ends. WhiteColorBG shows through for the unused part.
                LinearProgressIndicator(
                    progress = progress, modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen._32sdp))
                        .clip(CircleShape), color = color, backgroundColor = WhiteColorBG
                )

                // This Row is as tall as the bar, so the 26sdp label is centred vertically on it
                // with 3sdp above and below. The 2sdp spacer keeps the label slightly in from the
                // bar's left edge.
                Row(
                    modifier = Modifier.height(dimensionResource(R.dimen._32sdp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen._2sdp)))
                    Column(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen._26sdp))
                            .clip(CircleShape)
                            .background(DarkColor),

                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The spaces inside the string pad the dark label on both sides. The label
                        // shows formatUserLimit applied to the same progress value that drives the
                        // bar, followed by a percent sign.
                        Text(
                            text = "  ${formatUserLimit(value = progress)}%  ",
                            modifier = Modifier,
                            color = While,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = dimensionResource(R.dimen._12sdp).value.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontApp,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            )
                        )
                    }
                }

            }
        }
    }
}

/**
 * text is a string resource id, not literal text. The driver and network cases both use this view
 * with the same icon and differ only in that id.
 */
@Composable
fun NoLimitView(text: Int) {
    val shape = RoundedCornerShape(16.dp)
    Card(modifier = Modifier.clickable { },
        shape = shape) {
        // The fixed 64sdp height means a message that wraps to a second line may be cut off rather
        // than making the card taller.
        Row(
            modifier = Modifier
                .height(dimensionResource(R.dimen._64sdp))
                .fillMaxWidth()
                .background(While)
                .padding(dimensionResource(R.dimen._16sdp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_no_network_limit),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen._32sdp))
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
            // fillMaxWidth here fills only the width left after the icon and spacer, because
            // earlier children in a Row are measured first.
            Text(
                text = stringResource(text),
                modifier = Modifier.fillMaxWidth(),
                color = DarkColor,
                textAlign = TextAlign.Start,

                style = TextStyle(
                    fontSize = dimensionResource(R.dimen._20sdp).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontApp
                )
            )
        }

    }

}
