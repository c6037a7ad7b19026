/*
 * Holds a shared composable lambda that draws a PostListDivider inside a lazy list item scope.
 */
package android.fuelcloud.com.findsites.util

import android.fuelcloud.com.customs.PostListDivider
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val lambda_1: @Composable LazyItemScope.() -> Unit = { -> PostListDivider()
}
