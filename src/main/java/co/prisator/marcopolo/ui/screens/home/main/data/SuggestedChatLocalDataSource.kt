/*
 * Computes a suggested-chat count off the calling thread: users who joined after the later of the
 * stored last-view time and 30 days ago, excluding a stored skip list of ids. When that view time
 * is not today, users with a birthday today are added. Both counts come from User queries that are
 * awaited one after the other.
 */
package co.prisator.marcopolo.ui.screens.home.main.data

import android.text.format.DateUtils
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.awaitTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.HashSet

class SuggestedChatLocalDataSource(
    private val ioDispatcher: CoroutineDispatcher,
    private val preferences: KeyValueStore,
) {
    suspend fun getSuggestedCount() = withContext(ioDispatcher) {
        // Go back 30 days
        val lastJoinAmountDays = 30
        val calendar = Calendar.getInstance()

        // Calendar is lenient by default, so going below day 1 rolls back into the previous year,
        // e.g. day 10 minus 30.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - lastJoinAmountDays)

        // clamp to 30 days ago if they were viewing before that
        val maxSeconds = preferences.getLong("SUGGESTED_TOP_TAB_LAST_VIEW_MS")
        val lastViewMs = if (maxSeconds < calendar.timeInMillis) calendar.timeInMillis else maxSeconds
        @Suppress("UNCHECKED_CAST")
        val userBlackList = preferences.getObject("HOME_SUGGESTED_CHATS_SKIP_LIST", false) as HashSet<String>?
            ?: HashSet()

        // The cutoff is passed in seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000.
        return@withContext User.countRecentlyJoinedUsersExcept(lastViewMs / 1000, userBlackList)
            .awaitTask().toInt().let { suggestCount ->
                if (DateUtils.isToday(lastViewMs)) {
                    suggestCount
                } else {
                    // Birthdays stop counting once the clamped view time falls on today.
                    suggestCount + User.countAllWithBirthdayToday().awaitTask().toInt()
                }
            }
    }
}
