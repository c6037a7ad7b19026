package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextPumping
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Pump network screen: top bar, status image, texts and action button.
@Composable
fun MenuPumpNetwork(
    menuDemoViewModel: MenuDemoViewModel
) {
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Leaving through the top bar calls exitDemoFlow. The button below calls endPump
            // instead.
            MenuDemoTopBarView(exitDemoFlow = { menuDemoViewModel.exitDemoFlow() })
            // The string is read from the context on every recomposition.
            val message = context.getString(R.string.all_set_fueling)
            // The message is split on "\n" and only the first and last pieces are shown. Any
            // middle lines are dropped. With no newline in the string, both pieces equal the whole
            // message, so it appears twice.
            val line1 = message.split("\n").first()
            val line2 = message.split("\n").last()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null content description makes accessibility services skip the image.
                Image(
                    painter = painterResource(id = R.drawable.logo_empty_state_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen._120sdp))
                        .height(dimensionResource(id = R.dimen._120sdp))
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
                TextPumping(
                    content = line1,
                    size = R.dimen._24sdp,
                    weight = FontWeight.Bold,
                    backgroundColor = FCMainColor
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextPumping(
                    content = line2,
                    size = R.dimen._16sdp,
                    weight = FontWeight.Normal,
                    backgroundColor = FCMainColor
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
                TextPumping(
                    content = menuDemoViewModel.getPumpNetworkName(context),
                    size = R.dimen._16sdp,
                    weight = FontWeight.SemiBold,
                    backgroundColor = FCBGColor
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))
                // Button section
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(id = R.dimen._16sdp))
                        .height(dimensionResource(id = R.dimen._56sdp))
                        .background(
                            color = BGButtonColor,
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                        )
                        .border(
                            width = 1.dp,
                            color = BGButtonColor,
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                        )
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen._16sdp)))
                        .clickable(role = Role.Button, onClick = {
                            menuDemoViewModel.endPump()
                        })
                        .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Font padding is turned off so the label sits centred in the fixed-height
                    // row. The size takes the numeric value of the dimension and reuses it as sp:
                    // a dimension of 16dp becomes 16.sp.
                    Text(
                        text = stringResource(R.string.Okay),
                        style = TextStyle(
                            color = While,
                            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontApp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
