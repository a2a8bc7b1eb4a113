/*
 * Wraps SearchTopBar for a multi-select search screen, passing the query, title text and
 * placeholder straight through. The selection flag drives both buttons: the leading one switches
 * label and callback, and the trailing one is enabled only while something is selected.
 */
package co.prisator.designsystem.topbar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.getBlue

@Composable
fun SelectableItemsSearchTopBar(
	title: String,
	searchQuery: String,
	hasAnySelected: Boolean,
	onQueryChange: (String) -> Unit,
	onClearSelectionClick: () -> Unit,
	onCancelClick: () -> Unit,
	onAddClick: () -> Unit,
	placeholder: @Composable () -> Unit = {},
	leadingActionColor: Color = DesignKitTheme.colorScheme.getBlue(),
	trailingActionText: String = stringResource(R.string.add),
) {
	// The caller owns searchQuery; edits come back through onQueryChange, which must feed the new
	// text back or typing has no visible effect.
	SearchTopBar(
		searchQuery = searchQuery,
		onQueryChange = onQueryChange,
		title = {
			Text(title)
		},
		placeholder = placeholder,
		navigationIcon = {
			val cancelText = if (hasAnySelected) {
				stringResource(R.string.clear_all)
			} else {
				stringResource(R.string.cancel)
			}
			TopBarButton(
				text = cancelText,
				enabledColor = leadingActionColor,
				onClick = { if (hasAnySelected) onClearSelectionClick() else onCancelClick() }
			)
		},
		actions = {
			TopBarButton(
				text = trailingActionText,
				enabled = hasAnySelected,
				onClick = onAddClick
			)
		}
	)
}

/**
 * With hasAnySelected true, this preview shows the clear-all label and an enabled trailing button.
 */
@DesignKitPreviews
@Composable
fun SelectableItemsSearchTopBar_Preview() {
	DesignKitTheme {
		SelectableItemsSearchTopBar(
			title = "Select Items",
			searchQuery = "",
			hasAnySelected = true,
			onQueryChange = {},
			onClearSelectionClick = {},
			onCancelClick = {},
			onAddClick = {},
		)
	}
}
