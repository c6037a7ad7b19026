/*
 * Holds three shared composable lambdas. The first two each add a vertical gap sized by the _16sdp
 * dimension inside a lazy-list item scope, and the third draws nothing.
 */
package android.fuelcloud.com.anonymusflow.addquestions

import android.fuelcloud.com.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

@Suppress("unused")
internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {Spacer(modifier = androidx.compose.ui.Modifier .height(dimensionResource(R.dimen._16sdp)))}

/**
 * Same gap as lambda-1, held as a separate instance.
 */
@Suppress("unused")
internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {Spacer(modifier = androidx.compose.ui.Modifier .height(dimensionResource(R.dimen._16sdp)))}

/**
 * Takes no receiver and emits no UI.
 */
@Suppress("unused")
internal val `lambda-3`: @Composable () -> Unit = {}
