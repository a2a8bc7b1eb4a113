/*
 * Turns paged storage hub rows into five kinds of view holders, using each `ItemType` ordinal as
 * the RecyclerView view type, so `getItemViewType` and `onCreateViewHolder` must agree on the enum
 * order. Each holder receives the listener or delegate value current when it is created, so
 * callers set these properties before any rows appear. When a month header or message cell is
 * attached to the window, the adapter reports its month to the listener or passes its conversation
 * to a deletion watcher. A nested adapter supplies one fixed row meant to sit before the paged
 * rows.
 */
package co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubUpsellCellBinding
import co.prisator.marcopolo.databinding.ViewholderStorageHubDateHeaderBinding
import co.prisator.marcopolo.databinding.ViewholderStorageHubMessageCellBinding
import co.prisator.marcopolo.databinding.ViewholderStorageHubMonthHeaderBinding
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubMessageDeletionWatcher
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubDateHeaderViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubFrozenFooterViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubMessageCellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubMonthHeaderViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubUpsellCellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubViewHolder
import co.prisator.marcopolo.utils.pass

internal class StorageHubPagingAdapter : PagingDataAdapter<StorageHubRowEntity, StorageHubViewHolder>(
    StorageHubViewEntityDiffUtil
) {
    companion object {
        const val TAB_SPAN_SIZE = 3
    }

    /**
     * Ordinals serve as view type ids: `getItemViewType` returns them and `onCreateViewHolder`
     * looks them up by index, so 2 maps back to `MESSAGE_CELL`.
     */
    enum class ItemType {
        MONTH_HEADER, DATE_HEADER, MESSAGE_CELL, UPSELL, GDA_FOOTER
    }

    /**
     * Built on the first message cell attach, then kept for the adapter's lifetime, so every
     * message cell reports to the same watcher.
     */
    private val messageDeletionWatcher by lazy {
        StorageHubMessageDeletionWatcher()
    }

    /**
     * Called with the month number, then the year, each time a bound month header is attached.
     */
    var monthHeaderWillShowListener: ((Int, Int) -> Unit)? = null
    /**
     * These are passed into holders only at creation, so setting them later does not reach holders
     * already built or recycled.
     */
    var messageCellDelegate: StorageHubMessageCellViewHolder.Delegate? = null
    var upsellDelegate: StorageHubUpsellCellViewHolder.Delegate? = null
    var frozenFooterViewPolosClicked: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorageHubViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // `getOrNull` turns a negative or out-of-range view type into null, which falls to the
        // `else` branch and throws a clear error instead of an index exception.
        return when (ItemType.entries.getOrNull(viewType)) {
            ItemType.MONTH_HEADER -> {
                val root = ViewholderStorageHubMonthHeaderBinding.inflate(inflater, parent, false).root
                StorageHubMonthHeaderViewHolder(root)
            }
            ItemType.DATE_HEADER -> {
                val root = ViewholderStorageHubDateHeaderBinding.inflate(inflater, parent, false).root
                StorageHubDateHeaderViewHolder(root)
            }
            ItemType.MESSAGE_CELL -> {
                val root = ViewholderStorageHubMessageCellBinding.inflate(inflater, parent, false).root
                StorageHubMessageCellViewHolder(root, messageCellDelegate)
            }
            ItemType.UPSELL -> {
                val root = StorageHubUpsellCellBinding.inflate(inflater, parent, false).root
                StorageHubUpsellCellViewHolder(root, upsellDelegate)
            }
            ItemType.GDA_FOOTER -> {
                StorageHubFrozenFooterViewHolder.createViewHolder(inflater, frozenFooterViewPolosClicked)
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: StorageHubViewHolder, position: Int) {
        // A null item leaves the holder as it was rather than binding it.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is StorageHubRowEntity.MonthHeaderRowEntity -> ItemType.MONTH_HEADER.ordinal
            is StorageHubRowEntity.DateHeaderRowEntity -> ItemType.DATE_HEADER.ordinal
            is StorageHubRowEntity.MessageViewEntity -> ItemType.MESSAGE_CELL.ordinal
            is StorageHubRowEntity.UpsellEntity -> ItemType.UPSELL.ordinal
            is StorageHubRowEntity.FrozenFooterRowEntity -> ItemType.GDA_FOOTER.ordinal

            // Fail fast on V2ArchiveType rows, which this adapter doesn't support
            is StorageHubRowEntity.V2ArchiveType -> {
                // `getItem` is read again only to name the row's class in the message.
                throw IllegalArgumentException(
                    "Unsupported itemType " +
                        "${getItem(position)?.javaClass?.simpleName} at $position"
                )
            }
            // A null item is a paging placeholder, so placeholders must stay disabled in the
            // paging config for this adapter to work.
            null -> throw IllegalArgumentException("Unknown item at $position")
        }
    }

    override fun onViewAttachedToWindow(holder: StorageHubViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is StorageHubMonthHeaderViewHolder) {
            // `entity` is null until the holder has been bound; the early return skips reporting
            // for such a holder.
            val entity = holder.entity ?: return
            // The month value is numbered from 1, so a header for the third month reports 3 along
            // with its year.
            monthHeaderWillShowListener?.invoke(entity.month.month.value, entity.month.year)
        }

        if (holder is StorageHubMessageCellViewHolder) {
            val entity = holder.entity ?: return
            // The archive mark travels with the conversation id so the watcher can track this
            // message as it comes on screen.
            messageDeletionWatcher.onMessageWillShow(entity.conversationId, entity.archiveMark)
        }
    }

    /**
     * Holds exactly one row, inflated from a fixed layout, with nothing to bind.
     */
    class ScrollToTopAdapter: RecyclerView.Adapter<ScrollToTopAdapter.ViewHolder>() {
        companion object {
            /**
             * A layout resource id is used as the view type, so it will not clash with the small
             * ordinals above if a ConcatAdapter shares view types.
             */
            val DEFAULT_ITEM_VIEW_TYPE = R.layout.scroll_to_top_adapter_item
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun getItemViewType(position: Int): Int {
            return DEFAULT_ITEM_VIEW_TYPE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.scroll_to_top_adapter_item, parent, false)
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            pass
        }

        override fun getItemCount(): Int = 1
    }
}
