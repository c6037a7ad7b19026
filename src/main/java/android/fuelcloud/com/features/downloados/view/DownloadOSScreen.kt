/*
 * Builds the OS update screen: a back icon, a title, a description, and then a white panel that
 * shows either an empty view or a download view for the latest package. All content comes from the
 * view model's viewModelState, and every tap is passed back to a model method. An error dialog
 * from showErrorCode is drawn over the whole screen whenever the model returns one.
 */
package android.fuelcloud.com.features.downloados.view

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.textToFillRiteDevice
import android.fuelcloud.com.features.downloados.viewmodel.DownloadOSViewModel
import android.fuelcloud.com.menu.menuview.utils.DownloadNewVersionView
import android.fuelcloud.com.menu.menuview.utils.DownloadOSEmptyView
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.MenuItemTextColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel

@Composable
fun DownloadOSScreen(model: DownloadOSViewModel = koinViewModel()) {
    // A snapshot of the state taken for this composition; the panel below reads the package fields
    // from it.
    val viewModelState = model.viewModelState.value

    // A Box lets the error dialog added last sit on top of the column instead of being laid out
    // after it.
    Box(
        modifier = Modifier.fillMaxSize().background(FCBGColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The icon is padded by 16sdp on each side and sized to 50sdp; because clickable comes
            // after size, only the 50sdp square responds to taps, not the padding. With a null
            // contentDescription, accessibility services give it no label.
            Image(
                painter = painterResource(id = R.drawable.ic_navigation_back_while_outline),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen._16sdp),
                        vertical = dimensionResource(id = R.dimen._16sdp)
                    )
                    .size(dimensionResource(id = R.dimen._50sdp))
                    .clickable(onClick = { model.onClickBack() }),
                alignment = Alignment.CenterStart
            )

            Text(
                stringResource(R.string.updates),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen._16sdp)),
                color = MenuItemTextColor,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen._20sdp).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontApp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )

            Text(
                stringResource(R.string.os_updates_description).textToFillRiteDevice(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen._16sdp),
                        end = dimensionResource(id = R.dimen._16sdp),
                        bottom = dimensionResource(id = R.dimen._16sdp),
                    ),
                color = MenuItemTextColor,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen._14sdp).value.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontApp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )

            // fillMaxSize here takes the height left below the header texts, so the white panel
            // fills the rest of the screen.
            Column(
                modifier = Modifier.fillMaxSize().background(Color.White).padding(dimensionResource(R.dimen._16sdp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // This check reads the state from the model again rather than from the local
                // snapshot.
                if (!model.viewModelState.value.isDownloadedAvailable) {
                    DownloadOSEmptyView()
                } else {
                    // run only draws the download view when latestPackage is non-null, so if a
                    // download is available but there is no package, the panel stays blank.
                    viewModelState.latestPackage?.run {
                        // The downloaded and beta flags and the version go to the view, and its
                        // tap callback calls tappedDownloadOS.
                        DownloadNewVersionView(viewModelState.isAlreadyDownloaded, viewModelState.isBeta, viewModelState.latestPackage?.version ?: "") { model.tappedDownloadOS() }
                    }
                }
            }
        }

        // The check runs on every recomposition with the application instance; a null result means
        // no dialog. The button callbacks turn a null error code into an empty string before it
        // reaches the model handlers.
        model.showErrorCode(FuelCloudApp.instance)?.let {
            ShowDialogByModals(
                it,
                { errorCode -> model.handleLeftButtonModal(errorCode.orEmpty()) },
                { errorCode -> model.handleRightButtonModal(errorCode.orEmpty()) }
            )
        }
    }
}
