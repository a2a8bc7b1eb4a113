package co.prisator.designsystem.itemSelection.domain

import androidx.compose.runtime.Stable

/**
 * Basic selectable list item presentation object
 * */
@Stable
interface SelectableListItem : SelectableItem {
    /**
     * Full Name of the list item
     * */
    val fullTitle: String
}
