/*
 * Builds a white device-information panel: a header row with an uppercase section label, then a
 * details row with a fixed name line, model, one version-or-serial line, the NTEP CC number and a
 * square logo on the right. DeviceInfoWMView picks the header label and the title/value pair from
 * isSelectedWM and hands the pair to DeviceInfoContainer. DeviceInfoContainer can also be called
 * directly with padding off or receipt styling on, and forwards isReceipt to every text row.
 */
package android.fuelcloud.com.menu.menuview.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemReceipt
import android.fuelcloud.com.customs.textToFillRite
import android.fuelcloud.com.customs.textToFillRiteDevice
import android.fuelcloud.com.deliveryloadflow.utils.SpaceHeight
import android.fuelcloud.com.menu.demo.utils.RowItemWeightMeasure
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.Black
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.WhiteColorBG
import android.fuelcloud.com.utils.isTablet
import android.fuelcloud.utils.BUILD_VERSION_CODE
import android.fuelcloud.utils.BUILD_VERSION_NAME
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DeviceInfoWMView(isSelectedWM: Boolean, serial: String) {
  // The defaults describe the app-version case; the branch below either swaps in the serial labels
  // or replaces the value with the build string.
  var versionTitle = stringResource(R.string.version1)
  // A version name of 2.5 with code 105 gives "2.5 (105)".
  val buildVersion = "$BUILD_VERSION_NAME ($BUILD_VERSION_CODE)"
  var softInfo = stringResource(R.string.soft_info)
  var versionValue = serial
  // When true, the value stays the serial parameter and only the two labels change; when false,
  // the serial argument is ignored.
  if (isSelectedWM) {
    versionTitle = stringResource(R.string.serial1)
    softInfo = stringResource(R.string.dev_info)
  } else {
    versionValue = buildVersion
  }
  Column(
    modifier = Modifier.background(Color.White),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Row(
      modifier =
        Modifier
          .height(dimensionResource(R.dimen._40sdp))
          .fillMaxWidth()
          .background(WhiteColorBG),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        text = softInfo.uppercase(),
        modifier =
          Modifier
            .wrapContentWidth(Alignment.CenterHorizontally)
            .padding(horizontal = 16.dp),
        color = FCDarkColor,
        textAlign = TextAlign.Start,
        style =
          TextStyle(
            fontSize = dimensionResource(R.dimen._12sdp).value.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontApp,
          ),
      )
      // The weighted spacer takes the leftover width, so the label stays pinned to the start of
      // the row.
      Spacer(modifier = Modifier.weight(1f))
    }
    // This call uses the default horizontal padding and non-receipt styling.
    DeviceInfoContainer(versionTitle, versionValue)
  }
}

/**
 * Lays out the detail text on the left and the logo on the right.
 */
@Composable
fun DeviceInfoContainer(
  versionTitle: String,
  versionValue: String,
  isPaddingHorizontal: Boolean = true,
  isReceipt: Boolean = false,
) {
  // With isPaddingHorizontal set to false, the caller's own horizontal spacing controls the edges;
  // vertical padding is always applied.
  val horizontalPadding = if (isPaddingHorizontal) dimensionResource(R.dimen._16sdp) else 0.dp
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(
          horizontal = horizontalPadding,
          vertical = dimensionResource(R.dimen._8sdp),
        ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The weight gives this column all the width left after the fixed-size logo.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      TextItemReceipt(
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Start,
        text = stringResource(R.string.FuelCloud_OPCO).textToFillRite(),
        fontSize = R.dimen.s14sp,
        color = Black,
        fontWeight = FontWeight.SemiBold,
        isReceipt = isReceipt,
      )
      SpaceHeight(R.dimen._8sdp)
      RowItemWeightMeasure(
        left = stringResource(R.string.Model) + ":",
        right = "CloudBox/CloudLink".textToFillRiteDevice(),
        isReceipt = isReceipt,
      )
      // This row shows the caller-supplied label and value, either the serial or the build
      // version.
      RowItemWeightMeasure(versionTitle, versionValue, isReceipt = isReceipt)
      // The certificate number is hard-coded, so it reads the same in every mode.
      RowItemWeightMeasure("NTEP CC:", "19-085", isReceipt = isReceipt)
    }
    // Larger logo on tablet receipts
    var logoSize = R.dimen._64sdp
    // The larger size needs both conditions, so on-screen panels keep the smaller logo even on
    // tablets.
    if (isReceipt && isTablet(LocalContext.current)) {
      logoSize = R.dimen._108sdp
    }
    // Width and height use the same dimension, so the logo stays square. The null description
    // means accessibility services skip it.
    Image(
      painter = painterResource(id = R.drawable.ntep_logo),
      contentDescription = null,
      modifier =
        Modifier.width(dimensionResource(logoSize)).height(
          dimensionResource(logoSize),
        ),
    )
  }
}
