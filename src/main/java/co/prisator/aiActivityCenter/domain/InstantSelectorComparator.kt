package co.prisator.aiActivityCenter.domain

import java.time.Instant

/** Orders items by the selected timestamp, newest first. */
internal class InstantSelectorComparator<T>(
    private val getTimestamp: T.() -> Instant,
) : Comparator<T> {
    /**
     * The selector runs twice per comparison; swapping a and b sorts newest first.
     */
    override fun compare(
        a: T,
        b: T,
    ) = compareValues(b.getTimestamp(), a.getTimestamp())
}
