/*
 * Adapts a per-contact key function to index-based lookup, so each lazy list key comes from
 * items[index]; an out-of-range index throws.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.AddMemberContact

/**
 * Builds key by index for items
 */
internal class KeyByIndex(
    private val key: (AddMemberContact) -> Any,
    private val items: List<AddMemberContact>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
