/*
 * Formats a localized time-ago string for a chat state kind. The resource is looked up by a name
 * built at runtime. Elapsed time picks a unit bucket, and the key becomes
 * chatstate_<keyState>_<unit>. The bucket count is appended after the caller's args as the last
 * format argument. Lookup or formatting failures are logged and return an empty string.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * keyState is spliced into resource names, so changing it needs matching string resources.
 */
enum class ChatStateResource(val keyState: String) {
    Emoji("emoji"),
    Sent("sent"),
    Received("received"),
    GroupReceived("group_received"),
    BirthdayWishes("birthdaywishes"),
    Waved("waved"),
    SentUnwatched("sentunwatched"),
    SentWatched("sentwatched"),
    GroupSentWatched("group_watched"),
    InviteSent("invitesent"),
    VideoInviteSent("videoinvitesent"),
    JOINED("joined"),
    NeedsApproval("needs_approval"),
    ;

    @SuppressLint("DiscouragedApi")
    fun relativeResourceForInstant(
        context: Context,
        date: Instant,
        args: List<Any> = listOf(),
    ): String {
        // Instant.now() is read separately for each unit. A future date gives negative values that
        // land in "now".
        val seconds = ChronoUnit.SECONDS.between(date, Instant.now()).toInt()
        val minutes = ChronoUnit.MINUTES.between(date, Instant.now()).toInt()
        val hours = ChronoUnit.HOURS.between(date, Instant.now()).toInt()
        val days = ChronoUnit.DAYS.between(date, Instant.now()).toInt()
        // Weeks, months and years are approximations: a month is four weeks, so 30 days gives
        // weeks 4 and months 1.
        val weeks = days / 7
        val months = weeks / 4
        val years = months / 12

        // Stays null only for "now", so that string gets no count argument.
        var number: Int? = null

        // The first matching bucket wins; for example, 90 minutes gives hours 1, so the key uses
        // "hoursago" with 1.
        val timeUnit: String = when {
            seconds < 60 -> "now"
            minutes < 60 -> {
                number = minutes
                "minutesago"
            }
            hours < 24 -> {
                number = hours
                "hoursago"
            }
            days < 7 -> {
                number = days
                "daysago"
            }
            weeks < 4 -> {
                number = weeks
                "weeksago"
            }
            months < 12 -> {
                number = months
                "monthsago"
            }
            else -> {
                number = years
                "yearsago"
            }
        }

        // For example, Sent at 3 days gives chatstate_sent_daysago.
        val key = "chatstate_${this.keyState}_$timeUnit"
        // getIdentifier returns 0 when no string has this name, and getString then throws; that is
        // caught below.
        val resourceId = context.resources.getIdentifier(key, "string", context.packageName)

        // Copies the list so the caller's args are not modified. Resource placeholders must expect
        // the count after the caller's args.
        val mutableArgs = args.toMutableList()

        number?.let {
            mutableArgs.add(it)
        }

        return try {
            context.getString(resourceId, *mutableArgs.toTypedArray())
        } catch (ex: Exception) {
            Log.e("ChatStateResource", "Invalid resource identifier $key")
            ""
        }
    }
}
