/*
 * Adapter for storage hub rows. ListAdapter diffs each submitted list with V2ArchiveTypeDiffer,
 * getItemViewType turns each row into an enum ordinal, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder passes the row to holder.bind. The delegates and lambdas are read
 * only when holders are created, so they should be set before the first layout. When a month
 * header is attached to the window, its month and year go to monthHeaderWillShowListener.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders.DateHeaderViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders.FrozenFooterViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders.LoadingRowViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders.MessageViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders.MonthHeaderViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders.StorageHubViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders.UpsellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders.VideoViewHolder

class StorageHubArchiveAdapter :
    ListAdapter<StorageHubRowEntity, StorageHubViewHolder>(V2ArchiveTypeDiffer) {

    /**
     * This is given to message and video holders at creation, so reassigning it later does not
     * reach holders that already exist.
     */
    var messageCellDelegate: MessageCellDelegate? = null
    var monthHeaderWillShowListener: ((Int, Int) -> Unit)? = null
    var upsellDelegate: UpsellViewHolder.Delegate? = null
    var frozenFooterViewPolosClicked: (() -> Unit)? = null

    /**
     * This starts false, so the first month header attach is delayed and later ones are reported
     * at once. It is never reset, so it stays true across new list submissions.
     */
    private var initialMonthHeaderSyncCompleted = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorageHubViewHolder {
        return when (ArchiveTypeItemViewType.getItemViewType(viewType)) {
            ArchiveTypeItemViewType.MessagePolo -> MessageViewHolder(parent, messageCellDelegate)
            ArchiveTypeItemViewType.VideoPolo -> VideoViewHolder(parent, messageCellDelegate)
            ArchiveTypeItemViewType.DateHeader -> DateHeaderViewHolder(parent)
            ArchiveTypeItemViewType.MonthHeader -> MonthHeaderViewHolder(parent)
            ArchiveTypeItemViewType.LoadingRow -> LoadingRowViewHolder(parent)
            ArchiveTypeItemViewType.Upsell -> UpsellViewHolder(parent, upsellDelegate)
            ArchiveTypeItemViewType.GdaFooter -> FrozenFooterViewHolder(parent, frozenFooterViewPolosClicked)
        }
    }

    override fun onBindViewHolder(holder: StorageHubViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onViewAttachedToWindow(holder: StorageHubViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This can be NO_POSITION when the holder's item has been removed or the position cannot
        // be computed yet.
        val position = holder.getAbsoluteAdapterPosition()
        if (position == RecyclerView.NO_POSITION) return
        val item = getItem(position)
        if (item is StorageHubRowEntity.MonthHeader) {
            if (initialMonthHeaderSyncCompleted) {
                // A later attach, such as scrolling onto another month's header, reports right
                // away.
                monthHeaderWillShowListener?.invoke(item.month.month.value, item.month.year)
            } else {
                initialMonthHeaderSyncCompleted = true
                // Defer the first month header notification so the initial layout can settle
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // The listener is read when the 100 ms delay ends, so one set during the
                        // delay still gets the call. The item is the one captured at attach time.
                        monthHeaderWillShowListener?.invoke(
                            item.month.month.value,
                            item.month.year,
                        )
                    },
                    100L,
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null row has no view type, so this fails loudly instead of returning a wrong type.
        val item = getItem(position) ?: throw IllegalArgumentException("Unknown item position : $position")
        return ArchiveTypeItemViewType.getItemViewType(item)
    }

    companion object {
        const val TAB_SPAN_SIZE = 3
    }
}
