/*
 * A vertical RecyclerView shows suggested users as a stack of overlapping cards, with only the
 * first three visible and only the top one taking input. Init builds a sectioned adapter with one
 * section of users. OverlapDecoration sets each card's overlap, side inset, elevation and shade as
 * it is laid out. The host calls configureAdapter to attach the adapter, adds users with
 * addSuggestedUser and drops them with removeItem, which reports an empty list through
 * EmptySuggestionsCallback. Skip and invite taps from cells come back through this view and are
 * passed on to cellCallback.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.home.animation.StackedInvitesItemAnimator

/**
 * Highest adapter position that is shown and decorated; positions 0 to 2 make a stack of three
 * cards.
 */
private const val MAX_ITEM_INDEX = 2

class FuxSingleCardList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs), FuxSingleCardCell.Callback {

    /**
     * Receives the skip and invite events that cells report to this view; while it is null, those
     * events go to PlatformUtils.AssertionFailure instead.
     */
    var cellCallback: FuxSingleCardCell.Callback? = null

    private var _adapter: SectionedRecyclerAdapter?
    private var _suggestedSection: ArrayRecyclerAdapterSection<User, FuxSingleCardCell>?
    private var _onEmptySuggestionsCallback: EmptySuggestionsCallback? = null

    init {
        // The layout editor preview skips all adapter setup, leaving the adapter and section null.
        if (!isInEditMode) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            val vertOverlap = context.resources.getDimensionPixelSize(R.dimen.tbs_sf_single_cell_overlap)
            addItemDecoration(OverlapDecoration(vertOverlap))
            // Draw children in reverse so earlier cards stack on top
            setChildDrawingOrderCallback { i, j -> i - j - 1 }
            isChildrenDrawingOrderEnabled = true

            // Cards pulled up by the negative top offset can reach into the padding, so drawing
            // there is not clipped.
            clipToPadding = false

            itemAnimator = StackedInvitesItemAnimator(this).apply {
                removeDuration = 600
                addDuration = 300
            }

            // The hosting context must be a FragmentActivity, because the adapter is built from
            // one.
            _adapter = SectionedRecyclerAdapter(this.context as FragmentActivity)
            _suggestedSection =
                object : ArrayRecyclerAdapterSection<User, FuxSingleCardCell>(_adapter!!) {
                    override fun onCreateView(): FuxSingleCardCell {
                        return FuxSingleCardCell(context, this@FuxSingleCardList)
                    }

                    override fun onBindView(view: FuxSingleCardCell, user: User) {
                        PlatformUtils.AssertMainThread()
                        // Cards past index 2 are still bound but hidden; with five users, for
                        // example, indices 3 and 4 are GONE.
                        if (indexOf(user) > MAX_ITEM_INDEX) {
                            view.rootView.visibility = GONE
                        } else {
                            view.rootView.visibility = VISIBLE
                        }
                        view.setUser(user)
                    }

                    // Row taps only check the thread; card actions arrive through skip and invite
                    // instead.
                    override fun onRowClicked(view: FuxSingleCardCell) {
                        PlatformUtils.AssertMainThread()
                    }
                }

            _adapter!!.addSection(_suggestedSection!!)
        } else {
            _adapter = null
            _suggestedSection = null
            _onEmptySuggestionsCallback = null
        }
    }

    /**
     * The adapter is built in init but attached only here, so the list shows nothing until the
     * host calls this.
     */
    fun configureAdapter() {
        adapter = _adapter
    }

    fun addSuggestedUser(user: User) {
        _suggestedSection!!.addItem(user)
    }

    fun setOnEmptySuggestionsCallback(callback: EmptySuggestionsCallback?) {
        _onEmptySuggestionsCallback = callback
    }

    fun removeItem(user: User) {
        _suggestedSection!!.removeItem(user)
        // Removing the last user fires the empty-suggestions callback, which must be set by then
        // because it is dereferenced with !!.
        if (_suggestedSection!!.itemCount == 0) {
            _onEmptySuggestionsCallback!!.onEmptySuggestions()
        }
    }

    /**
     * The first item is the card on top of the stack; the result is null when the list is empty or
     * in edit mode.
     */
    fun getTopUser(): User? = _suggestedSection?.items?.firstOrNull()

    val hasMoreSuggestions: Boolean
        get() = _suggestedSection!!.itemCount > 0

    override fun skip(user: User) {
        if (cellCallback != null) {
            cellCallback!!.skip(user)
        } else {
            PlatformUtils.AssertionFailure("expected a cell callback")
        }
    }

    override fun invite(user: User, cell: FuxSingleCardCell) {
        if (cellCallback != null) {
            cellCallback!!.invite(user, cell)
        } else {
            PlatformUtils.AssertionFailure("expected a cell callback")
        }
    }

    interface EmptySuggestionsCallback {
        fun onEmptySuggestions()
    }

    /**
     * Places and styles each card by its adapter position. currZ persists across calls, so one
     * instance belongs to one list.
     */
    class OverlapDecoration(
        var _vertOverlap: Int,
    ) : ItemDecoration() {
        var currZ = 0

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            // Positions past the third card get no offset or styling; onBindView hides them
            // anyway.
            if (adapterPosition > MAX_ITEM_INDEX) {
                return
            }

            val cell = view as FuxSingleCardCell
            // Only the top card accepts touches.
            cell.enableUserInteraction = adapterPosition == 0

            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            val top = if (adapterPosition == 0) 0 else -_vertOverlap

            // Side margins grow by 20 px per level, giving 20, 40 and 60 for positions 0, 1 and 2,
            // so deeper cards look narrower.
            val targetMargin = (adapterPosition * 20) + 20
            val currMargin = layoutParams.leftMargin

            // Cards below the top one are pulled up by the overlap, so they peek out from under
            // the card above.
            outRect[0, top, 0] = 0

            val horizDiff = targetMargin - currMargin
            // Both side margins move from the current left margin to the target over 300 ms, after
            // a 100 ms delay, so a card rising in the stack widens smoothly.
            val animation: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    params.leftMargin = currMargin + (horizDiff * interpolatedTime).toInt()
                    params.rightMargin = currMargin + (horizDiff * interpolatedTime).toInt()
                    view.layoutParams = params
                }
            }
            animation.duration = 300
            animation.startOffset = 100
            view.startAnimation(animation)

            // Elevation drops by one per position, and currZ drops each time the top card is
            // decorated; with currZ at -1, a card at position 1 gets -2.
            view.elevation = (0 - adapterPosition + currZ).toFloat()
            if (adapterPosition == 0) {
                currZ--
            }

            // mutate keeps the shade change from reaching other cells that share the same drawable
            // state.
            val drawable = cell.getForegroundOverlay().background.mutate() as GradientDrawable

            if (adapterPosition == 0) {
                drawable.clearColorFilter()
                cell.getForegroundOverlay().visibility = GONE
            } else {
                cell.getForegroundOverlay().visibility = VISIBLE

                // Lower cards get a darker translucent black overlay, with alpha 10 at position 1
                // and 20 at position 2.
                val alpha = ((0 + adapterPosition) * 10).coerceAtMost(255)
                val color = Color.argb(alpha, 0, 0, 0)
                drawable.setColors(intArrayOf(color, color))
            }
        }
    }
}
