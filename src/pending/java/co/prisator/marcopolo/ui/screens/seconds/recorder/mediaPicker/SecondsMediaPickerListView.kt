/*
 * A horizontally scrolling grid of media picker cells in two rows, with multi-select turned off.
 * Taps reported to the listener set in init go to the adapter's deliverClickEvent. A selection
 * change runs the model's own callback when the item becomes selected, and it always refreshes the
 * adapter so cells redraw their borders. selectFirstItem and selectNextItem move the selection
 * from code, and setMediaPickerItems replaces the section's contents.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaPicker

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel
import l.b.a.b_2

class SecondsMediaPickerListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var _mediaSection: ArrayRecyclerAdapterSection<MediaPickerModel, SecondsMediaPickerCell>? = null
    private val _selectionHandler = RecyclerAdapterSelectionHandler<MediaPickerModel>().apply { _multiSelect = false }
    private val _adapter = SectionedRecyclerAdapter(null)

    /**
     * With a horizontal GridLayoutManager the span count is the number of rows, so items fill two
     * rows and the grid scrolls sideways.
     */
    private val _rowCount = 2

    init {
        layoutManager = GridLayoutManager(context, _rowCount, GridLayoutManager.HORIZONTAL, false)

        _selectionHandler.setSelectionListener(object : RecyclerAdapterSelectionHandler.SelectionListener {
            override fun onItemSelectionChange(item: Any, selected: Boolean) {
                val mp = item as MediaPickerModel
                // Only a newly selected item triggers its model's callback; a deselection just
                // refreshes the adapter.
                if (selected) {
                    mp.callback.onThumbnailClicked(mp)
                }
                _adapter.notifyChanged()
            }
        })

        _mediaSection = object : ArrayRecyclerAdapterSection<MediaPickerModel, SecondsMediaPickerCell>(_adapter) {
            override fun onCreateView(): View {
                return SecondsMediaPickerCell(context)
            }

            override fun onBindView(view: View, obj: Any) {
                val cell = view as SecondsMediaPickerCell
                val mp = obj as MediaPickerModel
                // Selection state is applied before the model, so a recycled cell shows the border
                // for its new item rather than its old one.
                cell.isSelected = _selectionHandler.isSelected(mp)
                cell.setMediaPickerModel(mp)
            }
        }

        b_2.a(this).d = object : b_2.a_2 {
            override fun onItemClick(recyclerView: RecyclerView, view: View, position: Int, id: Long): Boolean {
                _adapter.deliverClickEvent(view, position)

                return true
            }
        }

        // The handler is attached before the section is added and the adapter is assigned, so the
        // first bind can already read selection state.
        _mediaSection?.setSelectionHandler(_selectionHandler)
        _adapter.addSection(_mediaSection)

        adapter = _adapter
    }

    /**
     * Deselects every item the handler reports as selected.
     */
    fun clearSelection() {
        _selectionHandler.getSelected().forEach {
            _selectionHandler.deselectItem(it)
        }
    }

    /**
     * Does nothing when the section is missing or has no items. It asserts the main thread because
     * it reads the section's live item list.
     */
    fun selectFirstItem() {
        _mediaSection?.let { section ->
            PlatformUtils.AssertMainThread()
            section._items?.firstOrNull()?.let {
                _selectionHandler.selectItem(it)
            }
        }
    }

    /**
     * Needs an existing selection and stops at the last item without wrapping. For example, with 5
     * items and index 4 selected, 4 + 1 is not below 5, so nothing changes. If the selected model
     * is no longer in the list, indexOf gives −1 and the first item is selected.
     */
    fun selectNextItem() {
        val currentModel = _selectionHandler.getSelected().firstOrNull()
        val currentModels = _mediaSection?.let { section ->
            PlatformUtils.AssertMainThread()
            section._items
        }
        if (currentModel != null && currentModels != null) {
            val currentIndex = currentModels.indexOf(currentModel)

            if (currentIndex + 1 < currentModels.size) {
                val nextModel = currentModels.get(currentIndex + 1)
                _selectionHandler.selectItem(nextModel)
            }
        }
    }

    /**
     * Replaces the section's items; the selection handler is not cleared here.
     */
    fun setMediaPickerItems(list: List<MediaPickerModel>) {
        _mediaSection?.setItems(list)
    }


}
