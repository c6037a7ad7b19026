/*
 * Draws a centered login header, with an icon above a bold black title and a fixed gap below,
 * where both icon and title are looked up from Android resources by ID during composition.
 */
package android.fuelcloud.com.applogin.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.FontApp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AppLoginHeaderMid(icon: Int, text: Int) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = icon),
            modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp)),
            contentDescription = null
        )
        Text(
            text = stringResource(text),
            modifier = Modifier.padding(top = 8.dp),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._20sdp).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontApp
            )
        )
        // Leaves a gap under the title so the content that follows the header does not sit flush
        // against it.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
    }
}
