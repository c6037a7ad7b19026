/*
 * Renders a centered alert as a single LazyColumn item. An icon and background are picked from the
 * model's error type, followed by the title. Then comes either a plain message with an optional
 * highlighted remaining-time line, or, for three specific error codes, a localized template whose
 * two "[]" markers are filled in semibold with the flowActivate value and the remaining time. The
 * class is itself a function of LazyListScope, so an instance can be passed wherever a
 * list-building lambda is expected. Its button zeroes the shared timer state and then calls the
 * dismiss callback, in that order.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

/**
 * The caller owns timer; this class never reads it and only writes it, setting it to zero when the
 * button is clicked.
 */
class DialogTimeoutContent(
    private val dialogModel: DialogModel,
    private val timer: MutableIntState,
    private val dialogDismiss: () -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Adds exactly one item to the given scope, and the whole dialog lives inside that item.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(content = {
            Box(
                modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
            ) {
                // Background styling is keyed on errorType, the same value that selects the icon
                // just below, so the two always match.
                Column(
                    modifier = Modifier.getBackGroundDialog(
                        dialogModel.errorType
                    ), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    IConDialog(dialogModel.errorType)
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.height(
                            dimensionResource(
                                id = R.dimen._16sdp
                            )
                        )
                    )
                    TextTitleDialog(
                        dialogModel.stringTitle
                    )
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.height(
                            dimensionResource(
                                id = R.dimen._16sdp
                            )

                        )
                    )
                    // Only the codes "6", "9" and "33" take the template branch; any other
                    // errorCode value shows the plain message instead.
                    if (dialogModel.errorCode != "6" && dialogModel.errorCode != "9" && dialogModel.errorCode != "33") {
                        TextMessageDialog(dialogModel.stringMessage)
                        // The remaining-time line appears only when timeRemaining is neither null
                        // nor empty; otherwise the message stands alone.
                        if (!dialogModel.timeRemaining.isNullOrEmpty()) TextDialog(
                            text = dialogModel.timeRemaining,
                            color = FCMainColor,
                            textSize = R.dimen.s20sp,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        // The template must contain at least two "[]" markers so that parts has
                        // indices 0 to 2. For example, "A[]B[]C" splits into "A", "B", "C". Any
                        // further markers create extra parts that are never appended.
                        val parts = stringResource(R.string.timeout_alert_android).split("[]")
                        val textWithHashes = buildAnnotatedString {
                            withStyle(style = SpanStyle(fontWeight = FontWeight.W400)) {
                                append(parts[0]) // text before the first "[]"
                            }
                            withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                append(dialogModel.flowActivate.toString()) // value for the first "[]"
                            }
                            withStyle(style = SpanStyle(fontWeight = FontWeight.W400)) {
                                append(parts[1])
                            }
                            withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                append(dialogModel.timeRemaining.toString())
                            }  // value for the second "[]"
                            withStyle(style = SpanStyle(fontWeight = FontWeight.W400)) {
                                append(parts[2]) // text after the last "[]"
                            }
                        }

                        // The font size takes the numeric value of the dimension resource and
                        // reuses it as sp.
                        Text(
                            text = textWithHashes,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = FCMainColor, fontSize = dimensionResource(R.dimen.s16sp).value.sp, fontFamily = FontApp
                            )
                        )
                    }
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.height(
                            dimensionResource(
                                id = R.dimen._24sdp
                            )
                        )
                    )
                    ButtonDialog(
                        text = dialogModel.stringButtonOK,
                        iconTint = BGButtonColor,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = remember(timer, dialogDismiss) {
                            {
                                // The timer is set to zero before dismissing, so the caller's
                                // state already reads 0 when dialogDismiss runs.
                                timer.intValue = 0
                                dialogDismiss()
                            }
                        }
                    )

                }

            }
        })
    }
}
