package co.prisator.marcopolo.ui.diffable

import com.xwray.groupie.Group
import com.xwray.groupie.GroupDataObserver
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item

/**
 * A one-row group holding the nested list item; the nested adapter holds that row's own items.
 */
internal class CustomGroup(
    private val item: Item<*>,
    val adapter: GroupieAdapter,
) : Group {
    private val observers = mutableListOf<GroupDataObserver>()

    override fun getItemCount(): Int = 1

    override fun getItem(position: Int): Item<*> {
        if (position != 0) throw IndexOutOfBoundsException("Wanted item at position $position but a CustomGroup has one item")
        return item
    }

    override fun getPosition(item: Item<*>): Int = if (item === this.item) 0 else -1

    override fun registerGroupDataObserver(groupDataObserver: GroupDataObserver) {
        observers.add(groupDataObserver)
    }

    override fun unregisterGroupDataObserver(groupDataObserver: GroupDataObserver) {
        observers.remove(groupDataObserver)
    }
}
