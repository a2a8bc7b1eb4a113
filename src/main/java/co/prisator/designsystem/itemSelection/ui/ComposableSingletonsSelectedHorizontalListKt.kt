/*
 * Holds one composable sample that feeds ten mock entries from SelectedItemsMocks into
 * SelectedHorizontalList under a fixed title, with a no-op callback, on the dark theme background
 * with 16 dp padding.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks

/**
 * Sample horizontal list filled with ten mock items.
 */
object ComposableSingletonsSelectedHorizontalListKt {
    /**
     * The mock list is rebuilt on every recomposition because the call is not wrapped in remember.
     */
    internal val `lambda$_807299015`: @Composable () -> Unit = {
        val selectedItemsDto = SelectedItemsMocks.selectedItems(10)
        SelectedHorizontalList(
            "Title",
            selectedItemsDto,
            { },
            Modifier
                .background(color = DesignKitTheme.colorScheme.backgroundDark)
                .padding(all = 16.dp)
        )
    }
}
