/*
 * Builds the Compose views for the OS update menu: a card offering an OS build and an empty state
 * for when there is nothing to offer. DownloadNewVersionView derives its title, icon and label
 * texts from the two flags. It then lays out a title above a bordered card, and a tap anywhere on
 * that card calls the caller's onClick. DownloadOSEmptyView takes no input and shows a centered
 * image above a message. Neither view keeps state, so the caller decides which one to show and
 * what a tap does.
 */
package android.fuelcloud.com.menu.menuview.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DownloadNewVersionView(isAlreadyDownloaded: Boolean, isBeta: Boolean, version: String, onClick: () -> Unit) {
    // The title and the icon depend only on isAlreadyDownloaded, so isBeta never changes them.
    val stringTitleResource = if (isAlreadyDownloaded) R.string.save_os_file else R.string.lastest_os_version
    val iconResource = if (isAlreadyDownloaded) R.drawable.icon_cb_delete else R.drawable.icon_cb_download
    // The localized version word is followed by a space and the raw version, so version "2.1"
    // gives "<version text> 2.1". It is shown only in the not-yet-downloaded case (see the check
    // further down).
    val stringVersionName = "${stringResource(id = R.string.version)} $version"

    // isBeta is checked first, so a beta that is already downloaded still gets the beta label with
    // a "v" before the version. The plain download_os text, used only when both flags are false,
    // carries no version number.
    val branchNameOrPath = if (isBeta) {
        "${stringResource(id = R.string.beta_os)} v$version"
    } else if (isAlreadyDownloaded) {
        "${stringResource(id = R.string.os_version)} $version"
    } else {
        stringResource(id = R.string.download_os)
    }
    Column(
        modifier = Modifier.background(While),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextItemPump(
            text = stringResource(stringTitleResource),
            fontWeight = FontWeight.SemiBold,
            fontSize = dimensionResource(R.dimen.s16sp).value.sp,
            color = FCMainColor
        )
        Spacer(Modifier.height(dimensionResource(R.dimen._8sdp)))
        // The card has a fixed 64sdp height. timeClickable comes before background, border and
        // padding, so the tap target covers the whole card, padding included.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen._64sdp))
                .timeClickable(onClick = onClick)
                .background(While, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                .border(2.dp, PlaceholderColor, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                .padding(horizontal = dimensionResource(R.dimen._16sdp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Row's minimum height equals the card height, and with CenterVertically this
            // keeps the text and icon centered inside the card.
            Row(
                Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = dimensionResource(R.dimen._64sdp))
                    .background(Color.White),
                Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column all width left over after the spacer and icon,
                // so the icon stays pinned at the end however long the text is.
                Column(
                    Modifier
                        .wrapContentHeight(Alignment.CenterVertically)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TextItemPump(
                        text = branchNameOrPath,
                        fontWeight = FontWeight.Bold,
                        fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                        color = FCMainColor
                    )

                    // Only the not-downloaded case adds a second line with the version, because
                    // that case's first line (download_os) has no version in it.
                    if (!isAlreadyDownloaded) {
                        TextItemPump(
                            text = stringVersionName,
                            fontWeight = FontWeight.Normal,
                            fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                            color = FCMainColor
                        )
                    }
                }
                Spacer(Modifier.width(dimensionResource(R.dimen._16sdp)))
                // A null contentDescription marks the icon as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(iconResource),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen._24sdp))
                )
            }
        }
    }
}

@Composable
fun DownloadOSEmptyView() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen._16sdp).value.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 88sdp image sits centered horizontally above the message because of the Column's
            // CenterHorizontally alignment.
            Image(
                painter = painterResource(id = R.drawable.icon_cb_empty_state),
                modifier = Modifier.size(dimensionResource(R.dimen._88sdp).value.dp),
                contentDescription = null
            )
            Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))

            // TextAlign.Center keeps the message centered even when it wraps onto several lines.
            TextItemPump(
                text = stringResource(R.string.no_updates_available),
                fontWeight = FontWeight.Bold,
                fontSize = dimensionResource(R.dimen.s20sp).value.sp,
                textAlign = TextAlign.Center,
                color = FCMainColor
            )
        }
    }
}
