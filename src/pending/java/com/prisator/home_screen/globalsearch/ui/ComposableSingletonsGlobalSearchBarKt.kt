/*
 * Holds four composable lambdas for the global search bar as fields of a singleton object. Each is
 * built once with composableLambdaInstance and cast to a plain function type that takes a Composer
 * and an Int, so every read of a field returns the same lambda instance. The two that take a
 * RowScope argument ignore it.
 */
package com.prisator.home_screen.globalsearch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.secondaryText

import com.prisator.home_screen.R

/**
 * The casts from composable lambdas to FunctionN types below are unchecked, and the backticked
 * object and field names break naming conventions; the three suppressions cover those two cases.
 */
@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$GlobalSearchBarKt` {
    /**
     * Draws the right-pointing chevron turned 180 degrees so it points left, sized to 16 dp and
     * tinted with the theme's secondary text color.
     */
    internal val `lambda$_1580356329`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1580356329, false, @Composable { _: RowScope ->
            Image(
                painter = painterResource(id = R.drawable.chevron_right),
                contentDescription = "",
                modifier = Modifier
                    .rotate(180F)
                    .size(16.dp),
                colorFilter = ColorFilter.tint(
                    DesignKitTheme.colorScheme.secondaryText
                )
            )
        }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The placeholder string is capped at one line, and anything past the available width is cut
     * off with an ellipsis.
     */
    internal val `lambda$_413825989`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-413825989, false, @Composable {
            Text(
                text = stringResource(R.string.global_search_searchbar_placeholder),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }) as Function2<Composer, Int, Unit>

    internal val `lambda$_312061336`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-312061336, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.cancel)
            )
        }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Renders GlobalSearchBar with the fixed text "123", shows both the back and cancel buttons,
     * and passes a search click handler that does nothing.
     */
    internal val `lambda$_577664279`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-577664279, false, @Composable {
            GlobalSearchBar(
                text = "123",
                showBackButton = true,
                showCancelButton = true,
                onSearchClicked = {},
            )
        }) as Function2<Composer, Int, Unit>
}
