package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import android.fuelcloud.com.utils.capitalizeWords
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

/**
 * Lazy-list item that adds only a 4sdp vertical gap between rows.
 */
internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
}

/**
 * Same 4sdp gap as lambda_1.
 */
internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
}

internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
}

internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
}

/**
 * Label is the tank name, words capitalized, plus a colon; the value is the literal text "data".
 */
internal val lambda_5: @Composable () -> Unit = {
    RowItemPrintStyle1(
        stringResource(id = R.string.tank_name).capitalizeWords + ":",
        "data",
        R.dimen.s14sp,
    )
}
