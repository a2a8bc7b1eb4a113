/*
 * Holds the state of a group conversation's info screen as LiveData that a view observes. The
 * block passed to viewObservable.bind with the conversation's updateObservable writes every field
 * from the current conversation. The handle it returns is kept so that unbind can release it.
 * members builds the ordered member list on demand, and Factory passes its constructor arguments
 * straight through.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser

@StabilityInferred(parameters = 0)
class GroupInfoViewModel(
    context: ResourceProviderIntf,
    private val viewObservable: ViewObservable,
    val conversation: Conversation,
    val source: String?,
    val fromHome: Boolean
) : ViewModel() {

    /**
     * Chosen once at construction, so fromHome = true always yields HOME_GROUP_INFO_DUPLICATE for
     * this instance.
     */
    val inviteSource =
        if (fromHome) SenderSourceOfInteraction.HOME_GROUP_INFO_DUPLICATE
        else SenderSourceOfInteraction.CONVERSATION_GROUP_INFO_DUPLICATE

    /**
     * A getter, so each read asks the conversation again rather than caching the answer.
     */
    val canCurrentUserEdit get() = conversation.canCurrentUserEdit()

    /**
     * Each public LiveData is a read-only view of the private mutable field below it, and only the
     * binding block writes those fields.
     */
    val title: LiveData<String> get() = _title
    private val _title = MutableLiveData<String>()

    val titleViewHint: LiveData<String?> get() = _titleViewHint
    private val _titleViewHint = MutableLiveData<String?>()

    val editIconOverlayVisibility: LiveData<Int> get() = _editIconOverlayVisibility
    private val _editIconOverlayVisibility = MutableLiveData<Int>()

    val editTitleHintVisibility: LiveData<Int> get() = _editTitleHintVisibility
    private val _editTitleHintVisibility = MutableLiveData<Int>()

    val notificationsEnabled: LiveData<Boolean> get() = _notificationsEnabled
    private val _notificationsEnabled = MutableLiveData<Boolean>()

    val adminSettingsVisibility: LiveData<Int> get() = _adminSettingsVisibility
    private val _adminSettingsVisibility = MutableLiveData<Int>()

    val watchWelcomeVideoVisibility: LiveData<Int> get() = _watchWelcomeVideoVisibility
    private val _watchWelcomeVideoVisibility = MutableLiveData<Int>()

    val shareLinkVisibility: LiveData<Int> get() = _shareLinkVisibility
    private val _shareLinkVisibility = MutableLiveData<Int>()

    val duplicateGroupVisibility: LiveData<Int> get() = _duplicateGroupVisibility
    private val _duplicateGroupVisibility = MutableLiveData<Int>()

    val createSharecastVisibility: LiveData<Int> get() = _createSharecastVisibility
    private val _createSharecastVisibility = MutableLiveData<Int>()


    /**
     * Declared after all the MutableLiveData fields so they are already initialized if bind runs
     * the block during construction. LiveData.value must be set on the main thread.
     */
    private val _conversationBinding = viewObservable.bind(conversation.updateObservable) {
        _title.value = conversation.title
        _titleViewHint.value = if (canCurrentUserEdit) context.stringResource(R.string.group_info_title_hint) else null
        _editIconOverlayVisibility.value = if (canCurrentUserEdit) View.VISIBLE else View.GONE
        _editTitleHintVisibility.value = if (canCurrentUserEdit) View.VISIBLE else View.GONE
        _notificationsEnabled.value = !conversation.isMuted
        // The welcome video row appears only when welcomeVideoXID is non-null.
        _watchWelcomeVideoVisibility.value = if (conversation.welcomeVideoXID != null) View.VISIBLE else View.GONE
        val isAdmin = conversation.isCurrentUserAdmin
        _adminSettingsVisibility.value = if (isAdmin) View.VISIBLE else View.GONE
        _shareLinkVisibility.value = if (isAdmin) View.VISIBLE else View.GONE

        // Duplicate and sharecast share one rule: a restricted group hides both from non-admins,
        // while an unrestricted group or an admin sees both.
        val showDuplicateGroup = !conversation.isRestricted || isAdmin
        _duplicateGroupVisibility.value = if (showDuplicateGroup) View.VISIBLE else View.GONE

        val showCreateSharecast = !conversation.isRestricted || isAdmin
        _createSharecastVisibility.value = if (showCreateSharecast) View.VISIBLE else View.GONE
    }

    /**
     * Recomputed on every read, with the current user first, then other admins by fullName, then
     * everyone else by fullName. For example, me, admin Zed, member Amy and admin Bo give me, Bo,
     * Zed, Amy. first throws if no user is the current one.
     */
    val members: List<ConversationUser>
        get() {
            val members = conversation.conversationUsers
            val me = members.first { it.user.isCurrentUser }
            val admins = members.filter { !it.user.isCurrentUser && it.isAdmin }
                .sortedBy { it.user.fullName }
            val others = members.filter { !it.user.isCurrentUser && !it.isAdmin }
                .sortedBy { it.user.fullName }
            return listOf(me) + admins + others
        }

    /**
     * Hands the stored binding back to viewObservable so the block stops writing these fields.
     */
    fun unbind() {
        viewObservable.unbind(_conversationBinding)
    }

    @StabilityInferred(parameters = 0)
    class Factory(
        private val _context: ResourceProviderIntf,
        private val _viewObservable: ViewObservable,
        private val _conversation: Conversation,
        private val _source: String?,
        private val _fromHome: Boolean,
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored and a GroupInfoViewModel is always returned, so the unchecked cast
         * holds only when that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GroupInfoViewModel(
                _context,
                _viewObservable,
                _conversation,
                _source,
                _fromHome,
            ) as T
        }
    }
}
