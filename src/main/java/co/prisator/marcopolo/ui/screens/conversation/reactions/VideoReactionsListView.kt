/*
 * A vertical, bottom-anchored list of video reactions whose rows come from a Reaction database
 * query that the caller supplies. The view builds one adapter with a single query-backed section,
 * and that section creates VideoReactionCellView rows and binds a Reaction to each. Taps reach the
 * caller's ClickListener by two routes: the cell's own click listener, and ItemClickSupport
 * handing tap positions to the adapter, which calls the section's row callbacks. Nothing is shown
 * until setReactionsQuery supplies a query, and a listener set through setClickListener only
 * receives events after it is set.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.rx.Property
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import com.j256.ormlite.stmt.PreparedQuery
import org.lucasr.twowayview.ItemClickSupport

class VideoReactionsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var _adapter: SectionedRecyclerAdapter? = null
    private var _videoReactionSection: PreparedQueryRecyclerAdapterSection<Reaction, VideoReactionCellView>? = null
    private var _clickListener: ClickListener? = null
    /**
     * Observable holder for the reaction currently playing, written through setPlayingReaction;
     * each cell is built with a reference to this view.
     */
    val playingReaction: Property<Reaction?> = Property<Reaction?>(null)
    /**
     * Read once at construction; setReactionsQuery applies it as right and bottom padding for the
     * current user's polo.
     */
    private val _padding = resources.getDimensionPixelSize(R.dimen.video_reaction_list_padding)

    init {
        // In a layout preview the context is not a BaseActionBarActivity and the DAO is
        // unavailable, so both stay null and the later null checks turn every call into a no-op.
        if (!isInEditMode) {
            val activity = context as BaseActionBarActivity
            val reactionsLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // Reversed layout puts the first query row at the bottom, so the list fills upward
            // from there.
            reactionsLayoutManager.reverseLayout = true
            layoutManager = reactionsLayoutManager
            if (isInEditMode) {
                _adapter = null
            }
            _adapter = SectionedRecyclerAdapter(activity)
            val reactionDao = CommonDaoManager.getInstance().reactionDao
            // The section owns the query and the mapping from Reaction rows to cells; it is
            // registered with the adapter below, and setReactionsQuery gives it its query later.
            _videoReactionSection = object : PreparedQueryRecyclerAdapterSection<Reaction, VideoReactionCellView>(_adapter!!, reactionDao) {
                // One listener instance is shared by every bound cell, so rebinding a recycled
                // cell only swaps the reaction it reports.
                private val onCellClickListener: VideoReactionCellView.ClickListener = object : VideoReactionCellView.ClickListener {
                    override fun onVideoReactionClicked(cell: VideoReactionCellView) {
                        if (_clickListener != null) {
                            _clickListener!!.onVideoReactionClicked(cell.reaction)
                        }
                    }
                }

                override fun onCreateView(): VideoReactionCellView {
                    return VideoReactionCellView(this@VideoReactionsListView, activity)
                }

                override fun onBindView(view: VideoReactionCellView, reaction: Reaction) {
                    // Binding touches views, so it must run on the main thread.
                    PlatformUtils.AssertMainThread()
                    view.reaction = reaction
                    view.setOnClickListener(onCellClickListener)
                }

                override fun onRowClicked(view: VideoReactionCellView) {
                    PlatformUtils.AssertMainThread()
                    val reaction = view.reaction
                    // A row bound before its reaction is set, or clicked before a listener exists,
                    // is ignored.
                    if (_clickListener != null && reaction != null) {
                        _clickListener!!.onVideoReactionClicked(reaction)
                    }
                }

                override fun onRowLongClicked(view: VideoReactionCellView) {
                    PlatformUtils.AssertMainThread()
                    val reaction = view.reaction
                    if (_clickListener != null && reaction != null) {
                        _clickListener!!.onVideoReactionLongClicked(reaction, view)
                    }
                }
            }
            // Row taps are captured here by position and handed to the adapter; returning true
            // marks each click and long click as handled.
            val itemClickSupport = ItemClickSupport.addTo(this)
            itemClickSupport.setOnItemClickListener { _, child, position, _ ->
                if (_adapter != null) {
                    _adapter!!.deliverClickEvent(child, position)
                }
                true
            }
            itemClickSupport.setOnItemLongClickListener { _, child, position, _ ->
                if (_adapter != null) {
                    _adapter!!.deliverLongClickEvent(child, position)
                }
                true
            }
            if (_adapter != null) {
                _adapter!!.addSection(_videoReactionSection!!)
            }
            adapter = _adapter
        } else {
            _adapter = null
            _videoReactionSection = null
        }
    }

    /**
     * Padding is applied only when isCurrentUsersPolo is true: true gives right and bottom padding
     * of _padding, while false or null gives 0. With clipToPadding off, rows can scroll through
     * that padded area.
     */
    internal fun setReactionsQuery(query: PreparedQuery<Reaction>?, isCurrentUsersPolo: Boolean? = false) {
        val padding = if (isCurrentUsersPolo == true) _padding else 0

        clipToPadding = false
        setPadding(0, 0, padding, padding)

        // Stays null in edit mode, so the query is dropped there; otherwise a null query is passed
        // on to the section as it is.
        if (_videoReactionSection != null) {
            _videoReactionSection!!.setQuery(query)
        }
    }

    fun setClickListener(listener: ClickListener) {
        _clickListener = listener
    }

    fun setPlayingReaction(videoReaction: Reaction?) {
        playingReaction.set(videoReaction)
    }

    interface ClickListener {
        fun onVideoReactionClicked(videoReaction: Reaction?)
        fun onVideoReactionLongClicked(videoReaction: Reaction?, view: View)
    }
}
