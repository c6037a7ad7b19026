/*
 * Defines shared Compose colors as top-level constants, each packed as 0xAARRGGBB; several names
 * alias an earlier constant, so editing that constant changes every alias too.
 */
package android.fuelcloud.com.theme

import androidx.compose.ui.graphics.Color

val Purple300 = Color(0xFFCD52FC)
val Purple600 = Color(0xFF9F00F4)
val Purple700 = Color(0xFF8100EF)
val Purple800 = Color(0xFF0000E1)

val Red300 = Color(0xFFD00036)
val RedB22 = Color(0xFFF13B22)
val RedFR = Color(0xFFDA291C)
val Red800 = Color(0xFFEA6D7E)

val Gray100 = Color(0xFFF5F5F5)
val Gray900 = Color(0xFF212121)

val WelComeColor = Color(0xFFFFFFFF)
val FCBGColor = Color(0xFFD2D2D2)
val BlueColor = Color(0xFF0070E0)
/**
 * Alpha 0x52 is 82 of 255, about 32% opacity, so this draws BlueColor's hue translucently over
 * what lies beneath.
 */
val LightBlueColor = Color(0x520070E0)
val BGDarkColor = Color(0xFF001133)
val FilterColor = Color(0xFF3DEFFF)
val ToggleColor = Color(0xFFE0F0FF)
val PlaceholderColor = Color(0xFFC4C4C4)
val WhiteColorBG = Color(0xFFF0F0F0)
val ColorRadioUnSelect = Color(0xFF8F8E94)
/**
 * The getter reads ColorGray on each access, so it works although ColorGray is declared below; a
 * plain initializer here would read ColorGray before the file had set it.
 */
val BGColor get() = ColorGray
val ColorGray= Color(0xFF808CA4)
val ColorBlueSky= Color(0xFF277DD7)
val DecorativeBlue= ColorRadioUnSelect
val DarkColor= Color(0xFF000000)
val BGGray= Color(0xFFE5E5E5)
val ColorHintInput= Color(0xFFC9DEF5)
val FCMainColor=Color(0xFF000000)
/**
 * Also alpha 0x52, about 32% opacity, giving a translucent dark gray.
 */
val ColorBGDialog=Color(0x52323232)
/**
 * Aliases WhiteColorBG, so both always hold the same value.
 */
val ColorBGActivatePump=WhiteColorBG

val MenuItemColor=Color(0xFFFFFFFF)
val MenuItemTextColor=Color(0xFF000000)
val FCDarkColor=Color(0xFF000000)
val BGButtonColor=Color(0xFF000000)
val BGButtonColorRight=Color(0xFFDA291C)
val TextNoPumpColor=Color(0xFFDA291C)
val BorderStrokeFilterSelect=Color(0xFF000000)
val BorderStrokeFilterUnSelect=Color(0xFFC4C4C4)
val ToggleColorBG=Color(0xFFFFFFFF)
val ColorBorderFuelType=Color(0xFF000000)

val While = Color(0xFFFFFFFF)
val Yellow = Color(0xFFF5A927)
val Green = Color(0xFF1F8400)
val Black = Color(0xFF000000)
val Red = Color(0xFFF3553F)
val Red2 = Color(0xFFF13B22)

val RedButtonColor = Color(0xFFDA291C)
val TextColorFill = Color(0xFFDA291C)

val FR_YELLOW = Color(0xFFF4BC56)

val PresetIconColor = Color(0xFFDA291C)
val PumpProgressColor = Color(0xFF383838)
val PumpBeginColor = Color(0xFFD2D2D2)

/**
 * Declared after FR_YELLOW, so a plain initializer reads it already set.
 */
val TextHeaderFilterColor = FR_YELLOW

val ColorTextWM = ColorGray
