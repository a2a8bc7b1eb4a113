/*
 * Feeds paged seconds into a RecyclerView, binding each one to a SecondsViewHolder. Binding runs
 * each second through the view-entity mapper together with the delegate's current playing second
 * and its looping and failure flags. The click and long-press listeners are lateinit, so both must
 * be set before any bound item's callbacks fire. Positional lookups are bounds-checked; getItem
 * lets Paging load more data, while peek never does. onItemCountChangeFlow reports the item count
 * after page updates.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.logging.LogProducer
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.utils.SecondsFeatures
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SecondsPagingAdapter(
    private val _delegate: Delegate,
    resourceProvider: ResourceProviderIntf
) : PagingDataAdapter<SecondIntf, SecondsViewHolder>(_diffCallback), LogProducer {
    /**
     * Read only inside click callbacks; a click before setOnClickListener throws
     * UninitializedPropertyAccessException, and longPressListener behaves the same way.
     */
    private lateinit var onClickListener: OnClickListener
    private lateinit var longPressListener: LongPressListener

    private val _viewEntityMapper = SecondsViewHolderViewEntityMapper(resourceProvider)
    private var _recyclerView: SecondsPlaybackRecyclerView? = null

    /**
     * Emits the count after each page update, dropping repeats: updates with counts 20, 20, 40
     * emit 20 then 40.
     */
    val onItemCountChangeFlow: Flow<Int> = onPagesUpdatedFlow
        .map { this.itemCount }
        .distinctUntilChanged()

    interface OnClickListener {
        fun onSecondSelected(second: SecondIntf, position: Int)
    }

    interface LongPressListener {
        fun onSecondLongPressed(second: SecondIntf, view: View)
    }

    interface Delegate {
        val currentPlayingSecond: CurrentPlayingSecond?
    }

    fun setOnClickListener(listener: OnClickListener) {
        onClickListener = listener
    }

    fun setLongPressListener(listener: LongPressListener) {
        longPressListener = listener
    }

    /**
     * Returns null for out-of-range positions and for unloaded placeholders; getItem also counts
     * as an access, so Paging may load nearby pages.
     */
    fun secondAt(position: Int): SecondIntf? {
        return if (position in 0 until itemCount) {
            getItem(position)
        } else {
            null
        }
    }

    /**
     * Same bounds rule as secondAt, but peek never triggers loading, so lookups here cannot change
     * paging state.
     */
    fun peekSecondAt(position: Int): SecondIntf? {
        return if (position in 0 until itemCount) {
            peek(position)
        } else {
            null
        }
    }

    /**
     * Linear scan by secondXid using peek, so searching never loads pages; returns the first
     * match, or null for a null element or no match.
     */
    fun indexOf(element: SecondIntf?): Int? {
        if (element == null) return null
        for (i in 0 until itemCount) {
            if (peek(i)?.secondXid == element.secondXid) {
                return i
            }
        }
        return null
    }

    override fun onBindViewHolder(holder: SecondsViewHolder, position: Int) {
        // Leaves the holder unbound when the slot is a placeholder with no loaded item.
        val second = secondAt(position) ?: return
        val entity = _viewEntityMapper.convert(
            second = second,
            currentPlayingSecond = _delegate.currentPlayingSecond?.second,
            isLooping = _delegate.currentPlayingSecond?.isLooping ?: false,
            playbackFailed = _delegate.currentPlayingSecond?.playbackFailed ?: false
        )
        holder.configure(
            viewEntity = if (SecondsFeatures.debugPlayback) {
                entity.copy(debugText = "Pos $position")
            } else {
                entity
            },
            onClick = { onClickListener.onSecondSelected(second, holder.bindingAdapterPosition) },
            onLongPressed = { longPressListener.onSecondLongPressed(second, holder.itemView) }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondsViewHolder {
        return SecondsViewHolder.create(parent)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Cast throws ClassCastException if the adapter is attached to any other RecyclerView
        // type.
        _recyclerView = (recyclerView as SecondsPlaybackRecyclerView)
    }

    private companion object {
        /** Seconds are the same item when their xids match, and unchanged when equal. */
        val _diffCallback = object : DiffUtil.ItemCallback<SecondIntf>() {
            override fun areItemsTheSame(oldItem: SecondIntf, newItem: SecondIntf) =
                oldItem.secondXid == newItem.secondXid

            override fun areContentsTheSame(oldItem: SecondIntf, newItem: SecondIntf) = oldItem == newItem
        }
    }
}
