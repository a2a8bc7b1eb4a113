/*
 * Applies the broadcast sharing choices from a settings screen to a conversation and invites the
 * chosen viewers. commitChanges writes a changed sharing type or viewers-can-invite flag to the
 * local conversation and queues a server patch. In the same background task it loads the invited
 * users and invites the registered ones directly. Back on the main thread it either finishes or
 * hands unregistered users with known phones to the delegate. Progress and errors leave only
 * through the optional delegate as FinishState and ErrorState values, while inviteUnregisteredUser
 * fetches a per-user link for a share sheet and the companion packs and unpacks the result in an
 * Intent.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BatchContext
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.ActivityOrFragment
import co.prisator.marcopolo.utils.makeText
import java.util.EnumSet

/**
 * The ActivityOrFragment supplies the context, inflater and activity for toasts and share sheets;
 * _isInCreateFlow picks the create or info variants of analytics and invite sources.
 */
class BroadcastSharingSettingsController(
    private val _activityOrFragment: ActivityOrFragment,
    private val _conversation: Conversation,
    private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    private val _isInCreateFlow: Boolean,
    private val _delegate: BroadcastSharingSettingsControllerDelegate? = null
) {

    private val _analytics = BroadcastAnalytics(_conversation)

    fun inviteUnregisteredUser(user: User) {
        Conversation.getBroadcastInviteLink(_conversation, user)
            .completeOnMain { response ->
                if (response.inviteLink.isNullOrEmpty() || response.status != null) {
                    _delegate?.updateErrorState(ErrorState.CreatingInviteLink)
                } else {
                    showShareSheetForInvite(user, response.inviteLink!!)
                }
            }
    }

    /**
     * A null invitedUserIds means no viewer list came back, which commitChanges treats as nothing
     * to add.
     */
    data class SharingModelResult(val sharingType: BroadcastSharingType, val invitedUserIds: List<Int>?)

    interface BroadcastSharingSettingsControllerDelegate {

        /**
         * Every member except handleInviteUnregisteredUsers has an empty default, so implementers
         * override only what they show.
         */
        fun updateErrorState(errorState: ErrorState) {}
        fun updateFinishState(finishState: FinishState) {}

        fun handleInviteUnregisteredUsers(unregisteredUsersToInvite: List<User>)
        fun finishCommittingChanges(resultCode: Int) {}
    }

    /**
     * Worked case: INVITE_ONLY with ids [3, 7], the type already INVITE_ONLY and viewersCanInvite
     * null gives no SavingChanges state; if user 3 is registered and user 7 is not but has a
     * phone, the completion shows a toast, reports InvitingUnregisteredUsers and passes [7] to the
     * delegate, which then owns finishing because finishCommittingChanges is not called on that
     * branch.
     */
    fun commitChanges(sharingModelResult: SharingModelResult, viewersCanInvite: Boolean? = null) {
        val sharingType = sharingModelResult.sharingType
        val invitedUserIds = sharingModelResult.invitedUserIds

        // Viewers are added only for INVITE_ONLY; other types ignore any ids.
        val addViewers =
            (sharingType == BroadcastSharingType.INVITE_ONLY) && (invitedUserIds != null)
        val changeSharingType : Boolean =
            (sharingType != _conversation.broadcastSharingType)
        // A null viewersCanInvite means leave the flag as it is.
        val changeViewersCanInvite : Boolean =
            (viewersCanInvite != null) &&
            (viewersCanInvite != _conversation.broadcastViewersCanInvite)

        // common analytics
        if (_isInCreateFlow && viewersCanInvite != null) {
            _analytics.onCreateInviteFinish(sharingType, viewersCanInvite, invitedUserIds?.size ?: 0)
        }

        // Filled inside the background task and read in its main-thread completion, so they are
        // declared outside both lambdas.
        var registeredUsersToInvite = listOf<User>()
        var unregisteredUsersToInvite = listOf<User>()

        if (changeSharingType || changeViewersCanInvite) {
            _delegate?.updateFinishState(FinishState.SavingChanges)
        }

        Task.submit {
            // upload changes done
            updateConversationInBackgroundIfChanged(sharingType, viewersCanInvite)

            // An empty id list skips the query, leaving both lists empty so the completion goes
            // straight to Done.
            if (addViewers && invitedUserIds != null && invitedUserIds.isNotEmpty()) {
                // get new viewers to invite
                val users = User.queryByIds(invitedUserIds).get()
                registeredUsersToInvite = users.filter { it.isRegistered }
                // The two filters are independent: a registered but unreachable user with a known
                // phone appears in both lists, and users with no known phone are never in the
                // unregistered list.
                unregisteredUsersToInvite = users.filter { !it.isRegisteredAndReachable && it.isPhoneKnown }

                val status = sendInvitesInBackground(registeredUsersToInvite)
                // A non-null status only reports InvitingUsers; the completion still runs and may
                // end in Done.
                if (status != null) {
                    _delegate?.updateErrorState(ErrorState.InvitingUsers)
                }
            }
        }.completeOnMain {
            if (addViewers && unregisteredUsersToInvite.isNotEmpty()) {
                _delegate?.updateFinishState(FinishState.InvitingUnregisteredUsers)
                // confirm that the registered users were invited
                if (registeredUsersToInvite.isNotEmpty()) {
                    val toast = Toast(_activityOrFragment.context)
                    val layoutInflater = _activityOrFragment.layoutInflater
                    val text = _activityOrFragment.context.getString(R.string.broadcast_invitations_sent)
                    toast.makeText(layoutInflater, text, Toast.LENGTH_LONG).show()
                }
                // let the delegate invite the unregistered users
                _delegate?.handleInviteUnregisteredUsers(unregisteredUsersToInvite)
            } else {
                // Done and RESULT_OK follow whenever no unregistered users remain, including when
                // nothing changed at all.
                _delegate?.updateFinishState(FinishState.Done)
                _delegate?.finishCommittingChanges(Activity.RESULT_OK)
            }
        }
    }

    /**
     * Must run off the main thread because it blocks on update().get(). Fields are set on the
     * local conversation first; broadcastInvitesSent is set and the conversation saved on every
     * call, while the retryable server patch is queued only for the fields that differed.
     */
    private fun updateConversationInBackgroundIfChanged(sharingType: BroadcastSharingType, viewersCanInvite: Boolean?) {

        PlatformUtils.AssertNotMainThread()

        val changesSet = LinkedHashSet<ConversationChangesAwaitingPatch>()
        if (sharingType != _conversation.broadcastSharingType) {
            _conversation.broadcastSharingType = sharingType
            changesSet.add(ConversationChangesAwaitingPatch.BROADCAST_SHARING_TYPE)
        }

        if (viewersCanInvite != null &&
            viewersCanInvite != _conversation.broadcastViewersCanInvite) {
            _conversation.setBroadcastViewersCanInvite(viewersCanInvite, Conversation.NotifyServerState.FALSE)
            changesSet.add(ConversationChangesAwaitingPatch.BROADCAST_VIEWERS_CAN_INVITE)
        }
        _conversation.broadcastInvitesSent = true
        val conversation = _conversation.update().get()

        // EnumSet.copyOf on a plain collection throws when it is empty, so the patch is queued
        // only when some field changed.
        if (changesSet.isNotEmpty()) {
            // requireNotNull throws IllegalStateException if the data layer or its conversationOps
            // is null.
            val conversationOps = requireNotNull(ApplicationIntf.getDataLayer()?.conversationOps)
            conversationOps.queueRetryablePatch(conversation, EnumSet.copyOf(changesSet))
        }
    }

    /**
     * Returns null for an empty list; otherwise it returns whatever status the invite call yields,
     * and the caller treats any non-null value as failure. Analytics and the
     * InvitingRegisteredUsers state happen only when there is someone to invite.
     */
    private fun sendInvitesInBackground(usersToInvite: List<User>): Status? {
        var status: Status? = null
        if (usersToInvite.isNotEmpty()) {
            val source = if (_isInCreateFlow) {
                BroadcastAnalytics.AddViewersSource.CREATE
            } else {
                BroadcastAnalytics.AddViewersSource.INFO
            }
            _analytics.addViewersDone(usersToInvite.size, source)
            _delegate?.updateFinishState(FinishState.InvitingRegisteredUsers)
            status = Conversation.inviteBroadcastViewers(_conversation, usersToInvite).get()
        }
        return status
    }

    /**
     * Builds the message as the localized text with the conversation title, then a space and the
     * link, creates an invited conversation for the user and, once it is ready on the main thread,
     * opens the share sheet with that message.
     */
    private fun showShareSheetForInvite(user: User, inviteLink: String) {
        val message = _activityOrFragment.context.getString(R.string.broadcast_send_individual_link_message, _conversation.title)
        val finalMessage = "$message $inviteLink"
        val source = if (_isInCreateFlow) InviteSource.BROADCAST_CREATE else InviteSource.BROADCAST_INFO
        val info = SourceBatchInfo(source, BatchContext(false, false, true, false, false))
        InviteUtils.createInvitedConversation(
            user,
            info,
            contactsPermissionLevelProvider.getContactsPermissionLevel(),
            null,
            ConversationCreationLocation.BROADCAST,
            null,
            false,
            true
        ).completeOnMain { conversation ->
            val inviteUtils = _activityOrFragment.activity.getAppComponent().inviteUtils
            inviteUtils.sendViaShareSheet(
                _activityOrFragment, user, conversation!!, info, false, false,
                finalMessage, true, ConversationCreationLocation.BROADCAST
            )
        }
    }

    companion object {

        val DEFAULT_SHARING_TYPE = BroadcastSharingType.CURRENT_CONNECTIONS
        const val DEFAULT_VIEWERS_CAN_INVITE = true

        //
        // Create Intent Results
        //
        private const val RESULT_EXTRA_SHARING_TYPE = "SHARING_TYPE"
        private const val RESULT_EXTRA_INVITED_USER_IDS = "INVITED_USER_IDS"
        private const val RESULT_EXTRA_CONVERSATION_ID = "CONVERSATION_ID"

        fun buildSharingModelResultIntent(
            conversationId: Int,
            sharingType: BroadcastSharingType,
            invitedUserIds: ArrayList<Int>? = null
        ) : Intent {
            val intent = Intent()

            intent.putExtra(RESULT_EXTRA_CONVERSATION_ID, conversationId)
            // The sharing type travels as its ordinal, so build and parse must see the same enum
            // declaration order.
            intent.putExtra(RESULT_EXTRA_SHARING_TYPE, sharingType.ordinal)
            // A null id list leaves the extra out, which parsing turns back into null.
            if (invitedUserIds != null) {
                intent.putIntegerArrayListExtra(RESULT_EXTRA_INVITED_USER_IDS, invitedUserIds)
            }
            return intent
        }

        fun parseSharingModelResultIntent(intent: Intent): SharingModelResult {
            var sharingType: BroadcastSharingType? = null
            // -1 marks a missing extra: an Intent with no SHARING_TYPE reaches the
            // RuntimeException below, ordinal 2 picks the third declared constant, and an ordinal
            // past the last constant throws from the array lookup.
            val sharingTypeExtra = intent.getIntExtra(RESULT_EXTRA_SHARING_TYPE, -1)
            if (sharingTypeExtra != -1) {
                sharingType = BroadcastSharingType::class.java.enumConstants?.get(sharingTypeExtra)
            }

            if (sharingType == null) {
                throw RuntimeException("Sharing model expected to be found in SharingModelResultIntent")
            }

            // toList copies into a read-only List; a missing extra yields null.
            val invitedUserIds = intent.getIntegerArrayListExtra(RESULT_EXTRA_INVITED_USER_IDS)?.toList()

            return SharingModelResult(sharingType, invitedUserIds)
        }
    }
}
