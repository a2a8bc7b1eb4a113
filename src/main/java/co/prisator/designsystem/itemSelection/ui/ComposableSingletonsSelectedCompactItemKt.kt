/*
 * Holds a composable sample that places two SelectedCompactItem calls in one row on the dark
 * DesignKitTheme background, padded by 16 dp. The first gets long unbroken strings and null as its
 * third argument, and the second gets short strings and a non-null third argument. Each gets an
 * empty lambda.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark

/**
 * Sample row with a long-named and a short-named compact item.
 */
object ComposableSingletonsSelectedCompactItemKt {
    /**
     * Items sit 16 dp apart and are top-aligned, so entries of different heights share a top edge.
     */
    internal val `lambda$_724637293`: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .background(color = DesignKitTheme.colorScheme.backgroundDark)
                .padding(all = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            SelectedCompactItem(
                "BigNameThatShouldBreakTheLayout",
                "BigNameThatShouldBreakTheLayout WithALastName",
                null,
                {
                }
            )
            SelectedCompactItem(
                "SmallName",
                "SmallName WithALastName",
                "www.debug.com",
                {
                }
            )
        }
    }
}
