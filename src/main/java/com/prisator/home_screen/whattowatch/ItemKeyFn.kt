package com.prisator.home_screen.whattowatch

// Maps a lazy-list index to the key of the item at that index.
internal class ItemKeyFn(private val key: (item: Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    /**
     * An index outside items throws. Keys must be unique within the list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
