/*
 * Maps a lazy-list index to a content type by looking up the item at that index and passing it to
 * contentType.
 */
package com.prisator.whattowatch

private class ItemsContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
