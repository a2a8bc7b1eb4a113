/*
 * Returns today's date from the system clock via now(), which subclasses may override.
 */
package co.prisator.marcopolo.utils

import java.time.LocalDate

open class MPCalendar {
    open fun now(): LocalDate = LocalDate.now()
}
