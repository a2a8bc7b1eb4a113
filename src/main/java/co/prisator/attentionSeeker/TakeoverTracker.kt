/*
 * Returns every TakeoverTrackerKey entry absent from the receiver list, as a set.
 */
package co.prisator.attentionSeeker

fun List<TakeoverTrackerKey>.invertedSet(): Set<TakeoverTrackerKey> =
    TakeoverTrackerKey.entries
        .filterNot { contains(it) }
        .toSet()
