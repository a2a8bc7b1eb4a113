package co.prisator.marcopolo.ui.diffable

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Ordered list of section types, where each position is one section in the adapter.
 */
interface DiffableSections<T : DiffableSections.Type> {
    interface Type {
        /**
         * Animator used for the section; defaults to a DefaultItemAnimator.
         */
        open val itemAnimator: RecyclerView.ItemAnimator?
            get() = DefaultItemAnimator()

        /**
         * These defaults are getters, so each read builds a new object, including a new animator.
         */
        open val itemPadding: ItemPadding
            get() = ItemPadding()

        /**
         * Item padding in DP, or null if none is given.
         */
        open val itemPaddingDp: ItemPadding?
            get() = null

        open val itemSize: ItemSize
            get() = ItemSize()

        val orientation: Orientation
            get() = Orientation.VERTICAL

        /**
         * Whether the item padding is applied to each item in the section.
         */
        open val isPerItemDecoration: Boolean
            get() = false
    }

    val sections: List<T>
    /**
     * Derived from sections on every read, so it always matches the list size.
     */
    val count: Int
        get() = sections.size
}
