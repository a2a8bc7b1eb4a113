/*
 * Keeps a list of skipped user ids under one key-value store key and builds the flow of invite
 * suggestions for the signed-in user. getSkippedUsers and updateSkippedUsers use the same key, so
 * the ids one writes are the ones the other reads. suggestedContacts passes the caller's ids to
 * the DAO to leave them out of the results, and the query runs on the IO dispatcher.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data

import androidx.lifecycle.asFlow
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.invites.AddressBookUtils
import co.prisator.marcopolo.services.ContactsJobService
import co.prisator.marcopolo.ui.screens.contacts.StackedSuggestedInvitesController
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.liveDataArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

class StackedSuggestedContactsDataSource(
    private val ioDispatcher: CoroutineDispatcher,
    private val keyValueStore: KeyValueStore,
    private val suggestedContactDao: SuggestedContactDao,
    private val userManager: UserManagerIntf,
) {
    fun getSkippedUsers(): Flow<ArrayList<Int>> {
        // A missing or null stored list becomes an empty list, so collectors never see null.
        return keyValueStore.liveDataArrayList<Int>("HOME_SCREEN_INVITE_SKIP_LIST").asFlow().map { skippedUserIds: ArrayList<Int>? ->
            skippedUserIds ?: arrayListOf()
        }
    }

    suspend fun updateSkippedUsers(skippedUsersIds: ArrayList<Int>) =
        withContext(ioDispatcher) { keyValueStore.setObject("HOME_SCREEN_INVITE_SKIP_LIST", skippedUsersIds) }

    /**
     * With no current user or no phone number, the result is an empty flow that completes without
     * emitting. Otherwise the DAO's default limit applies, along with its one-day invite cutoff
     * computed at call time.
     */
    fun suggestedContacts(excludeUserIds: List<Int>): Flow<List<SuggestedContactRoom>> = userManager.getCurrentUser()?.phone?.let {
        suggestedContactDao.contactInviteSuggestions(currentUserPhone = it, excludeUserIds = excludeUserIds)
            .onStart {
                // Wait for the contacts sync and the unregistered users update before the query runs.
                ContactsJobService.waitForContacts()
                AddressBookUtils.waitForUpdateUnregisteredUsers(StackedSuggestedInvitesController.UNREG_USERS_MAX_WAIT_TIME, keyValueStore)
            }
            .flowOn(ioDispatcher)
    } ?: emptyFlow()
}
