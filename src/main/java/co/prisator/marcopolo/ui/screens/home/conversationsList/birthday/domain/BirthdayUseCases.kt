/*
 * Decides whether the current user's birthday celebration should show, and lets it be hidden for
 * the rest of the calendar year. A stored year is observed from the key-value store as a flow. On
 * each emission the user table is queried for a celebrant matching the current user and the
 * current time, unless the stored year is not before the current one. clearBirthdayCelebration
 * writes the current year under the same key that the flow reads.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.birthday.domain

import androidx.lifecycle.asFlow
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.utils.MPCalendar
import co.prisator.marcopolo.utils.liveDataInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class BirthdayUseCases(
    private val userDao: UserDao,
    userManager: CurrentUserManager,
    private val preferences: KeyValueStore,
    private val calendar: MPCalendar,
) {
    // Year in which the celebration was last cleared; 0 when it never was.
    private val birthdayHiddenYear: Flow<Int> = preferences
        .liveDataInt("HOME_SCREEN_BIRTHDAY_HIDDEN_YEAR")
        .asFlow()
        .map { it ?: 0 }

    /**
     * Example: a stored value of 0 (never cleared) is below any current year, so the query runs; a
     * stored value equal to the current year gives null.
     */
    val birthdayCelebrant: Flow<UserRoom?> = birthdayHiddenYear
        .map { birthdayHiddenYear ->
            val currentUserXid = userManager.currentUserXid

            return@map when {
                // With no signed-in user there is no id to query by, so nothing is shown.
                currentUserXid == null -> null
                // This runs only when the stored year emits, so a change in the user or the date
                // is not picked up until the next emission.
                calendar.now().year > birthdayHiddenYear -> userDao.celebrantUser(
                    currentUserXid.raw,
                    calendar.now()
                )
                else -> null
            }
        }

    fun clearBirthdayCelebration() {
        val year = calendar.now().year
        preferences.setInteger(
            "HOME_SCREEN_BIRTHDAY_HIDDEN_YEAR",
            year
        )
    }
}
