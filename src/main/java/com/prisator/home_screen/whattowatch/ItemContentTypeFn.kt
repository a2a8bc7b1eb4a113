/*
 * Maps a lazy-list index to the content type of the item at that index.
 */
package com.prisator.home_screen.whattowatch

internal class ItemContentTypeFn(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
