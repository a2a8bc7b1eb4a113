/*
 * Holds reusable composable lambdas for item selection previews: a ten-item selectable list with
 * one row preselected, the parts of an add-video button and a spacer for a lazy list, and a column
 * of section headers in each header mode. Each lambda is a val inside a nested object, so it is
 * built once when that object initializes and the same instance is reused on every recomposition.
 * Only the list preview keeps state, inside its remember calls; every callback elsewhere is a
 * no-op.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.buttons.CompactHorizontalButton
import co.prisator.designsystem.common.MutableSelectionState
import co.prisator.designsystem.common.collectAsState
import co.prisator.designsystem.itemSelection.domain.SelectableListItem
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks

// Composable lambdas shared by the item selection previews, one holder per source file.
object ComposableSingletonsItemSelection {
    object SelectableListKt {
        /**
         * Both values are remembered so that recomposition neither regenerates the mock items nor
         * resets the toggled selection.
         */
        internal val previewContent: @Composable () -> Unit = {
            val items = remember { mutableStateOf(SelectedItemsMocks.selectedItems(10)) }
            val selectedItemsState = remember {
                // The selection state is created empty and then seeded, so the preview opens with
                // exactly one selected row.
                MutableSelectionState<SelectableListItem>().apply {
                    // first() needs a non-empty list, and the mock list here is requested with ten
                    // items.
                    toggle(items.value.first())
                }
            }
            SelectableList(
                items = items.value,
                selectedItems = selectedItemsState.collectAsState(),
                onRequestSelection = selectedItemsState::toggle,
                modifier = Modifier
                    .background(DesignKitTheme.colorScheme.backgroundDark)
                    .padding(16.dp)
            )
        }
    }

    object SelectAndSearchItemsScaffoldKt {
        /**
         * The LazyItemScope receiver lets this lambda serve directly as a lazy list item body; it
         * builds the button from the icon and label lambdas below, and clicking does nothing.
         */
        internal val addVideoButtonItem: @Composable LazyItemScope.() -> Unit = {
            CompactHorizontalButton(
                icon = addVideoButtonIcon,
                text = addVideoButtonLabel,
                onClick = {}
            )
        }

        /**
         * The 18 dp gap matches the size of the add icon.
         */
        internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.size(18.dp))
        }

        /**
         * The text and style are the same as addVideoButtonLabel.
         */
        internal val addVideoLabel: @Composable () -> Unit = {
            BasicText(
                text = "Add Video",
                style = DesignKitTheme.typography.body.copy(
                    color = DesignKitTheme.colorScheme.secondaryText
                )
            )
        }

        /**
         * A null contentDescription makes accessibility services skip the icon, since the label
         * beside it already carries the meaning.
         */
        internal val addVideoButtonIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null, // decorative
                modifier = Modifier.size(18.dp),
            )
        }

        internal val addVideoButtonLabel: @Composable () -> Unit = {
            BasicText(
                text = "Add Video",
                style = DesignKitTheme.typography.body.copy(
                    color = DesignKitTheme.colorScheme.secondaryText
                )
            )
        }
    }

    object SelectableSectionHeaderKt {
        internal val previewContent: @Composable () -> Unit = {
            Column(
                modifier = Modifier
                    .background(DesignKitTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // OnlyTitle renders the header with no select-all control.
                SelectableSectionHeader(
                    title = "Title 1",
                    mode = SelectableSectionHeader.Mode.OnlyTitle,
                )

                // This header and the next differ only in isAllSelected, so the preview shows both
                // states of the control side by side. Because onSelectAll is a no-op, tapping
                // never changes either state.
                SelectableSectionHeader(
                    title = "Title 2",
                    mode = SelectableSectionHeader.Mode.CanSelectAll(
                        isAllSelected = true,
                        onSelectAll = {}
                    ),
                )

                SelectableSectionHeader(
                    title = "Title 2",
                    mode = SelectableSectionHeader.Mode.CanSelectAll(
                        isAllSelected = false,
                        onSelectAll = {}
                    ),
                )
            }
        }
    }
}
