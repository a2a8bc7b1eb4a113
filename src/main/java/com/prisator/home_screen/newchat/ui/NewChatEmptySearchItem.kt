/*
 * Shows the empty-search view inside a lazy list item and sends its action clicks to the view
 * model.
 */
package com.prisator.home_screen.newchat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prisator.home_screen.newchat.ui.widgets.NewChatEmptySearchView

@Composable
fun LazyItemScope.NewChatEmptySearchItem(viewModel: NewChatViewModel) {
    // Keyed on the view model, so recompositions pass the same handler instance rather than a new
    // reference.
    val onActionItemClick = remember(viewModel) {
        viewModel::onActionItemClicked
    }
    NewChatEmptySearchView(onActionItemClick)
}
