/*
 * String and date helpers that split text into user-perceived characters, keep phone numbers from
 * breaking across lines, and format a month and day with a localized long month name.
 */
package co.prisator.marcopolo.utils

import android.icu.text.BreakIterator
import android.icu.text.DateFormat
import java.time.MonthDay
import java.time.ZoneId
import java.util.Date
import java.util.Locale

fun String.asCharacterSequence() : Sequence<String> {
    return sequence {
        val iter: BreakIterator = BreakIterator.getCharacterInstance()
        iter.setText(this@asCharacterSequence)
        // Yields the text between consecutive ICU character boundaries, so an emoji built from
        // several code points comes out as one element; empty text yields nothing because next()
        // returns DONE at once.
        var characterBoundary = iter.first()
        var next = iter.next()
        while (next != BreakIterator.DONE) {
            yield(substring(characterBoundary, next))
            characterBoundary = next
            next = iter.next()
        }
    }
}

fun String.nonBreakingPhoneNumber(): String {
    return this
        .replace(" ", "\u00a0") // non-breaking space
        .replace("-", "\u2011") // non-breaking hyphen
        .replace("+", "+\u2060") // word joiner (non-breaking + non-width)
}

fun MonthDay.formatMonthLong(): String {
    val dateFormat = DateFormat.getInstanceForSkeleton("MMMMd", Locale.getDefault())
    // 2000 is a leap year, so February 29 stays the 29th instead of being adjusted to the 28th;
    // the MMMMd skeleton leaves the year out of the result.
    val epoch = atYear(2000).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    return dateFormat.format(Date(epoch))
}
