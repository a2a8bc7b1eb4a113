/*
 * Adds the item when the set lacks it, otherwise removes it.
 */
package co.prisator.marcopolo.utils

fun <T> MutableSet<T>.toggle(item: T) {
    if (contains(item))
        remove(item)
    else
        add(item)
}
