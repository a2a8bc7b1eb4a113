/*
 * Adapts a per-contact content-type function to the index-based form a lazy list asks for, looking
 * up items[index] on each call.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.AddMemberContact

/**
 * Builds content type by index for items
 */
internal class ContentTypeByIndex(
    private val contentType: (AddMemberContact) -> Any?,
    private val items: List<AddMemberContact>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
