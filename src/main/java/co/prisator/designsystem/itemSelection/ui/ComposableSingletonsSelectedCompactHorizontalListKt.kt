/*
 * Provides a preview that lays two SelectedCompactItem entries side by side on a dark, padded
 * background, with 16 dp between them.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark

internal object ComposableSingletonsSelectedCompactHorizontalListKt {
    internal val previewContent: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1004698357,
        false,
        @Composable {
            // Top alignment keeps both items starting on the same line when their heights differ.
            Row(
                modifier = Modifier
                    .background(DesignKitTheme.colorScheme.backgroundDark)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Very long unbroken names test how the item handles text wider than its space,
                // and null is passed as the third argument.
                SelectedCompactItem(
                    "BigNameThatShouldBreakTheLayout",
                    "BigNameThatShouldBreakTheLayout WithALastName",
                    null,
                    {},
                )
                // Short names with a non-null third argument, so the two calls cover both the null
                // and the non-null case.
                SelectedCompactItem(
                    "SmallName",
                    "SmallName WithALastName",
                    "www.debug.com",
                    {},
                )
            }
        }
    ) as Function2<Composer, Int, Unit>
}
