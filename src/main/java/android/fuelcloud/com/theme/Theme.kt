package android.fuelcloud.com.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * The app is light-only: screens read MaterialTheme.colors.isLight and draw on While, so the theme
 * does not follow the system dark setting.
 */
@Composable
fun FuelCloudTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(
            primary = FCMainColor,
            primaryVariant = FCDarkColor,
            secondary = BGButtonColorRight,
            background = While,
            surface = While,
        ),
        typography = Typography(defaultFontFamily = FontApp),
        content = content
    )
}
