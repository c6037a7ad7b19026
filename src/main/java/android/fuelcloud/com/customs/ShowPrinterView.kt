/*
 * Shows a full-screen modal printer picker and reports the user's choice through one callback as a
 * PrinterSelect value. ShowPrinterView stacks rows drawn by ViewPrinter and adds the Epson and RJ
 * rows only when their arguments say such printers exist. The dialog ignores back press and
 * outside taps, so it stays until the caller stops composing it.
 */
package android.fuelcloud.com.customs

import android.fuelcloud.com.R
import android.fuelcloud.com.printerutils.PrinterSelect
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.Black
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.FontApp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.epson.epos2.discovery.DeviceInfo

import java.util.ArrayList

@Composable
fun ViewPrinter(name: String, textColor: Color = Black, onClickView: () -> Unit) {
    // The background is drawn before clip and clip comes before clickable, so both the fill and
    // the press ripple keep the 10dp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 1.dp)
            .height(dimensionResource(id = R.dimen._56sdp))
            .background(
                color = While, shape = RoundedCornerShape(10.dp)
            )
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClickView),
        contentAlignment = Alignment.Center,
    ) {
        // The scaled dimension's raw number is reused as sp. Turning off font padding lets the
        // text sit truly centred in the fixed-height box.
        Text(
            text = name,
            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontApp,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = textColor,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            ),
        )
    }
}

/**
 * epsonDevice is only tested for null and listBrotherPrinter only for being non-empty. Their
 * contents are never read, so any element type shows the RJ row.
 */
@Composable
fun ShowPrinterView(
    epsonDevice: DeviceInfo? = null,
    listBrotherPrinter: ArrayList<*>? = null,
    onClickView: (PrinterSelect) -> Unit
) {
    // usePlatformDefaultWidth is false so the fillMaxSize column can span the whole window instead
    // of the narrower default dialog width.
    Dialog(
        onDismissRequest = {}, properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = ColorBGDialog
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen._16sdp),
                    vertical = dimensionResource(id = R.dimen._8sdp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // This weighted spacer takes all spare height and pushes the rows to the bottom edge.
            // With no printers passed, only Default and Cancel sit there.
            Spacer(Modifier.weight(1f))
            if (epsonDevice != null) {
                // Callers tell the choice apart by PrinterSelect: NONE is Cancel.
                ViewPrinter("Epson-Printer") { onClickView(PrinterSelect.EPSON_PRINTER) }
            }
            // A null list and an empty list both hide this row.
            if (listBrotherPrinter != null && listBrotherPrinter.isNotEmpty()) {
                ViewPrinter("RJ-Printer") { onClickView(PrinterSelect.BROTHER_PRINTER) }
            }
            // Default and Cancel always appear, so the dialog shows two to four rows, in the order
            // Epson, RJ, Default, Cancel.
            ViewPrinter(stringResource(id = R.string.Default)) { onClickView(PrinterSelect.DEFAULT) }
            // Cancel also goes through onClickView, so closing the dialog is left to the caller.
            ViewPrinter(stringResource(id = R.string.Cancel), Color.Red) {
                onClickView(PrinterSelect.NONE)
            }
        }
    }
}
