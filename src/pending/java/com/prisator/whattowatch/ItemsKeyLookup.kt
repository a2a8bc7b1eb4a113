/*
 * Maps a lazy-list index to a key by passing the item at that index to key; an index outside items
 * throws.
 */
package com.prisator.whattowatch

private class ItemsKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
