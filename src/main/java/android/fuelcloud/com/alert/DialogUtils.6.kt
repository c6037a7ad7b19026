package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.colorBGDialog
import android.fuelcloud.com.theme.whiteColorBG
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.layout.Spacer

/*
 * Out-of-schedule hour dialog: icon, title, list of schedule days and an okay button.
 * Back press and outside clicks do not close it; only the okay button calls dialogDismiss.
 */
@Composable
fun ShowDialogOutSiteHour(dialogModel: DialogModel, dialogDismiss: () -> Unit) {
    // usePlatformDefaultWidth is false so the Box below can fill the whole window and draw the
    // colorBGDialog backdrop edge to edge, with the card centred on it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorBGDialog),
            contentAlignment = Alignment.Center,
            content = {
                Column(
                    modifier = getBackGroundDialog(Modifier, DialogType.ERROR),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    IConDialog(errorType = DialogType.ERROR)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                    TextTitleDialog(stringResource(id = R.string.out_of_schedule_title))
                    // Rows come from the schedule_day string array and are read again on each
                    // recomposition; an empty array still leaves the padded white box with no
                    // rows.
                    val dataList = context.resources.getStringArray(R.array.schedule_day)
                    // Modifier order matters: the vertical padding sits outside the white
                    // background as spacing, the white rounded background spans the inner 16dp
                    // padding, and the clip applies only to the area inside that padding.
                    LazyColumn(
                        content = {
                            items(dataList.size) { index ->
                                BasicText(text = dataList[index])
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp)
                            .wrapContentHeight()
                            .background(
                                color = whiteColorBG,
                                shape = RoundedCornerShape(dimensionResource(R.dimen._8sdp))
                            )
                            .padding(16.dp)
                            .clip(RoundedCornerShape(dimensionResource(R.dimen._8sdp)))
                    )
                    // This button is the only path that calls dialogDismiss, since the dialog
                    // ignores its own dismiss requests.
                    ButtonDialog(
                        modifier = Modifier.fillMaxWidth(),
                        nameButton = stringResource(id = R.string.Okay), colorButton = BGButtonColor,
                        onClick = { dialogDismiss() })
                }
            })
    }
}
