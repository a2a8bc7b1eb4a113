/*
 * Maps each StorageHubRowEntity kind to an Int view type through the enum ordinal, and maps an Int
 * back through the entries index, so the two getItemViewType functions must stay inverse.
 * AppendScrollListener asks for more rows when scrolling comes near the end of the adapter's list.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

enum class ArchiveTypeItemViewType {
    MessagePolo,
    VideoPolo,
    DateHeader,
    MonthHeader,
    LoadingRow,
    Upsell,
    GdaFooter,
    ;

    companion object {
        /**
         * Because this when is an expression with no else branch, every row kind must have a
         * branch here. LoadingRow is compared by equality rather than by type.
         */
        fun getItemViewType(archiveType: StorageHubRowEntity): Int = when (archiveType) {
            is StorageHubRowEntity.MessagePolo -> MessagePolo.ordinal
            is StorageHubRowEntity.VideoPolo -> VideoPolo.ordinal
            is StorageHubRowEntity.DateHeader -> DateHeader.ordinal
            is StorageHubRowEntity.MonthHeader -> MonthHeader.ordinal
            StorageHubRowEntity.LoadingRow -> LoadingRow.ordinal
            is StorageHubRowEntity.UpsellEntity -> Upsell.ordinal
            is StorageHubRowEntity.FrozenFooter -> GdaFooter.ordinal
        }

        /**
         * This relies on declaration order: reordering entries changes the stored ints, and an
         * out-of-range viewType throws IndexOutOfBoundsException.
         */
        fun getItemViewType(viewType: Int): ArchiveTypeItemViewType = entries[viewType]
    }

    class AppendScrollListener(
        private val archiveAdapter: StorageHubArchiveAdapter,
        private val append: () -> Unit,
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The cast throws ClassCastException if the RecyclerView uses any other layout
            // manager.
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()

            // Request more rows once the last visible row comes within the threshold of the end
            if (archiveAdapter.itemCount > 0 && lastVisible + PREFETCH_THRESHOLD > archiveAdapter.itemCount) {
                // onScrolled fires on every scroll step, so append can be called many times in a
                // row.
                append()
            }
        }

        private companion object {
            /**
             * With 150 rows and a lastVisible of 0, 0 + 200 > 150 holds, so any list shorter than
             * 200 rows triggers append on every scroll.
             */
            const val PREFETCH_THRESHOLD = 200
        }
    }
}
