package co.prisator.marcopolo.ui.diffable

import androidx.recyclerview.widget.DiffUtil
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem
import com.xwray.groupie.Group
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import kotlin.reflect.KClass

/**
 * Builds Groupie items for each section type and applies them to one Section per entry of
 * DiffableSections, matched by position.
 */
abstract class DiffableCellFactory<
    SectionsType : DiffableSections<Type>,
    Type : DiffableSections.Type
    > {
    private val TAG = "DiffableCellFactory"

    open val skipDiffingSectionsOfDifferentClass: Boolean = false

    // Header last placed in each section, keyed by section index. A later update with the same id
    // reuses the item already in the hierarchy instead of swapping it.
    private val headers = HashMap<Int, HeaderFooterDiffableViewItem<*, *>>()
    private val footers = HashMap<Int, HeaderFooterDiffableViewItem<*, *>>()

    open fun headerForSection(sectionType: Type): HeaderFooterDiffableViewItem<*, *>? {
        return null
    }

    open fun footerForSection(sectionType: Type): HeaderFooterDiffableViewItem<*, *>? {
        return null
    }

    abstract fun itemsForSection(sectionType: Type): List<Group>

    // Class of each section type at the last update, by index. It is null before the first update,
    // so with skipping enabled every index then counts as changed.
    private var prevDiffableSectionClasses: List<KClass<*>>? = null

    // Diff the given sections against the sections in diffableSections and update sections fully.
    fun updateSections(
        sections: List<Section>,
        diffableSections: SectionsType
    ) {
        // sections must have at least as many entries as diffableSections.sections, or the lookup
        // throws IndexOutOfBoundsException.
        diffableSections.sections.forEachIndexed { index, sectionType ->
            // We know that for the purpose of this method, rootAdapter.index
            // == diffableSections.sections.index.
            val section = sections[index]

            // First, update the header.
            val header = headerForSection(sectionType)
            if (header != null) {
                // If the old header has the same id as the new one, keep the old item in the
                // hierarchy and update its model; otherwise replace it.
                val old = headers[index]
                if (old != null && old.getId() == header.getId()) {
                    @Suppress("UNCHECKED_CAST")
                    old.updateModel(header.model)

                    // Late-binding views may never have been created; if they haven't been, then
                    // there's nothing to reconfigure.
                    if (old.isViewBindingInitialized) {
                        @Suppress("UNCHECKED_CAST")
                        (old.configure(header.model))
                    }
                } else {
                    section.setHeader(header)
                    headers[index] = header
                }
            } else {
                section.removeHeader()
                headers.remove(index)
            }

            // Next, update the body.
            val items = itemsForSection(sectionType)
            // HorizontalSection takes the new list through its own update and bypasses the
            // flattened diff below.
            if (section is HorizontalSection) {
                section.update(items)
            } else {
                // When enabled, an index whose section type changed class since the last update
                // gets a full replace, skipping the diff cost.
                if (skipDiffingSectionsOfDifferentClass &&
                    prevDiffableSectionClasses?.getOrNull(index) != sectionType::class
                ) {
                    section.replaceAll(items)
                } else {
                    // Diffs flattened item positions across all groups, so an item that moved to
                    // another group can still match via isSameAs.
                    val diff = DiffUtil.calculateDiff(QuickDiffCallback(section.groups, items))
                    section.update(items, diff)
                }
            }

            // Finally, update the footer.
            val footer = footerForSection(sectionType)
            if (footer != null) {
                // If the old footer has the same id as the new one, keep the old footer and just
                // update its model and re-configure it. Otherwise, use the new footer.
                val old = footers[index]
                if (old != null && old.getId() == footer.getId()) {
                    @Suppress("UNCHECKED_CAST")
                    old.updateModel(footer.model)

                    // Late-binding views may never have been created; if they haven't been, then
                    // there's nothing to reconfigure.
                    if (old.isViewBindingInitialized) {
                        @Suppress("UNCHECKED_CAST")
                        (old.configure(footer.model))
                    }
                } else {
                    section.setFooter(footer)
                    footers[index] = footer
                }
            } else {
                section.removeFooter()
                footers.remove(index)
            }
        }
        // Recorded only after every index is processed, so the class comparison above always sees
        // the previous call's classes.
        prevDiffableSectionClasses = diffableSections.sections.map {
            it::class
        }
    }

    /**
     * Implementation of DiffUtil.Callback that diffs the items of two lists of groups, flattened
     * into single lists of item positions.
     */
    class QuickDiffCallback(
        private val oldGroups: List<Group>,
        private val newGroups: List<Group>,
    ) : DiffUtil.Callback() {

        /**
         * Position of one item: which group in the list, and its index inside that group.
         */
        class ItemLocation(val groupIndex: Int, val itemIndex: Int)

        /**
         * Precomputed once, since DiffUtil queries positions many times. For example, groups of 2
         * and 3 items give 5 locations, and position 3 maps to group 1, item 1.
         */
        private val oldItemLocations = computeItemLocations(oldGroups)
        private val newItemLocations = computeItemLocations(newGroups)

        override fun getNewListSize(): Int = newItemLocations.size
        override fun getOldListSize(): Int = oldItemLocations.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldGroups.itemAt(oldItemLocations, oldItemPosition)
            val newItem = newGroups.itemAt(newItemLocations, newItemPosition)

            return newItem.isSameAs(oldItem)
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldGroups.itemAt(oldItemLocations, oldItemPosition)
            val newItem = newGroups.itemAt(newItemLocations, newItemPosition)

            return newItem.hasSameContentAs(oldItem)
        }

        override fun getChangePayload(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Any? {
            val oldItem = oldGroups.itemAt(oldItemLocations, oldItemPosition)
            val newItem = newGroups.itemAt(newItemLocations, newItemPosition)
            // The payload is asked of the old item, given the new one. This is the reverse of the
            // two checks above, which ask the new item.
            return oldItem.getChangePayload(newItem)
        }

        // Maps a flat item position to the item in its group, using the precomputed locations.
        private fun List<Group>.itemAt(locations: List<ItemLocation>, index: Int): Item<*> {
            // A position at or past the flattened size throws instead of indexing the groups.
            return if (index >= locations.size) {
                throw IndexOutOfBoundsException(
                    "Wanted item at $index it's location wasn't known"
                )
            } else {
                val location = locations[index]
                val group = this@itemAt[location.groupIndex]
                group.getItem(location.itemIndex)
            }
        }

        private fun computeItemLocations(groups: Collection<Group>): List<ItemLocation> {
            val result = mutableListOf<ItemLocation>()
            // Groups with zero items add no locations, so they never appear as positions.
            groups.forEachIndexed { index, group ->
                (0 until group.itemCount).forEach { i ->
                    result.add(ItemLocation(index, i))
                }
            }
            return result
        }
    }
}
