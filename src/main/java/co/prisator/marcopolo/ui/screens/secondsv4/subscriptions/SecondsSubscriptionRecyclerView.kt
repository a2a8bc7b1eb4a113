/*
 * Lays subscription cells out in a two-column grid, where each item's width in columns depends on
 * its view type from the adapter. The grid layout manager is fixed, and any other layout manager
 * passed in is replaced by it. Spacing comes from equal side padding on the list plus equal side
 * offsets on each item.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R

class SecondsSubscriptionRecyclerView(
    context: Context,
    attrs: AttributeSet,
) : RecyclerView(context, attrs) {
    private val _layoutManager by lazy { GridLayoutManager(context, 2) }

    /**
     * Stays false while RecyclerView's own constructor runs, which can call setLayoutManager
     * before this class's properties are initialized. Until it is set, the override returns early
     * and ignores the call.
     */
    private var isConstructed = false

    /**
     * Half the dimension, because it is applied both as outer padding and as each item's side
     * offset. With a 16px dimension, two neighbouring items get 8 + 8 = 16px between them, and
     * each edge gets 8px padding plus 8px offset.
     */
    private val itemSpacing: Int by lazy {
        getResources().getDimensionPixelSize(
            R.dimen.seconds_subscription_item_spacing,
        ) / 2
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        if (!isConstructed) return
        super.setLayoutManager(_layoutManager)
    }

    init {
        // Must be set before layoutManager is assigned, or the override would drop the call.
        isConstructed = true
        layoutManager = _layoutManager

        _layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Full-width rows span both columns, while subscription cells and unrecognized view
            // types take one. With no adapter attached, the span is 0.
            override fun getSpanSize(position: Int): Int {
                val itemViewType = adapter?.getItemViewType(position)

                return itemViewType?.let { viewType ->
                    when (
                        SecondsSubscriptionsCellFactory.ViewType.fromValue(
                            viewType,
                        )
                    ) {
                        SecondsSubscriptionsCellFactory.ViewType.SHARE_LINK_HEADER,
                        SecondsSubscriptionsCellFactory.ViewType.SHOW_MORE,
                        SecondsSubscriptionsCellFactory.ViewType.SHARE_LINK,
                        SecondsSubscriptionsCellFactory.ViewType.REQUEST_SUBSCRIPTION_USER,
                        SecondsSubscriptionsCellFactory.ViewType.HIDDEN_ALBUMS,
                        -> 2

                        SecondsSubscriptionsCellFactory.ViewType.SUBSCRIPTION ->
                            1

                        null -> 1
                    }
                } ?: 0
            }
        }

        setPadding(itemSpacing, 0, itemSpacing, 0)
        // Lets items draw across the padding strip instead of being cut off at it.
        setClipToPadding(false)
        setClipChildren(false)

        addItemDecoration(
            object : ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: State,
                ) {
                    // Indexed-set syntax on Rect calls set(left, top, right, bottom), giving every
                    // item equal left and right offsets and no vertical offset.
                    outRect[itemSpacing, 0, itemSpacing] = 0
                }
            },
        )
    }
}
