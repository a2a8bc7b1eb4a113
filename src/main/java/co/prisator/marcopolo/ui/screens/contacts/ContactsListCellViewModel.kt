/*
 * Holds the observable state that one contacts list row binds to. The state is filled either from
 * an app User through config or from a PhoneContact through configPhoneContact. config runs in
 * viewModelScope and sets user, phone and name right away. It then looks up the user's
 * conversation and message count before publishing the invite state. Each config call cancels the
 * job from the previous call, so a reused row shows only the state of its latest user.
 */
package co.prisator.marcopolo.ui.screens.contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import co.prisator.common.rx.Property
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.PhoneUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ContactsListCellViewModel : ViewModel() {
    var userName: Property<String?> = Property(null)
    var phone: Property<String?> = Property(null)
    var user: Property<User?> = Property(null)
    var contactInviteState: Property<ContactInviteState> = Property(ContactInviteState.CHAT)

    private var configJob: Job? = null

    /**
     * Returns the launched job. The also block cancels any earlier job and stores this one, so a
     * slow lookup for a previous user cannot overwrite the row.
     */
    fun config(user: User): Job = viewModelScope.launch {
        this@ContactsListCellViewModel.user.set(user)
        phone.set(getUserPhoneNumber(user))
        userName.set(user.getFullName())
        val inviteState = getContactInviteState(user)
        // Throws if this job was cancelled during the lookups, so a stale invite state is never
        // set.
        ensureActive()
        contactInviteState.set(inviteState)
    }.also { configJob?.cancel(); configJob = it }

    fun configPhoneContact(phoneContact: PhoneContact) {
        // Clears user and phone so values from an earlier config do not linger; the formatted
        // number is shown as the name.
        user.set(null)
        userName.set(PhoneUtils.getFormattedNumber(phoneContact.phoneNumber))
        phone.set(null)
        contactInviteState.set(phoneContact.contactInviteState)
    }

    private fun getUserPhoneNumber(user: User): String? {
        return user.formattedPhone
    }

    // Unreachable users get INVITE until an invite link was sent or messages exist, then FOLLOWUP once a link was sent.
    private suspend fun getContactInviteState(user: User): ContactInviteState {
        val conversation: Conversation? = Conversation.queryByRecipient(user).getSynchronouslyOnMain()

        // A missing conversation counts as zero messages.
        val messageCount = conversation?.queryAllMessagesCount(true)?.getSynchronouslyOnMain() ?: 0L

        // Example: an unreachable user whose conversation has inviteLinkSentAtSec 0 and 3 messages
        // fails both flags and gets CHAT. A reachable user always gets CHAT.
        val isInvite =
            !user.isRegisteredAndReachable && (conversation == null || conversation.inviteLinkSentAtSec == 0L && messageCount == 0L)
        val isFollowup = !user.isRegisteredAndReachable && conversation != null && conversation.inviteLinkSentAtSec > 0L

        return when {
            isInvite -> ContactInviteState.INVITE
            isFollowup -> ContactInviteState.FOLLOWUP
            else -> ContactInviteState.CHAT
        }
    }

    enum class ContactInviteState {
        CHAT, INVITE, FOLLOWUP, NONE
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return (ContactsListCellViewModel() as T)
        }
    }
}
