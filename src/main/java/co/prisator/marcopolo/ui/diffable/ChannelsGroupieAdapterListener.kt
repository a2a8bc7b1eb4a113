/*
 * Callbacks that ChannelsGroupieAdapter fires as items are displayed and recycled.
 */
package co.prisator.marcopolo.ui.diffable

import com.xwray.groupie.Item

interface ChannelsGroupieAdapterListener {
    fun onAdapterDidDisplayItem(item: Item<*>)
    fun onAdapterDidRecycleItem(item: Item<*>)
}
