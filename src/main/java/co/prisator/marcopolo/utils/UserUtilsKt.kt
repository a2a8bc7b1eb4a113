/*
 * Holds the shared constants UserUtils relies on: the sort order for its profile query and the
 * avatar and color tables it indexes by id modulo size. Each table has 12 entries, so any
 * non-negative id lands on a valid slot. It also adds a birthday extension on User that turns the
 * stored birthday string into a MonthDay, accepting either a month-day form or a full date and
 * yielding null when neither parses.
 */
@file:JvmName("UserUtilsKt")

package co.prisator.marcopolo.utils

import android.provider.ContactsContract
import co.prisator.common.utils.log
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import java.time.MonthDay
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Passed as the sortOrder of the profile query; ascending order puts rows with IS_PRIMARY 0 before
 * those with 1.
 */
internal const val SORT: String = "${ContactsContract.CommonDataKinds.Phone.IS_PRIMARY} ASC"

/**
 * Rectangular user avatars, indexed by user id modulo 12.
 */
internal val DEFAULT_AVATARS = intArrayOf(
    R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3, R.drawable.avatar_4,
    R.drawable.avatar_5, R.drawable.avatar_6, R.drawable.avatar_7, R.drawable.avatar_8,
    R.drawable.avatar_9, R.drawable.avatar_10, R.drawable.avatar_11, R.drawable.avatar_12
)

/**
 * Colors paired by position with the avatar tables, indexed by user id.
 */
internal val DEFAULT_AVATAR_BACKGROUND_COLORS = intArrayOf(
    R.color.avatar_bg_1, R.color.avatar_bg_2, R.color.avatar_bg_3, R.color.avatar_bg_4,
    R.color.avatar_bg_5, R.color.avatar_bg_6, R.color.avatar_bg_7, R.color.avatar_bg_8,
    R.color.avatar_bg_9, R.color.avatar_bg_10, R.color.avatar_bg_11, R.color.avatar_bg_12
)

internal val DEFAULT_ROUND_AVATARS = intArrayOf(
    R.drawable.avatar_round_1, R.drawable.avatar_round_2, R.drawable.avatar_round_3,
    R.drawable.avatar_round_4, R.drawable.avatar_round_5, R.drawable.avatar_round_6,
    R.drawable.avatar_round_7, R.drawable.avatar_round_8, R.drawable.avatar_round_9,
    R.drawable.avatar_round_10, R.drawable.avatar_round_11, R.drawable.avatar_round_12
)

internal val DEFAULT_GROUP_AVATARS = intArrayOf(
    R.drawable.group_avatar_1, R.drawable.group_avatar_2, R.drawable.group_avatar_3,
    R.drawable.group_avatar_4, R.drawable.group_avatar_5, R.drawable.group_avatar_6,
    R.drawable.group_avatar_7, R.drawable.group_avatar_8, R.drawable.group_avatar_9,
    R.drawable.group_avatar_10, R.drawable.group_avatar_11, R.drawable.group_avatar_12
)

internal val DEFAULT_GROUP_ROUND_AVATARS = intArrayOf(
    R.drawable.group_round_avatar_1, R.drawable.group_round_avatar_2,
    R.drawable.group_round_avatar_3, R.drawable.group_round_avatar_4,
    R.drawable.group_round_avatar_5, R.drawable.group_round_avatar_6,
    R.drawable.group_round_avatar_7, R.drawable.group_round_avatar_8,
    R.drawable.group_round_avatar_9, R.drawable.group_round_avatar_10,
    R.drawable.group_round_avatar_11, R.drawable.group_round_avatar_12
)

/**
 * Recomputed on each access. Null or an empty string gives null without a parse attempt or a
 * warning.
 */
val User.birthMonthDay: MonthDay?
    get() = when (birthday) {
        null, "" -> null
        else -> {
            try {
                // The default MonthDay format, as in "--03-14" for March 14.
                MonthDay.parse(birthday)
            } catch (e: DateTimeParseException) {
                try {
                    // Falls back to a full date such as "1990-03-14", keeping month and day and
                    // dropping the year.
                    MonthDay.parse(birthday, DateTimeFormatter.ISO_LOCAL_DATE)
                } catch (f: DateTimeParseException) {
                    // Only the second failure is logged; the first exception is discarded.
                    log.warn("Failed to parse user birthday", f)
                    null
                }
            }
        }
    }
