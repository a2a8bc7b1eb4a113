package co.prisator.designsystem.itemSelection.domain

import androidx.compose.runtime.Stable

/**
 * Represents a section of selectable items in a list or grid UI.
 *
 * This interface is designed to be generic and reusable wherever sectioned selection is needed.
 */
@Stable
interface SelectableSection<T : SelectableItem> {
    /**
     * unique key for the section.
     * does not have to have a specific format or match anything in particular.
     * however it is suggested to have a prefix specific to the section type
     * to be able to identify it.
     *
     * Should be stable and unique within the UI model scope.
     */
    val sectionKey: String

    /**
     * Optional header or label for the section.
     * If null, no title will be rendered.
     */
    val sectionTitle: SectionTitle?

    /**
     * The list of selectable items in this section.
     * should match the constraints of [SelectableItem]
     */
    val items: List<T>

    /**
     * Returns the number of items in the section.
     */
    val size: Int get() = items.size
}
