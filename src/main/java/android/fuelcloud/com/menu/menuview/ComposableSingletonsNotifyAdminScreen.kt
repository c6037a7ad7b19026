package android.fuelcloud.com.menu.menuview

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.TextColorFill
import android.fuelcloud.com.theme.TextHeaderFilterColor
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Each lambda is built once when this object loads and is then reused, so callers share the same
 * instance across recompositions. The name has no `$`: the Compose compiler makes its own
 * ComposableSingletons$NotifyAdminScreenKt class for NotifyAdminScreen.kt.
 */
object ComposableSingletonsNotifyAdminScreen {
    // Placeholder text for the problem description field.
    internal var lambda_1: @Composable () -> Unit = {
        Text(
            " " + stringResource(R.string.describe_the_problem),
            Modifier.wrapContentWidth(Alignment.CenterHorizontally),
            PlaceholderColor,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = dimensionResource(R.dimen._14sdp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp
            )
        )
    }

    /**
     * The RowScope receiver lets this be passed where row content is expected. Both photo options
     * use TextColorFill with the default style.
     */
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.take_photo),
            color = TextColorFill
        )
    }

    internal var lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.photo_library),
            color = TextColorFill
        )
    }

    /**
     * The sdp dimension's number is reused as sp. For example, a value of 16 gives 16.sp, so the
     * label also follows the user's font scale.
     */
    internal var lambda_4: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.Cancel),
            Modifier.wrapContentWidth(Alignment.CenterHorizontally),
            TextHeaderFilterColor,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp
            )
        )
    }

    /**
     * Styled the same as Cancel, so the two header actions match.
     */
    internal var lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.Apply),
            Modifier.wrapContentWidth(Alignment.CenterHorizontally),
            TextHeaderFilterColor,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp
            )
        )
    }

    @JvmField
    var lambda_6: @Composable () -> Unit = {}
}
