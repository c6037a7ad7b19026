package android.fuelcloud.com.customs

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.While
import androidx.compose.ui.graphics.Color

/**
 * The top bar's right button (BarRightButton). resText 0 draws the icon alone as a menu button;
 * icon 0 draws no icon. isShowOfflineMode lets a screen keep the offline banner hidden while it is
 * shown (MainViewData.showOfflineMode).
 */
data class ButtonRightModel(
    val resText: Int,
    val colorText: Color = While,
    val textSize: Int = R.dimen.s16sp,
    val colorBackground: Color = FCDarkColor,
    val colorBorder: Color = FCDarkColor,
    val icon: Int = 0,
    val isShow: Boolean = true,
    val isShowOfflineMode: Boolean = true,
)
