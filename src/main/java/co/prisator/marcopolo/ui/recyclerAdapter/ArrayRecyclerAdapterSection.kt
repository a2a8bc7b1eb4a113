/*
 * Keeps a section's items in an in-memory list and serves counts, items and stable IDs from that
 * list to the sectioned adapter through the typed-section overrides. Each mutator edits the list
 * and then notifies _adapter so the rows refresh. Every method calls AssertMainThread before
 * touching the list.
 */
package co.prisator.marcopolo.ui.recyclerAdapter

import android.view.View
import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils.AssertMainThread

abstract class ArrayRecyclerAdapterSection<T : Any?, ViewType : View> @JvmOverloads constructor(
        adapter: SectionedRecyclerAdapter,
        headerFactory: RecyclerAdapterSection.HeaderFactory? = null
) : TypedRecyclerAdapterSection<T, ViewType>(adapter, headerFactory) {

    /**
     * Wraps a fixed header view in a HeaderFactory that returns the same view instance on every
     * call.
     */
    constructor(adapter: SectionedRecyclerAdapter, headerView: View) : this(adapter, object : RecyclerAdapterSection.HeaderFactory() {
        override fun onCreateHeaderView(): View = headerView
    })

    private val _items: MutableList<T> = ArrayList()

    /**
     * Exposes the backing list itself rather than a copy, so a reference held by a caller shows
     * later edits.
     */
    open val items: List<T>
        get() {
            AssertMainThread()
            return _items
        }

    override fun getItemCount(): Int {
        AssertMainThread()
        // Items count only while the section is visible: if super returns 1 and there are three
        // items, a visible section gives 4 and a hidden one gives 1.
        return super.getItemCount() + if (isSectionVisible) _items.size else 0
    }

    override fun getStableItemId(position: Int): Long {
        AssertMainThread()
        // The ID comes from the item's hashCode, so equal items share an ID and a null item maps
        // to 0.
        return _items[position]?.hashCode()?.toLong() ?: 0
    }

    @MainThread
    override fun isHeaderVisible(): Boolean {
        AssertMainThread()
        // The header needs the base condition plus either at least one item or _showHeaderIfEmpty
        // set.
        return super.isHeaderVisible() && (_items.size > 0 || _showHeaderIfEmpty)
    }

    override fun getTypedItemCount(): Int {
        AssertMainThread()
        return _items.size
    }

    @MainThread
    override fun getTypedItem(position: Int): T {
        AssertMainThread()
        return _items[position]
    }

    @MainThread
    fun replaceItem(item: T, pos: Int) {
        AssertMainThread()
        // Removing and then inserting at pos keeps the list size and every other item's position
        // unchanged; pos must already be a valid index.
        _items.removeAt(pos)
        _items.add(pos, item)
        _adapter.notifyItemChanged(pos)
        _adapter.notifyDataSetChanged()
    }

    @MainThread
    fun addItem(item: T) {
        AssertMainThread()
        _items.add(item)
        _adapter.notifyChanged()
    }

    @MainThread
    fun addItem(position: Int, item: T) {
        AssertMainThread()
        _items.add(position, item)
        _adapter.notifyChanged()
    }

    @MainThread
    fun addItems(items: List<T>) {
        AssertMainThread()
        _items.addAll(items)
        _adapter.notifyChanged()
    }

    @MainThread
    fun removeItem(item: T) {
        AssertMainThread()
        _items.remove(item)
        _adapter.notifyChanged()
    }

    /**
     * Replaces the whole contents and sends a single change notification; unlike the other
     * mutators, subclasses can override it.
     */
    open fun setItems(items: List<T>) {
        AssertMainThread()
        _items.clear()
        _items.addAll(items)
        _adapter.notifyChanged()
    }

    @MainThread
    fun clear() {
        AssertMainThread()
        _items.clear()
        _adapter.notifyChanged()
    }

    @MainThread
    fun containsItem(item: T): Boolean {
        AssertMainThread()
        return _items.contains(item)
    }

    @MainThread
    fun indexOf(item: T): Int {
        AssertMainThread()
        return _items.indexOf(item)
    }

}
