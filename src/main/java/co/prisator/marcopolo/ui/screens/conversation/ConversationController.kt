/*
 * Drives the conversation screen from a nullable current conversation that callers assign before
 * use. It decides whether the invite editor and scratchpad appear, and fills tooltip fields on the
 * view model. After a video recording it picks an invite path: ask through the delegate's alert,
 * or open the share-link dialog. Invites are then posted for the shareable users. Each post builds
 * source batch info with extractSourceBatch and, when the response has a status while the
 * conversation is still unposted, queues a retryable post through conversationOps.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.app.Activity
import android.content.Context

import androidx.activity.ComponentActivity
import androidx.annotation.MainThread

import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.mp.BatchContext
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.usersEligibleForInvite
import co.prisator.marcopolo.models.Invite
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.wrap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConversationController(
    private val _delegate: ConversationControllerDelegate,
    private val _viewModel: ConversationViewModel,
    private val conversationOps: ConversationOpsIntf,
    private val sourceBatchManager: SourceBatchIntf,
    private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * When this is null, shouldShowInviteEditorView returns false, the scratchpad properties fall
     * back to their null defaults, and refreshTooltips, onVideoRecordingFinished and the notes
     * updates do nothing.
     */
    var conversation: Conversation? = null

    /**
     * True only for a non-broadcast conversation whose recipient invite is needed and was neither
     * sent nor skipped; a null conversation yields false.
     */
    fun shouldShowInviteEditorView(): Boolean {
        conversation?.let { conversation ->
            val wasRecipientInviteSentOrSkipped = conversation.wasRecipientInviteSentOrSkipped()
            if (!conversation.isBroadcast && !wasRecipientInviteSentOrSkipped && conversation.isRecipientInviteNeeded) {
                return true
            }
        }

        return false
    }

    /**
     * Requires both the stored notesShown flag and non-blank notes; the comparison with true turns
     * a null conversation into false.
     */
    val showScratchpadOnConversationEnter: Boolean get() = conversation?.let { conversation ->
            conversation.notesShown && !conversation.notes.isNullOrBlank()
        } == true

    /**
     * Returns true for blank, null or missing notes, so an empty scratchpad opens ready for
     * typing.
     */
    val showScratchpadKeyboardOnScratchpadShow: Boolean get() = conversation?.notes.isNullOrBlank()

    @MainThread
    fun onUserOpenedScratchpad() {
        // Stores the flag so that showScratchpadOnConversationEnter reopens the scratchpad on the
        // next entry, provided the notes are not blank.
        updateConversationNotesShownTo(true)
    }

    @MainThread
    fun onUserClosedScratchpad() {
        updateConversationNotesShownTo(false)
    }

    /**
     * An existing invite for the conversation wins: its source and batch flags are reused. The
     * fourth BatchContext flag is true only when the message count exceeds one, for example 2
     * messages gives true, while 1 or a missing count (0) gives false.
     */
    fun extractSourceBatch(): SourceBatchInfo {
        Invite.queryFirstByConversation(conversation).synchronouslyOnMain?.let { invite ->
            val messageCount = conversation?.queryAllMessagesCount(true)?.synchronouslyOnMain
                ?: 0L

            return SourceBatchInfo(
                invite.source,
                BatchContext(
                    invite.empty,
                    invite.videoBatch,
                    invite.groupBatch,
                    messageCount > 1,
                    invite.attachmentBatch,
                )
            )
        }

        // Without an invite, a group gets a group-create batch and a conversation whose messages
        // query returns exactly one row gets an individual-video batch. Anything else gets a video
        // reinvite; each !! throws if the manager returns null.
        return when {
            conversation?.isGroup == true ->
                sourceBatchManager.batchGroup(InviteSource.GROUP_CREATE)!!

            Message.runQuery(conversation?.messagesPreparedQuery)
                .synchronouslyOnMain.size == 1 ->
                sourceBatchManager.batchIndividualVideo(InviteSource.INVITED_CONVERSATION)!!

            else ->
                sourceBatchManager.batchVideoReinvite(InviteSource.INVITED_CONVERSATION)!!
        }
    }

    /**
     * Launches in coroutineScope and writes tooltip state into the view model, returning the Job
     * so callers can cancel or join it; a null or test bot conversation leaves the view model
     * untouched.
     */
    fun refreshTooltips(context: Context): Job = coroutineScope.launch {
        val conversation = conversation ?: return@launch
        if (conversation.isTestBotConversation) return@launch

        with(_viewModel) {
            // These defaults are set on every refresh; only the archive branch overrides them,
            // with font size 15 and a black background.
            tooltipBoxTitleFontSize.set(20)
            tooltipBoxBackgroundColorRes.set(R.color.empty_storyline_blue)

            when {
                // The archive empty-state check comes first, so when the feature flag is on and
                // the use case agrees, it takes precedence over the not-yet-active and group
                // cases.
                FeatureManager.storylineEmptyWithArchiveCopyAndroid.get() &&
                    MPApplication.getInstance().appComponent
                        .showEmptyStorylineArchiveStateUseCase
                        .shouldShow(conversation) -> {
                    tooltipBoxTitle.set(
                        context.getString(R.string.storyline_empty_state_with_archive_message_tooltip_title),
                    )
                    tooltipBoxTitleFontSize.set(15)
                    // Clears any subtitle left by an earlier refresh, since the archive tooltip
                    // has none.
                    tooltipBoxSubtitle.set(null)
                    tooltipBoxBackgroundColorRes.set(R.color.black_primary)
                }

                conversation.recipientIsNotYetActive() -> {
                    tooltipBoxTitle.set(
                        context.getString(R.string.conversation_record_message_title_IFA),
                    )
                    // A group conversation in this branch keeps whatever subtitle the view model
                    // already held; only one-to-one chats get the recipient's short name.
                    if (!conversation.isGroup) {
                        val otherUser = conversation.otherUser
                        val name = otherUser?.shortName ?: ""
                        tooltipBoxSubtitle.set(
                            context.getString(R.string.conversation_record_message_subtitle_IFA, name),
                        )
                    }
                }

                conversation.isGroup -> {
                    tooltipBoxTitle.set(
                        context.getString(R.string.conversation_record_guide_group_title),
                    )
                    tooltipBoxSubtitle.set(
                        context.getString(R.string.conversation_record_guide_group_msg),
                    )
                }

                else -> {
                    tooltipBoxTitle.set(
                        context.getString(R.string.conversation_record_guide_just_yourself_title),
                    )
                    if (!conversation.isGroup) {
                        tooltipBoxSubtitle.set(
                            context.getString(R.string.conversation_record_guide_msg),
                        )
                    } else {
                        tooltipBoxSubtitle.set(
                            context.getString(R.string.conversation_record_guide_just_yourself_msg),
                        )
                    }
                }
            }
        }
    }

    /**
     * Counts messages asynchronously and chooses an invite path once the count completes.
     * Analytics for the opening source are reported right away, before that callback runs.
     */
    fun onVideoRecordingFinished(message: Message, activity: ComponentActivity) {
        conversation?.let { conversation ->
            conversation.queryAllMessagesCount(true).completeOnMain { messagesCount ->
                val usersEligibleForInvite = conversation.usersEligibleForInvite

                // In a group, only the creator gets the group-invite flow, and only while some
                // user is still eligible for an invite. A one-to-one, non-broadcast chat gets the
                // individual flow when its other user is known to be unregistered or unreachable;
                // a null otherUser gives null rather than false, so it falls to the empty branch.
                when {
                    conversation.isGroup
                            && conversation.creatorXID == User.currentUserXID()
                            && usersEligibleForInvite.isNotEmpty() ->
                        handleGroupInvites(conversation, message, messagesCount, activity)

                    !conversation.isGroup
                            && !conversation.isBroadcast
                            && conversation.otherUser?.isRegisteredAndReachable == false -> {
                        // On the first message (count 1), after an invite link was already sent,
                        // the user is asked to share this message's deep link. Otherwise the share
                        // dialog opens and an invite is posted for every shareable user without
                        // prompting.
                        if (messagesCount.toInt() == 1 && conversation.inviteLinkSentAtSec != 0L) {
                            val deepLink = message.sharingDeepLink
                            askUserToShareMessage(message, deepLink, activity)
                        } else {
                            ShareLinkDialogController
                                .showShareLinkDialog(activity, conversation, message)
                            message.conversation.shareableUsers
                                .forEach { postInvite(it) }
                        }
                    }

                    else -> {}
                }
            }

            // Reported only when the view model carries an open-context source; one-to-one chats
            // report the other user, groups the full user list.
            _viewModel.openContext?.sourceOfInteraction
                ?.let { sourceOfInteraction ->
                    if (!conversation.isGroup) {
                        conversation.otherUser?.let {
                            Analytics.instance
                                ?.reportInteraction(it, conversation, sourceOfInteraction)
                        }
                    } else {
                        Analytics.instance
                            ?.reportInteraction(conversation.users, conversation, sourceOfInteraction)
                    }
                }
        }
    }

    /**
     * Uses the conversation's padded invite link, falling back to the app-install link from
     * InviteMessageManager.
     */
    private fun handleGroupInvites(
        conversation: Conversation,
        message: Message,
        messagesCount: Long,
        activity: Activity,
    ) {
        val deepLink = conversation.paddedInviteLink
            ?: InviteMessageManager.getInstance().inviteFlowPaddedAppInstallLink
        // When all users need invites, the first message triggers the share prompt and later
        // messages the share dialog. Otherwise the dialog shows only for the first message, and
        // only when inviteLinkNotNowAtSec is nonzero.
        when {
            conversation.allUsersNeedInvites() -> {
                if (messagesCount == 1L) {
                    askUserToShareMessage(message, deepLink, activity)
                } else {
                    ShareLinkDialogController.showShareLinkDialog(activity, conversation, message)
                }
            }

            messagesCount == 1L && conversation.inviteLinkNotNowAtSec != 0L -> {
                ShareLinkDialogController.showShareLinkDialog(activity, conversation, message)
            }
        }
    }

    private fun askUserToShareMessage(videoMessage: Message, link: String, activity: Activity) {
        val title = activity.getString(R.string.client_followup_text_message_alert_title_IFA)
        val message = activity.getString(R.string.client_followup_text_message_alert_title_prompt_IFA)
        val shareableUsers = videoMessage.conversation.shareableUsers

        // Returns before any analytics or alert when nobody can be shared with.
        if (shareableUsers.isEmpty()) return

        val analyticTracker = activity.appComponent.analyticTracker
        analyticTracker?.track(
            AnalyticSchema.VideoInvitePrompt.Show(
                videoMessage.conversation.isGroup,
                videoMessage.conversation.isFamilyGroup,
            ),
        )

        // The positive button sends the invite text with the link to all shareable users, tracks
        // Ok and posts invites, while the negative button only tracks Cancel. The group flag for
        // sending comes from the controller's current conversation, defaulting to false, whereas
        // the analytics use the message's conversation.
        _delegate.showAlert(
            title,
            message,
            activity.getString(R.string.ok),
            activity.getString(R.string.cancel),
            { _, _ ->
                activity.appComponent.inviteUtils.sendInviteMessage(
                    activity.wrap(),
                    activity.getString(R.string.conversation_send_polo_invite, link),
                    shareableUsers,
                    conversation?.isGroup ?: false,
                    // request code for the invite message
                    41,
                )

                analyticTracker?.track(
                    AnalyticSchema.VideoInvitePrompt.Ok(
                        videoMessage.conversation.isGroup,
                        videoMessage.conversation.isFamilyGroup,
                    )
                )

                shareableUsers.forEach(::postInvite)
            },
            { _, _ ->
                analyticTracker?.track(
                    AnalyticSchema.VideoInvitePrompt.Cancel(
                        videoMessage.conversation.isGroup,
                        videoMessage.conversation.isFamilyGroup,
                    ),
                )
            },
        )
    }

    private fun postInvite(recipient: User) {
        // Batch info is built on the caller's thread before submitting, so the background task
        // only performs the post.
        val info = extractSourceBatch()
        // The completion reads the conversation field again, so if the field changes before the
        // response arrives, the newly set conversation is the one checked and queued for retry.
        Task.submit {
            conversation?.postInvite(
                recipient,
                info,
                contactsPermissionLevelProvider.getContactsPermissionLevel(),
                null,
                null,
                true,
            )
        }.completeInBackground { response ->
            if (response?.status != null && conversation?.isPosted == false) {
                conversation?.let { conversationOps.queueRetryablePost(it) }
            }
        }
    }

    @MainThread
    private fun updateConversationNotesShownTo(notesShown: Boolean) {
        // Persists the flag through update(); does nothing when no conversation is set.
        conversation?.let {
            it.notesShown = notesShown
            it.update()
        }
    }
}
