/*
 * Defines a fixed light color scheme and three text styles, and applies them through MaterialTheme
 * to the takeover's content. Composables inside StorageEvergreenTheme read them from
 * MaterialTheme.colorScheme and MaterialTheme.typography. Any slot not set here keeps its Material
 * 3 default.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import co.prisator.marcopolo.R

/**
 * Roles not listed, such as error, take lightColorScheme defaults, and background and surface
 * share one color.
 */
val adoptionColorScheme: ColorScheme = lightColorScheme(
    primary = Color(0xFF23BAE5),
    onPrimary = Color.White,
    secondary = Color(0xFFF24841),
    background = Color(0xFFFFFAF5),
    onBackground = Color(0xFF0C3E4D),
    surface = Color(0xFFFFFAF5)
)

/**
 * bodyMedium reads adoptionColorScheme.onBackground, so this must be declared after the scheme.
 * labelLarge sets no color, so its Text uses the surrounding content color.
 */
val adoptionTypography = Typography(
    displayMedium = TextStyle(
        fontFamily = FontFamily(Font(R.font.gotham_rounded_bold)),
        fontWeight = FontWeight(400), // regular
        fontSize = 32.sp,
        textAlign = TextAlign.Center,
        color = Color(0xFFF24841)
    ),
    bodyMedium = TextStyle(
        fontFamily = FontFamily(Font(R.font.gotham_rounded_med)),
        fontWeight = FontWeight(350),
        fontSize = 15.sp,
        lineHeight = 20.sp,
        textAlign = TextAlign.Center,
        color = adoptionColorScheme.onBackground
    ),
    labelLarge = TextStyle(
        fontFamily = FontFamily(Font(R.font.gotham_rounded_med)),
        fontWeight = FontWeight(350),
        fontSize = 17.sp,
        lineHeight = 20.sp,
        textAlign = TextAlign.Center,
    )
)

/**
 * Takes only content, so every caller gets the same light scheme even when the system is in dark
 * mode.
 */
@Composable
fun StorageEvergreenTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = adoptionColorScheme,
        typography = adoptionTypography,
        content = content
    )
}
