/*
 * Adds the item if it is absent, otherwise removes it, mutating the set in place.
 */
package co.prisator.marcopolo.utils

fun <T> MutableSet<T>.toggle(item: T) {
    if (contains(item)) {
        remove(item)
    } else {
        add(item)
    }
}
