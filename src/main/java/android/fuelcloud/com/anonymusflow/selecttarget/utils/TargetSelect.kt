/*
 * Compose pieces for a target-selection screen: tank and vehicle list rows, a row that starts a
 * search, and several empty or prompt states. Every list row draws a divider above itself and
 * reports taps through a callback without a ripple, so the caller decides what selecting means.
 * Tank and vehicle rows share one rule: an entity whose id is "show_search_text" is drawn as a
 * "view results" prompt built from its name, not as a normal entry. Text sizes read a dimension
 * resource's numeric value and reuse it as sp, so a dimension of 20 becomes 20.sp.
 */
package android.fuelcloud.com.anonymusflow.selecttarget.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.TextNoPumpFound
import android.fuelcloud.com.customs.noRippleClickable
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.BGButtonColorRight
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.Red2
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.VehicleEntity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows one search row whose text is the view_results label, a space, then the query in double
 * quotes. For name abc the text is the label followed by "abc". Tapping the text calls
 * onSelectSearch, and the query itself is not passed back, so the caller must already hold it.
 */
@Composable
fun ItemSearch(name: String, showDivider: Boolean = true,onSelectSearch: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // showDivider defaults to true, and a caller can pass false to leave out the line above
        // this row.
        if (showDivider) {
            PostListDivider()
        }

        // This row puts a space before the opening quote, while the tank and vehicle search rows
        // join the label and quote with no space.
        val items = "${stringResource(R.string.view_results)} \"$name\""
        // Two lines with an ellipsis keep a long query from making the row grow without limit.
        Text(
            text = items,
            style = TextStyle(
                color = BGButtonColorRight,
                fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontApp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    horizontal = dimensionResource(id = R.dimen._16sdp),
                    vertical = dimensionResource(id = R.dimen._18sdp)
                )
                .noRippleClickable {
                    onSelectSearch.invoke()
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Empty state for a search that found nothing: an icon, a message and a tappable "clear search"
 * label. What clearing means is left to clearSearch.
 */
@Composable
fun NoSearchResults(clearSearch: () -> Unit) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(Color.White)
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._2sdp)))
        // FillBounds stretches the drawable to fill the square size, even if its own aspect ratio
        // differs.
        Image(
            painter = painterResource(id = R.drawable.ic_empty_search_icon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._88sdp)),
            contentScale = ContentScale.FillBounds
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._8sdp)))
        TextNoPumpFound(
            resId = R.string.no_search_results,
            fontWeight = FontWeight.W400,
            fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._8sdp)))
        // Only this second label responds to taps, and its BGButtonColorRight color marks it as
        // the action.
        TextNoPumpFound(
            resId = R.string.clear_search,
            fontWeight = FontWeight.SemiBold,
            fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
            textColor = BGButtonColorRight,
            modifier = Modifier.noRippleClickable { clearSearch() }
        )
    }
}

/**
 * One tank row: a tank icon, up to three text lines (name, location, company) in a column that
 * takes the free width, and a right arrow. The modifier argument goes on the inner Row and not on
 * the outer Column, so a caller's modifier shapes the tappable row but not the divider above it.
 */
@Composable
fun TankSelectItem(
    isInternal: Boolean,
    tankEntity: TankEntity,
    modifier: Modifier = Modifier,
    onSelectTank: (TankEntity) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        PostListDivider()
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White)
                .noRippleClickable {
                    // The click modifier is placed before padding, so the whole padded row is
                    // tappable. The entity is handed back as it is, which means the search
                    // sentinel also arrives here, and the caller has to check its id.
                    onSelectTank(tankEntity)
                }
                .padding(
                    horizontal = dimensionResource(R.dimen._16sdp),
                    vertical = dimensionResource(R.dimen._20sdp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_tank_toggle),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen._26sdp))
            )
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
            // weight(1f) gives the text column all the width left between the icon and the arrow,
            // which keeps the arrow pinned to the right edge whatever the text length.
            Column(
                modifier = Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // For the sentinel id, the label is followed straight away by the quoted name. A
                // name of abc gives the label then "abc", with no space between them. Any other id
                // shows the plain name.
                val itemText =
                    if (tankEntity.id == "show_search_text") "${stringResource(R.string.view_results)}\"${tankEntity.name}\"" else tankEntity.name
                // The sentinel row uses BGButtonColor, and real tanks use FCMainColor.
                val color =
                    if (tankEntity.id == "show_search_text") BGButtonColor else FCMainColor
                TextItemPump(
                    text = itemText,
                    fontWeight = FontWeight.Bold,
                    fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                    color = color
                )
                // Uses the nested location's name when location is non-null, and otherwise falls
                // back to the flat locationName field.
                TextItemPump(
                    text = tankEntity.location?.name ?: tankEntity.locationName,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                )
                TextItemPump(
                    text = tankEntity.companyName,
                    fontWeight = FontWeight.W400,
                    fontSize = dimensionResource(id = R.dimen.s14sp).value.sp
                )
            }
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
            // The arrow tint depends only on isInternal: BGButtonColor when true and Red2 when
            // false.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen._16sdp)),
                colorFilter = ColorFilter.tint(color = if (isInternal) BGButtonColor else Red2)
            )
        }
    }
}


/**
 * One vehicle row with a single bold line that shows at most two lines before it ellipsizes. The
 * color parameter sets the text color for normal vehicles, but the sentinel row always uses
 * BGButtonColor, whatever color is passed.
 */
@Composable
fun VehicleSelectItem(
    vehicleEntity: VehicleEntity,
    onSelectVehicle: (VehicleEntity) -> Unit,
    color: Color = FCMainColor
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        PostListDivider()

        // This follows the same sentinel rule as the tank row: id "show_search_text" turns the
        // name into a quoted search prompt with no space after the label.
        val items =
            if (vehicleEntity.id == "show_search_text") "${stringResource(R.string.view_results)}\"${vehicleEntity.name}\"" else vehicleEntity.name
        Text(
            text = items,
            style = TextStyle(
                color = if (vehicleEntity.id == "show_search_text") BGButtonColor else color,
                fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontApp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    horizontal = dimensionResource(id = R.dimen._16sdp),
                    vertical = dimensionResource(id = R.dimen._18sdp)
                )
                .noRippleClickable {
                    // Click sits after padding here, as in ItemSearch, and the whole entity,
                    // sentinel included, goes to the callback.
                    onSelectVehicle(vehicleEntity)
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * A prompt asking for a search before results appear. The Box stacks a large image and a text
 * column, both starting from the top, so the two text lines are drawn over the upper part of the
 * image and not below it.
 */
@Composable
fun RequiredSearchTarget(minimum: String) {
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(Color.White)
            .padding(dimensionResource(R.dimen._16sdp)),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_requierd_search),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._178sdp)),
            alignment = Alignment.Center,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextNoPumpFound(
                resId = R.string.search_for_vehicle,
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
            )

            // The minimum is inserted by a plain text replace of the literal "[1]" in the string
            // resource. Every "[1]" is replaced, and if the resource has none, the text shows
            // unchanged. For minimum "3", each "[1]" becomes 3.
            TextNoPumpFound(
                textString = stringResource(id = R.string.minimum_search).replace("[1]", minimum),
                fontWeight = FontWeight.W400,
                fontSize = dimensionResource(id = R.dimen.s12sp).value.sp,
            )
        }
    }
}

/**
 * Full-screen empty state for the tank list. The caller supplies the title and message resource
 * ids, and a white bordered button labelled Done calls onRefreshTank. fillMaxSize makes it take
 * all the space the parent offers.
 */
@Composable
fun EmptyTank(
    @StringRes title: Int,
    @StringRes message: Int,
    onRefreshTank: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_empty_tank_target),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._88sdp))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
        TextNoPumpFound(
            resId = title,
            fontWeight = FontWeight.Bold,
            fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
        TextNoPumpFound(
            resId = message,
            fontWeight = FontWeight.W400,
            fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
        // The button's only effect is onRefreshTank. textButtonColors sets a white background with
        // BGButtonColor content, and the 2.dp PlaceholderColor border outlines it.
        Button(
            onClick = { onRefreshTank() },
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen._56sdp)),
            border = BorderStroke(width = 2.dp, color = PlaceholderColor),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = Color.White,
                contentColor = BGButtonColor
            )
        ) {
            // The button content is a row made of a checkmark icon, an 8.dp gap and the Done
            // label.
            Image(
                painter = painterResource(id = R.drawable.ic_checkmark_blue),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen._24sdp))
            )
            Spacer(modifier = Modifier.width(8.dp))
            TextNoPumpFound(
                resId = R.string.Done,
                fontWeight = FontWeight.W400,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
            )
        }
    }
}

/**
 * A generic placeholder with no action: the caller chooses the icon and the message. Unlike
 * EmptyTank it wraps its height, so it is only as tall as the icon, the spacer and the text.
 */
@Composable
fun EmptyTarget(@DrawableRes resIcon: Int, @StringRes resString: Int) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(id = resIcon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._88sdp)),
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))

        // The message is SemiBold at the s20sp size, and the same size is used for the row titles
        // above.
        TextNoPumpFound(
            resId = resString,
            fontWeight = FontWeight.SemiBold,
            fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
        )
    }
}
