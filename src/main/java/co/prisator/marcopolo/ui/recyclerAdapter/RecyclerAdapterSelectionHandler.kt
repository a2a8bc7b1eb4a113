/*
 * Tracks which items are selected, keeping each item's bound view so that view's selected flag can
 * be cleared on deselection, and reports every change to one optional listener. Selection changes
 * come either from code through selectItem and deselectItem or from views through
 * itemSelectionChanged. bindSelectedItem attaches a view once one is bound. When multi-select is
 * off, each new selection deselects all other items.
 */
package co.prisator.marcopolo.ui.recyclerAdapter

import android.view.View
import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils.AssertMainThread

class RecyclerAdapterSelectionHandler<T> {

    private var _selectionListener: SelectionListener<T>? = null
    /**
     * Insertion order is kept, so selected lists items in the order they were selected; a value
     * stays null until a view is bound.
     */
    private val _selectionMap: MutableMap<T, View?> = LinkedHashMap()
    private var _multiSelect = true

    val selected: Set<T>
        get() = _selectionMap.keys.toSet()

    /**
     * Turning multi-select off does not trim an existing selection; only the next selection does.
     */
    fun setMultiSelect(enable: Boolean) {
        _multiSelect = enable
    }

    @MainThread
    fun isSelected(item: T): Boolean {
        AssertMainThread()
        return _selectionMap.containsKey(item)
    }

    @MainThread
    fun setSelectionListener(selectionListener: SelectionListener<T>?) {
        AssertMainThread()
        _selectionListener = selectionListener
    }

    @MainThread
    fun deselectItem(item: T) {
        AssertMainThread()

        if (_selectionMap.containsKey(item)) {
            // The selected flag is cleared only if a view was bound for the item.
            _selectionMap.remove(item)?.isSelected = false
            _selectionListener?.onItemSelectionChange(item, false)
        }
    }

    @MainThread
    fun selectItem(item: T) {
        AssertMainThread()

        if (!_selectionMap.containsKey(item)) {
            // The item is stored without a view; in single-select mode the other items are
            // deselected, and their false callbacks fire, before this item's true callback.
            updateMapForNewSelection(null, item)
            _selectionListener?.onItemSelectionChange(item, true)
        }
    }

    fun bindSelectedItem(view: View?, item: T) {
        // Only items that are already selected get a view, so binding never selects anything.
        if(_selectionMap.containsKey(item)) {
            _selectionMap[item] = view
        }
    }

    @MainThread
    fun itemSelectionChanged(view: View?, item: T, selected: Boolean) {
        AssertMainThread()

        if (selected) {
            updateMapForNewSelection(view, item)
        } else {
            // Removing here leaves the view's selected flag alone, and the listener below fires
            // even when the state did not change.
            _selectionMap.remove(item)
        }
        _selectionListener?.onItemSelectionChange(item, selected)
    }

    private fun updateMapForNewSelection(view: View?, item: T) {
        _selectionMap[item] = view

        if (!_multiSelect) {
            // Deselect all but the latest selected item.
            val itemsToRemove: MutableList<T> = ArrayList()
            // Keys are collected first because deselectItem removes entries from the map, which
            // must not happen while its keys are being iterated.
            for (existing in _selectionMap.keys) {
                if (existing != item) {
                    itemsToRemove.add(existing)
                }
            }
            for (removeItem in _selectionMap.keys) {
                if (removeItem != item) {
                    itemsToRemove.add(removeItem)
                }
            }
            for (removeItem in itemsToRemove) {
                deselectItem(removeItem)
            }
        }
    }

    fun interface SelectionListener<T> {
        fun onItemSelectionChange(item: T, selected: Boolean)
    }

}
