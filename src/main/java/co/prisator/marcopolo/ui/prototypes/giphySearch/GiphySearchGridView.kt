/*
 * A RecyclerView that lays GIF results out in a grid with a single array-backed section, with
 * columns sized from screen density, and forwards taps to one listener. ItemClickSupport sends
 * taps and long taps to the sectioned adapter, which routes them to the section. The section then
 * reports the cell and its result to the listener. Results are appended or cleared only on the
 * main thread.
 */
package co.prisator.marcopolo.ui.prototypes.giphySearch

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import org.lucasr.twowayview.ItemClickSupport

class GiphySearchGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * The cast requires the view's context to be a FragmentActivity, and any other context throws
     * at construction.
     */
    private val _adapter: SectionedRecyclerAdapter = SectionedRecyclerAdapter(context as FragmentActivity)
    private val section = object : ArrayRecyclerAdapterSection<GiphySearchResult, GiphySearchGridCell>(_adapter) {
        override fun onCreateView(): GiphySearchGridCell {
            return GiphySearchGridCell(context)
        }

        override fun onBindView(view: GiphySearchGridCell, searchResult: GiphySearchResult) {
            view.searchResult = searchResult
        }

        override fun onRowClicked(view: GiphySearchGridCell) {
            PlatformUtils.AssertMainThread()
            // If no listener has been set, taps are dropped.
            clickListener?.onGifSelected(view, view.searchResult)
        }
    }
    private val _layoutManager: GridLayoutManager
    private var clickListener: ClickListener? = null

    init {
        val columnWidthInPixels = calculateColumnWidthInPixels()
        val columnCount = calculateColumnCount(columnWidthInPixels)
        _layoutManager = GridLayoutManager(context, columnCount)
        layoutManager = _layoutManager

        // Create a click listener for preview objects
        val itemClickSupport = ItemClickSupport.addTo(this)
        itemClickSupport.setOnItemClickListener { _, view, absoluteIndex, _ ->
            _adapter.deliverClickEvent(view!!, absoluteIndex)
            true
        }
        itemClickSupport.setOnItemLongClickListener { _, view, absoluteIndex, _ ->
            _adapter.deliverLongClickEvent(view!!, absoluteIndex)
            true
        }

        _adapter.addSection(section)
        adapter = _adapter
    }

    fun isScrolledToBottom(): Boolean {
        // Returns true when the last item is fully visible. With an empty adapter, both sides are
        // -1, so an empty grid also counts as scrolled to the bottom.
        return _layoutManager.findLastCompletelyVisibleItemPosition() == (_adapter.itemCount - 1)
    }

    @MainThread
    fun setClickListener(listener: ClickListener) {
        PlatformUtils.AssertMainThread()
        clickListener = listener
    }

    @MainThread
    fun addSearchResults(searchResults: List<GiphySearchResult>) {
        PlatformUtils.AssertMainThread()
        section.addItems(searchResults)
    }

    @MainThread
    fun reset() {
        PlatformUtils.AssertMainThread()
        section.clear()
    }

    private fun calculateColumnWidthInPixels(): Int {
        // Each column is three quarters of an inch wide in pixels, so 480 dpi gives 360 px.
        return (context.resources.displayMetrics.densityDpi * 0.75f).toInt()
    }

    private fun calculateColumnCount(columnWidthInPixels: Int): Int {
        // Integer division rounds down, so a display 1080 px wide with 360 px columns gives 3
        // columns.
        return MPApplication.getInstance().displaySize.x / columnWidthInPixels
    }

    fun interface ClickListener {
        fun onGifSelected(view: View, result: GiphySearchResult?)
    }
}
