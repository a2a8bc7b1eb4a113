@file:Suppress("DEPRECATION")

package co.prisator.designsystem

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/*
 * The getter forms of the colour properties of Theme.kt and ColorScheme.kt, as many callers write
 * them; each hands on to its property.
 */

@Composable
fun ColorScheme.getBackgroundLight(): Color = backgroundLight

@Composable
fun ColorScheme.getBackgroundMedium(): Color = backgroundMedium

@Composable
fun ColorScheme.getBackgroundDark(): Color = backgroundDark

@Composable
fun ColorScheme.getPrimaryText(): Color = primaryText

@Composable
fun ColorScheme.getSecondaryText(): Color = secondaryText

@Composable
fun ColorScheme.getDisabledText(): Color = disabledText

@Composable
fun ColorScheme.getBlue(): Color = blue

@Composable
fun ColorScheme.getBackgroundLegacy(): Color = backgroundLegacy

@Composable
fun ColorScheme.getTertiaryButton(): Color = tertiaryButton

@Composable
fun getColorScheme(): DesignKitColorScheme = colorScheme

/*
 * The same getters with the scheme as an argument, as other callers write them.
 */

@Composable
@JvmName("backgroundLightOf")
fun getBackgroundLight(colorScheme: ColorScheme): Color = colorScheme.backgroundLight

@Composable
@JvmName("backgroundMediumOf")
fun getBackgroundMedium(colorScheme: ColorScheme): Color = colorScheme.backgroundMedium

@Composable
@JvmName("backgroundDarkOf")
fun getBackgroundDark(colorScheme: ColorScheme): Color = colorScheme.backgroundDark

@Composable
@JvmName("primaryTextOf")
fun getPrimaryText(colorScheme: ColorScheme): Color = colorScheme.primaryText

@Composable
@JvmName("secondaryTextOf")
fun getSecondaryText(colorScheme: ColorScheme): Color = colorScheme.secondaryText

@Composable
@JvmName("blueOf")
fun getBlue(colorScheme: ColorScheme): Color = colorScheme.blue
