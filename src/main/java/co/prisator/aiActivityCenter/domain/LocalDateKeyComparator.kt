/*
 * Compares date-keyed map entries by key alone, in reverse order; entry values play no part.
 */
package co.prisator.aiActivityCenter.domain

import java.time.LocalDate

/** Orders date-keyed entries latest date first. */
internal class LocalDateKeyComparator : Comparator<Map.Entry<LocalDate, *>> {
    override fun compare(
        a: Map.Entry<LocalDate, *>,
        b: Map.Entry<LocalDate, *>,
    ) = compareValues(b.key, a.key)
}
