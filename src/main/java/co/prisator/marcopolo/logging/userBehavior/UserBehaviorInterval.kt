/*
 * Look-back windows; each read of controlDate recomputes now minus the window's days, so
 * SEVEN_DAYS yields one week ago.
 */
package co.prisator.marcopolo.logging.userBehavior

import java.util.Calendar
import java.util.Date

enum class UserBehaviorInterval(private val days: Int) {
    SEVEN_DAYS(7);

    val controlDate: Date
        get() {
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar.add(Calendar.DAY_OF_MONTH, 0 - days)
            return calendar.time
        }
}
