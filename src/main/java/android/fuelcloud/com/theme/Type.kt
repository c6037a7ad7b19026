package android.fuelcloud.com.theme

import android.fuelcloud.com.R
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's text face. Screens pass it as fontFamily on every TextStyle, so it carries each weight
 * they ask for (Light/W300, Normal/W400, SemiBold/W600, Bold); a weight without its own file would
 * be synthesised from the nearest one.
 */
val FontApp = FontFamily(
    Font(R.font.font_app_light, FontWeight.Light),
    Font(R.font.font_app_regular, FontWeight.Normal),
    Font(R.font.font_app_semibold, FontWeight.SemiBold),
    Font(R.font.font_app_bold, FontWeight.Bold),
)

/**
 * Poppins, used only by the keypad digits and letters and the onboarding text, in the two weights
 * they set.
 */
val poppinFontFamily = FontFamily(
    Font(R.font.poppins_regular, FontWeight.Normal),
    Font(R.font.poppins_semibold, FontWeight.SemiBold),
)
