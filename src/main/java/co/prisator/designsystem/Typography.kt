/*
 * Builds three font families from one variable font resource, each set to a different weight
 * through variation settings, and wraps them as public text styles. A static composition local
 * supplies the kit's typography object, falling back to a fresh default DesignKitTypography when
 * no value is provided, and a composable getter reads it.
 */
package co.prisator.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation

/**
 * The weight axis value picks the rendered weight from the same variable font, so 600, 800 and 900
 * need no separate font files.
 */
@OptIn(ExperimentalTextApi::class)
private val semiBoldFontFamily =
    FontFamily(
        Font(
            resId = R.font.nunito_sans,
            variationSettings = FontVariation.Settings(FontVariation.weight(600)),
        ),
    )

@OptIn(ExperimentalTextApi::class)
private val extraBoldFontFamily =
    FontFamily(
        Font(
            resId = R.font.nunito_sans,
            variationSettings = FontVariation.Settings(FontVariation.weight(800)),
        ),
    )

@OptIn(ExperimentalTextApi::class)
private val blackFontFamily =
    FontFamily(
        Font(
            resId = R.font.nunito_sans,
            variationSettings = FontVariation.Settings(FontVariation.weight(900)),
        ),
    )

public val semiBold: TextStyle = TextStyle(fontFamily = semiBoldFontFamily)
public val extraBold: TextStyle = TextStyle(fontFamily = extraBoldFontFamily)
public val black: TextStyle = TextStyle(fontFamily = blackFontFamily)

/**
 * Being static, a change in the provided value recomposes the whole subtree below the provider
 * instead of only the places that read it.
 */
internal val LocalDesignKitTypography =
    staticCompositionLocalOf { DesignKitTypography() }

public val typography: DesignKitTypography
    /**
     * The JVM name keeps the getter's name predictable for Java callers.
     */
    @Composable
    @JvmName("getTypography")
    get() = LocalDesignKitTypography.current
