package co.prisator.common.utils

/**
 * A collection of useful date format constants.
 *
 * - [DetailedTimestamp]: `"dd LLL 'at' hh:mm a"` - For example, 05 Jul at 01:35 PM.
 * - [TimeOfDay]: `"hh:mm a"` - A basic a.m./p.m. time format, such as 01:35 PM.
 */
object DateFormat {
    /**
     * LLL is the standalone month abbreviation, the quoted 'at' is literal text, and hh is the
     * 12-hour clock.
     */
    const val DetailedTimestamp = "dd LLL 'at' hh:mm a"
    const val TimeOfDay = "hh:mm a"
}
