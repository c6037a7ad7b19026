/*
 * Immutable settings for one menu row: a type, icon and text as plain integers that default to 0,
 * two colors, and an arrow drawable. Callers pass only the values that differ from the defaults.
 */
package android.fuelcloud.com.menu.menuview.models

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import androidx.compose.ui.graphics.Color

class ItemMenu(
    val type: Int = 0,
    val icon: Int = 0,
    val text: Int = 0,
    val textColor: Color = FCMainColor,
    val background: Color = While,
    val imgArrow: Int = R.drawable.ic_arrow_red,
)
