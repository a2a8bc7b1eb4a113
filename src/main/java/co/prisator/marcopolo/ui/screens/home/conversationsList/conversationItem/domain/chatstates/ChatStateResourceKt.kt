/*
 * Formats an Instant as a localized relative timestamp using compiled string resources. It uses
 * the same bucketing as ChatStateResource but no state prefix. It takes a Clock, so "now" can be
 * fixed, and passes Long counts.
 */
@file:JvmName("ChatStateResourceKt")

package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates

import android.annotation.SuppressLint
import android.content.Context
import co.prisator.marcopolo.R
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit

@SuppressLint("DiscouragedApi")
fun Instant.toChatStateTimestamp(
    context: Context,
    clock: Clock = Clock.systemDefaultZone(),
): String {
    // Each unit reads the clock separately; with a fixed clock, all values agree.
    val seconds = ChronoUnit.SECONDS.between(this, Instant.now(clock))
    val minutes = ChronoUnit.MINUTES.between(this, Instant.now(clock))
    val hours = ChronoUnit.HOURS.between(this, Instant.now(clock))
    val days = ChronoUnit.DAYS.between(this, Instant.now(clock))
    val weeks = days / 7
    // For example, 400 days gives weeks 57, months 14 and years 1, so the result uses the yearsago
    // string.
    val months = weeks / 4
    val years = months / 12

    // Future instants give negative values and return the "now" string.
    return when {
        seconds < 60 -> {
            context.getString(R.string.chatstate_timestamp_now)
        }

        minutes < 60 -> {
            context.getString(R.string.chatstate_timestamp_minutesago, minutes)
        }

        hours < 24 -> {
            context.getString(R.string.chatstate_timestamp_hoursago, hours)
        }

        days < 7 -> {
            context.getString(R.string.chatstate_timestamp_daysago, days)
        }

        weeks < 4 -> {
            context.getString(R.string.chatstate_timestamp_weeksago, weeks)
        }

        months < 12 -> {
            context.getString(R.string.chatstate_timestamp_monthsago, months)
        }

        else -> {
            context.getString(R.string.chatstate_timestamp_yearsago, years)
        }
    }
}
