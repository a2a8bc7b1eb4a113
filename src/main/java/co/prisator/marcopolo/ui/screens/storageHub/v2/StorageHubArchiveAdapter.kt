/*
 * Shows archive rows in a RecyclerView through a ListAdapter, diffed by V2ArchiveTypeDiffer.
 * getItemViewType turns each row into an enum ordinal, and onCreateViewHolder turns that ordinal
 * back into the matching holder. Callback properties are passed into holders when they are
 * created, so they must be set before the list renders. When a month header is attached, its month
 * and year go to monthHeaderWillShowListener. Only the first attached header is reported after a
 * 100 ms delay.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubMessageDeletionWatcher
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity.V2ArchiveType
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubMessageCellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubUpsellCellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders.DateHeaderViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders.FrozenFooterViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders.LoadingRowViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders.MessageViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders.MonthHeaderViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders.UpsellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders.VideoViewHolder

class StorageHubArchiveAdapter : ListAdapter<V2ArchiveType, StorageHubViewHolder>(V2ArchiveTypeDiffer) {

    /**
     * Starts false and turns true on the first month header attach, and the shown code never
     * resets it. Because of this, only one header is ever reported with a delay.
     */
    private var initialMonthHeaderSyncCompleted = false
    private val messageDeletionWatcher by lazy { StorageHubMessageDeletionWatcher() }
    /**
     * Each holder receives the value these properties have when it is created. Reassigning them
     * later does not reach holders that already exist.
     */
    var messageCellDelegate: StorageHubMessageCellViewHolder.Delegate? = null
    var frozenFooterViewPolosClicked: (() -> Unit)? = null
    var upsellDelegate: StorageHubUpsellCellViewHolder.Delegate? = null

    var monthHeaderWillShowListener: ((month: Int, year: Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = when (ArchiveTypeItemViewType.getItemViewType(viewType)) {
        // MessagePolo and VideoPolo rows share one message delegate. The other holders take their
        // own callback or none.
        ArchiveTypeItemViewType.MessagePolo -> MessageViewHolder(parent, messageCellDelegate)
        ArchiveTypeItemViewType.VideoPolo -> VideoViewHolder(parent, messageCellDelegate)
        ArchiveTypeItemViewType.DateHeader -> DateHeaderViewHolder(parent)
        ArchiveTypeItemViewType.MonthHeader -> MonthHeaderViewHolder(parent)
        ArchiveTypeItemViewType.LoadingRow -> LoadingRowViewHolder(parent)
        ArchiveTypeItemViewType.Upsell -> UpsellViewHolder(parent, upsellDelegate)
        ArchiveTypeItemViewType.GdaFooter -> FrozenFooterViewHolder(parent, frozenFooterViewPolosClicked)
    }

    /**
     * Throws when getItem yields null, so every position must hold a row.
     */
    override fun getItemViewType(position: Int) = getItem(position)?.let { ArchiveTypeItemViewType.getItemViewType(it) }
        ?: throw IllegalArgumentException("Unknown item position : $position")

    override fun onBindViewHolder(
        holder: StorageHubViewHolder,
        position: Int
    ) {
        // A null row leaves the recycled holder showing its previous content.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onViewAttachedToWindow(holder: StorageHubViewHolder) {
        super.onViewAttachedToWindow(holder)

        // absoluteAdapterPosition can be NO_POSITION (-1). getOrNull then returns null, and the
        // method returns early.
        val item = currentList.getOrNull(holder.absoluteAdapterPosition) ?: return
        when (item) {
            is V2ArchiveType.MonthHeader -> {
                if (initialMonthHeaderSyncCompleted) {
                    // After the first report, each header is reported as soon as it attaches, so
                    // scrolling reports months in the order they appear.
                    monthHeaderWillShowListener?.invoke(item.month.month.value, item.month.year)
                } else {
                    // The flag is set before posting, so a second header attached during the 100
                    // ms wait is reported at once, possibly ahead of the first one.
                    initialMonthHeaderSyncCompleted = true

                    // The first month header is reported after a short delay
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            (item as V2ArchiveType.MonthHeader).let {
                                // The listener is read when the delayed task runs, so a listener
                                // assigned within those 100 ms still receives the first month.
                                monthHeaderWillShowListener?.invoke(it.month.month.value, it.month.year)
                            }
                        },
                        100
                    )
                }
            }
            else -> Unit
        }
    }

    companion object {
        const val TAB_SPAN_SIZE = 3
    }
}
