/*
 * Translates each archive row kind to an integer RecyclerView view type and back, using the
 * position of the matching enum entry as the integer. The adapter calls the row-to-int mapping
 * from getItemViewType and the int-to-entry mapping from onCreateViewHolder. Reordering the
 * entries changes the integers, but both directions always agree. The nested scroll listener calls
 * append when the grid nears the end of the adapter's items.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity.V2ArchiveType

enum class ArchiveTypeItemViewType {
    MessagePolo,
    VideoPolo,
    DateHeader,
    MonthHeader,
    LoadingRow,
    Upsell,
    GdaFooter;

    companion object {
        /**
         * The `when` has no else branch, so every V2ArchiveType subtype must appear here for it to
         * compile.
         */
        fun getItemViewType(archiveType: V2ArchiveType) = when (archiveType) {
            is V2ArchiveType.MessagePolo -> MessagePolo.ordinal
            is V2ArchiveType.VideoPolo -> VideoPolo.ordinal
            is V2ArchiveType.DateHeader -> DateHeader.ordinal
            is V2ArchiveType.MonthHeader -> MonthHeader.ordinal
            V2ArchiveType.LoadingRow -> LoadingRow.ordinal
            is V2ArchiveType.Upsell -> Upsell.ordinal
            is V2ArchiveType.FrozenFooter -> GdaFooter.ordinal
        }

        /**
         * Indexes values() directly, so an integer outside 0..6 throws instead of falling back.
         */
        fun getItemViewType(viewType: Int) = values()[viewType]
    }

    class AppendScrollListener(
        private val archiveAdapter: StorageHubArchiveAdapter,
        private val append: () -> Unit
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            // Throws ClassCastException unless the RecyclerView uses a GridLayoutManager.
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()

            val itemCount = archiveAdapter.itemCount
            // With 500 items and last fully visible position 301, 301 + 200 = 501 > 500, so append
            // runs. This check repeats on every scroll callback, so append receives repeated calls
            // while the user stays near the end.
            if (itemCount > 0 && lastVisiblePosition + PREFETCH_THRESHOLD > itemCount) {
                // User is 200 rows away from the last rows so load more
                append()
            }
        }

        companion object {
            private const val PREFETCH_THRESHOLD = 200
        }
    }
}
