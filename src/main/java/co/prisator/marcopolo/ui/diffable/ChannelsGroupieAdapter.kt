/*
 * Extends the Groupie adapter so that a listener hears about each item when it is bound to a view
 * holder, and again when that holder is recycled.
 */
package co.prisator.marcopolo.ui.diffable

import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder

class ChannelsGroupieAdapter(private val _listener: ChannelsGroupieAdapterListener) : GroupieAdapter() {
    override fun onBindViewHolder(holder: GroupieViewHolder, position: Int, payloads: MutableList<Any>) {
        // The super call binds the holder first, so holder.item is the item just shown.
        super.onBindViewHolder(holder, position, payloads)
        _listener.onAdapterDidDisplayItem(holder.item)
    }

    override fun onViewRecycled(holder: GroupieViewHolder) {
        // The listener runs before super, while the holder is still bound to its outgoing item.
        _listener.onAdapterDidRecycleItem(holder.item)
        super.onViewRecycled(holder)
    }
}
