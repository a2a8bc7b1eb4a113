/*
 * Keeps one shared checked-box icon, drawn as an image on a primary background with an onPrimary
 * tint, for use inside an animated visibility block.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R

internal object ComposableSingletonsSelectableVerticalItemKt {
    /**
     * The AnimatedVisibilityScope receiver lets this lambda be passed as AnimatedVisibility
     * content, where that animation shows and hides it. contentDescription is null, so
     * accessibility services treat the icon as decorative. Its colors are read from DesignKitTheme
     * during composition.
     */
    private val checkedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
            Image(
                painter = painterResource(R.drawable.ic_checkbox_on),
                contentDescription = null,
                modifier = Modifier.background(DesignKitTheme.colorScheme.primary),
                colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.onPrimary),
            )
        }

    /**
     * The icon is tinted onPrimary on a primary background so the tick contrasts.
     */
    internal val checkedIconContent: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        composableLambdaInstance(
            956264092,
            false,
            checkedIcon,
        ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>
}
