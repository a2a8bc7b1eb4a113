/*
 * Builds invite texts and hands them to the SMS app or the system share sheet, first creating
 * invited conversations in the background where needed. The single- and multi-recipient send paths
 * work the same way. Each shows a leaving-app progress label on the main thread. It then creates
 * the conversations through Task.submit. In completeOnMain it sends through the share sheet when
 * PhoneUtils reports no SIM card, and through the client SMS app otherwise. Each sender records
 * send, success or failure events through inviteAnalytics for every recipient that has an xid. The
 * companion holds the static conversation creation and the smsto intent builders that these paths
 * share.
 */
package co.prisator.marcopolo.invites

import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.AppPickerCallback
import co.prisator.datalayer.user.SecondsUserIntf
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.hbmx.mp.InviteFailureReason
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.urls.UrlRepository
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.ActivityOrFragment
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.IfaShareSheetBroadcastReceiver
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.video.EmptyConversationNotificationController
import java.time.Duration
import java.time.Instant
import java.util.IllegalFormatException
import java.util.Locale
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

private const val HARDCODED_MMS_INSTALL_LINK = "http://videoapp.example"
private const val HARDCODED_MMS_INSTALL_LINK_DEV = "http://dev.videoapp.example"
private const val MAX_INVITE_NAME_LIST_COUNT = 2

/**
 * The environment supplies the install URL and build flavor, and the two providers supply source
 * batches and the contacts permission level. Events go to the three analytics objects.
 */
class InviteUtils(
    private val environment: Environment,
    private val sourceBatchProvider: SourceBatchIntf,
    private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    private val userManager: UserManagerIntf,
    private val inviteMessageManager: InviteMessageManager,
    private val analytics: Analytics,
    private val inviteAnalytics: InviteAnalytics,
    private val shareSheetAnalytics: ShareSheetAnalytics
) : LogProducer {

    /**
     * Returns the conversation's stored invite message. When the conversation is null or has no
     * message, it returns a resource default instead. With includeUrl false, every occurrence of
     * the conversation's invite URL is removed from the stored text; for example, "Join me at U"
     * becomes "Join me at ". In the same case, the default receives an empty string in place of
     * environment.installUrl.
     */
    fun getInviteMessage(
        context: Context,
        conversation: Conversation?,
        hasInviteVideo: Boolean,
        includeUrl: Boolean = true
    ): String {


        // This is null when the conversation is null or has no invite message, and both cases fall
        // through to the default below.
        var ret = conversation?.inviteMessage

        // conversation!! holds here because ret can be non-null only when the conversation was
        // non-null.
        if (!includeUrl && ret != null && conversation!!.inviteUrl != null) {
            if (ret.contains(conversation.inviteUrl!!)) {
                ret = ret.replace(conversation.inviteUrl!!, "")
            }
        }
        if (ret == null) {
            ret = getDefaultClientInviteMessage(
                context,
                hasInviteVideo,
                if (includeUrl) environment.installUrl else ""
            )
        }

        return ret!!
    }

    /**
     * Shows a progress label, then creates the invited conversation off the main thread with post
     * set to true. Back on the main thread, it reports the interaction when inviteSource is given.
     * It then hands the conversation to the share sheet (no SIM) or the SMS app. In both paths,
     * hasVideoInvite is derived from whether message is non-null.
     */
    fun sendInviteSingle(
        activityOrFragment: ActivityOrFragment,
        user: User,
        sourceBatch: SourceBatchInfo,
        fuxInviteMetadata: FuxInviteMetadata?,
        creationLocation: ConversationCreationLocation,
        message: Message?,
        isReinvite: Boolean,
        highPriority: Boolean,
        inviteTextOverride: String? = null,
        overrideIncludesUrl: Boolean = false,
        inviteSource: SenderSourceOfInteraction?
    ): TaskObservable<Conversation> {
        // Progress UI is touched only inside runOnMain. With no SIM card, a blank label is shown
        // instead of the opening-messenger text.
        PlatformUtils.runOnMain {
            if (PhoneUtils.isSimCardAbsent(activityOrFragment.context)) {
                ActivityUtils.showProgressLeavingApp(activityOrFragment.activity, " ")
            } else {
                ActivityUtils.showProgressLeavingApp(
                    activityOrFragment.activity,
                    R.string.opening_messenger
                )
            }
        }

        // Passing post = true makes createInvitedConversation always create the conversation
        // through Conversation.createForInvitedUser instead of looking one up by recipient.
        return createInvitedConversation(
            user,
            sourceBatch,
            contactsPermissionLevelProvider.getContactsPermissionLevel(),
            fuxInviteMetadata,
            creationLocation,
            message,
            highPriority,
            true
        ).completeOnMain { conversation ->
            inviteSource?.apply {
                analytics.reportInteraction(user, conversation, inviteSource)
            }
            // SIM presence is checked again after the background work. The chosen route therefore
            // follows the state at completion, not the state used for the progress label.
            if (PhoneUtils.isSimCardAbsent(activityOrFragment.context)) {
                sendViaShareSheet(
                    activityOrFragment,
                    user,
                    conversation!!,
                    sourceBatch,
                    message != null,
                    isReinvite,
                    inviteTextOverride,
                    overrideIncludesUrl,
                    creationLocation
                )
            } else {
                sendViaClientSmsApp(
                    activityOrFragment,
                    user,
                    conversation!!,
                    sourceBatch,
                    message != null,
                    inviteTextOverride,
                    overrideIncludesUrl,
                    creationLocation
                )
            }
        }
    }

    /**
     * Creates one invited conversation per recipient in a background task, skipping registered
     * users unless createConvosForRegistered is set. It then sends one combined invite to the same
     * filtered users through the share sheet or the SMS app. The built conversation list is not
     * used for sending; only the recipient list drives it.
     */
    private fun sendInviteMultiple(
        activityOrFragment: ActivityOrFragment,
        recipients: List<User>,
        sourceBatch: SourceBatchInfo,
        fuxInviteMetadata: FuxInviteMetadata?,
        creationLocation: ConversationCreationLocation?,
        message: Message?,
        isReinvite: Boolean,
        createConvosForRegistered: Boolean,
        highPriority: Boolean,
        inviteTextOverride: String?,
        overrideIncludesUrl: Boolean
    ): TaskObservable<List<Conversation>> {

        PlatformUtils.runOnMain {
            if (PhoneUtils.isSimCardAbsent(activityOrFragment.context)) {
                ActivityUtils.showProgressLeavingApp(
                    activityOrFragment.activity,
                    R.string.sharing
                )
            } else {
                ActivityUtils.showProgressLeavingApp(
                    activityOrFragment.activity,
                    R.string.opening_messenger
                )
            }
        }

        // .get() and await() block the task's thread, so recipients are created and saved one at a
        // time in list order.
        return Task.submit<List<Conversation>> {
            val conversations = mutableListOf<Conversation>()
            for (user in recipients) {
                // For the group conversations case, we don't invite registered
                // users.
                if (!createConvosForRegistered && user.isRegistered) {
                    continue
                }
                // A fresh contacts permission level is read for each recipient.
                val contactsPermissionLevel = contactsPermissionLevelProvider.getContactsPermissionLevel()
                val result = Conversation.createForInvitedUser(
                    user,
                    sourceBatch,
                    contactsPermissionLevel,
                    fuxInviteMetadata,
                    creationLocation,
                    message
                ).get()
                val conversation = result.conversation
                // modifiedAt, inviteVideoSentAt and the user's inviteSentAtSec all come from this
                // one Instant, so the three match for each recipient.
                val now = Instant.now()
                conversation.modifiedAt = now
                if (highPriority) {
                    conversation.highPriorityInvite = true
                    conversation.needsAttention = true
                }

                // Record when the invite video was sent.
                if (message != null) {
                    conversation.inviteVideoSentAt = now
                }
                // Each save is awaited before the next recipient starts.
                conversation.update().await()
                user.inviteSentAtSec = now.epochSecond
                user.update().await()
                conversations.add(conversation)
            }

            conversations
        }.completeOnMain { conversations ->
            // The created conversations are not used here; proceed with sending.
            val invitees = if (createConvosForRegistered) recipients else recipients.filter { !it.isRegistered }
            // The invitee list reapplies the filter the loop used. For example, recipients [A
            // registered, B unregistered] with createConvosForRegistered false give [B].
            if (PhoneUtils.isSimCardAbsent(activityOrFragment.context)) {
                // The group flag comes from the source batch and defaults to false when the batch
                // info has no batch.
                sendViaShareSheet(
                    activityOrFragment,
                    invitees,
                    sourceBatch,
                    message != null,
                    isReinvite,
                    inviteTextOverride,
                    overrideIncludesUrl,
                    sourceBatch.batch?.group ?: false,
                    creationLocation
                )
            } else {
                sendViaClientSmsApp(
                    activityOrFragment,
                    invitees,
                    sourceBatch,
                    message != null,
                    inviteTextOverride,
                    overrideIncludesUrl,
                    creationLocation
                )
            }
        }
    }

    /**
     * Asks in a three-button dialog whether to send a follow-up for a message by SMS, through a
     * chosen app, or not at all. The text is the follow-up default message, a space, and the
     * message URI. Both send paths receive it as an override flagged as already containing its
     * URL, so no link is appended.
     */
    fun sendPersonalNotification(
        activityOrFragment: ActivityOrFragment,
        message: Message
    ) {

        log.info(
            "Sending personalized message for message {} with conversation {}",
            message.xid,
            message.conversationXID
        )


        val otherUser = message.conversation.otherUser
        PlatformUtils.AssertNonnull(otherUser)
        val conversation = message.conversation

        // The dialog's message is a format string filled with the other user's short name.
        val title = activityOrFragment.context.getString(R.string.client_followup_prompt)
            .format(otherUser!!.shortName)
        val messageUri = UrlRepository.getMessageUri(message.xid)
        val link = activityOrFragment.context.getString(R.string.client_followup_default_message) +
            " " +
            messageUri
        // The dialog is built and shown inside runOnMain. Each send button first shows its own
        // progress label. It then calls the matching single-recipient sender with an
        // individual-video batch for INVITED_CONVERSATION and no creation location.
        PlatformUtils.runOnMain {
            AlertDialog.Builder(activityOrFragment.context).setTitle(R.string.client_followup_dialog_title)
                .setMessage(title).setPositiveButton(R.string.client_followup_sms_option) { _, which ->
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return@setPositiveButton
                    }
                    ActivityUtils.showProgressLeavingApp(activityOrFragment.activity, R.string.opening_messenger)
                    sendViaClientSmsApp(
                        activityOrFragment,
                        conversation.otherUser!!,
                        conversation,
                        sourceBatchProvider.batchIndividualVideo(InviteSource.INVITED_CONVERSATION),
                        true,
                        link,
                        true,
                        null as ConversationCreationLocation?
                    )
                }.setNegativeButton(R.string.client_followup_select_app_option) { _, _ ->
                    ActivityUtils.showProgressLeavingApp(activityOrFragment.activity, R.string.sharing)
                    // reinvite is true here, so the chooser uses the reinvite title.
                    sendViaShareSheet(
                        activityOrFragment,
                        conversation.otherUser!!,
                        conversation,
                        sourceBatchProvider.batchIndividualVideo(InviteSource.INVITED_CONVERSATION),
                        true,
                        true,
                        link,
                        true,
                        null as ConversationCreationLocation?
                    )
                }.setNeutralButton(R.string.client_followup_decline_option) { _, _ -> }
                .create().show()
        }
    }

    /**
     * Sends one user's invite through the share sheet. A user without an xid gets a failure toast
     * and the progress is cancelled, with no analytics event. Otherwise the text is chosen in this
     * order: an override without a URL gets a space plus the conversation's invite URL, or the
     * install URL when that is empty; an override that already includes its URL is used as is;
     * with no override, getInviteMessage builds the text. For example, override "Hi" with
     * overrideIncludesUrl false and no invite URL gives "Hi " plus installUrl.
     */
    fun sendViaShareSheet(
        activityOrFragment: ActivityOrFragment,
        user: User,
        conversation: Conversation,
        sourceBatch: SourceBatchInfo,
        hasVideoInvite: Boolean,
        reinvite: Boolean,
        inviteTextOverride: String?,
        overrideIncludesUrl: Boolean,
        creationLocation: ConversationCreationLocation?
    ) {
        if (user.xid == null) {
            val toast = Toast(activityOrFragment.context)
            val inflater = LayoutInflater.from(activityOrFragment.context)
            val title = activityOrFragment.context.getString(R.string.invites_failed_title)
            val message = activityOrFragment.context.getString(R.string.invites_failed_message)
            toast.makeTextMultiLine(
                inflater, title, message, Toast.LENGTH_LONG
            ).show()
            ActivityUtils.cancelProgressLeavingApp(activityOrFragment.activity)
            return
        }
        inviteAnalytics.send(user.xid!!, sourceBatch, user.qualityOrdinal, creationLocation)

        val messageString =
            if (!StringUtils.isEmpty(inviteTextOverride) && !overrideIncludesUrl) {
                inviteTextOverride + (
                    if (!StringUtils.isEmpty(
                            conversation.inviteUrl
                        )
                    ) " " + conversation.inviteUrl else " " + environment.installUrl
                    )
            } else if (!StringUtils.isEmpty(inviteTextOverride)) {
                inviteTextOverride
            } else {
                getInviteMessage(activityOrFragment.context, conversation, hasVideoInvite)
            }

        sendInviteViaShareSheet(
            listOf(user),
            messageString,
            activityOrFragment,
            reinvite,
            conversation.isGroup,
            object : AppPickerCallback {
                // sendInviteViaShareSheet calls this right after starting the chooser, passing
                // "unknown" as appName.
                override fun onSuccess(
                    appName: String,
                    sendToSupported: Boolean
                ) {
                    inviteAnalytics.success(
                        user.xid!!,
                        sourceBatch,
                        appName,
                        user.qualityOrdinal,
                        creationLocation
                    )
                }

                override fun onCancel() {
                    inviteAnalytics.failed(
                        user.xid,
                        sourceBatch,
                        InviteFailureReason.APP_PICKER_CANCELED,
                        null,
                        user.qualityOrdinal,
                        creationLocation
                    )
                }
            })
    }

    /**
     * Drops recipients without an xid, and if none remain, cancels the progress and shows the
     * failure toast. Otherwise it logs a send for each remaining recipient, builds one body for
     * all of them, and opens a share sheet addressed to all. There is no conversation here, so an
     * override without a URL always gets environment.installUrl appended. The default text is
     * built with a null conversation, which means the resource default with the install URL.
     */
    private fun sendViaShareSheet(
        activityOrFragment: ActivityOrFragment,
        recipients: List<User>,
        sourceBatch: SourceBatchInfo,
        hasVideoInvite: Boolean,
        reinvite: Boolean,
        inviteTextOverride: String?,
        overrideIncludesUrl: Boolean,
        isGroup: Boolean,
        creationLocation: ConversationCreationLocation?
    ) {
        // This shadowing list is the xid-filtered copy. The callbacks below loop over it, not over
        // the caller's list.
        val recipients: MutableList<User> = recipients.filter { it.xid != null }.toMutableList()
        if (recipients.isEmpty()) {
            ActivityUtils.cancelProgressLeavingApp(activityOrFragment.activity)
            val toast = Toast(activityOrFragment.context)
            val inflater = LayoutInflater.from(activityOrFragment.context)
            val title = activityOrFragment.context.getString(R.string.invites_failed_title)
            val message = activityOrFragment.context.getString(R.string.invites_failed_message)
            toast.makeTextMultiLine(
                inflater, title, message, Toast.LENGTH_LONG
            ).show()
            return
        }
        for (user in recipients) {
            inviteAnalytics.send(user.xid!!, sourceBatch, user.qualityOrdinal, creationLocation)
        }
        // For example, a null override gives getInviteMessage(context, null, …), which falls
        // through to the resource default; override "Join" with overrideIncludesUrl false gives
        // "Join " plus installUrl.
        val defaultSmsBody: String? =
            if (!StringUtils.isEmpty(inviteTextOverride) && !overrideIncludesUrl) {
                inviteTextOverride + " " + environment.installUrl
            } else if (StringUtils.isEmpty(inviteTextOverride)) {
                getInviteMessage(activityOrFragment.context, null, hasVideoInvite)
            } else {
                inviteTextOverride
            }
        sendInviteViaShareSheet(
            recipients,
            defaultSmsBody,
            activityOrFragment,
            reinvite,
            isGroup,
            object : AppPickerCallback {
                override fun onSuccess(
                    appName: String,
                    sendToSupported: Boolean
                ) {
                    for (user in recipients) {
                        inviteAnalytics.success(
                            user.xid!!,
                            sourceBatch,
                            appName,
                            user.qualityOrdinal,
                            creationLocation
                        )
                    }
                }

                override fun onCancel() {
                    for (user in recipients) {
                        inviteAnalytics.failed(
                            user.xid,
                            sourceBatch,
                            InviteFailureReason.APP_PICKER_CANCELED,
                            null,
                            user.qualityOrdinal,
                            creationLocation
                        )
                    }
                }
            })
    }

    /**
     * Uses the same text rules as the single-user share sheet path, but sends through an SMS
     * compose intent to the user's phone. A user without an xid is logged as failed with
     * SMS_CANCELED, the progress is cancelled, and the method returns.
     */
    fun sendViaClientSmsApp(
        activityOrFragment: ActivityOrFragment,
        user: User,
        conversation: Conversation,
        sourceBatch: SourceBatchInfo,
        hasVideoInvite: Boolean,
        inviteTextOverride: String?,
        overrideIncludesUrl: Boolean,
        creationLocation: ConversationCreationLocation?
    ) {
        if (user.xid == null) {
            val toast = Toast(activityOrFragment.context)
            val inflater = LayoutInflater.from(activityOrFragment.context)
            val title = activityOrFragment.context.getString(R.string.invites_failed_title)
            val message = activityOrFragment.context.getString(R.string.invites_failed_message)
            toast.makeTextMultiLine(
                inflater,
                title, message, Toast.LENGTH_LONG
            ).show()
            inviteAnalytics.failed(
                user.xid,
                sourceBatch,
                InviteFailureReason.SMS_CANCELED,
                "Couldn't post conversation",
                user.qualityOrdinal,
                creationLocation
            )
            ActivityUtils.cancelProgressLeavingApp(activityOrFragment.activity)
            return
        }
        inviteAnalytics.send(user.xid!!, sourceBatch, user.qualityOrdinal, creationLocation)

        val messageString =
            if (!StringUtils.isEmpty(inviteTextOverride) && !overrideIncludesUrl) {
                inviteTextOverride + (
                    if (!StringUtils.isEmpty(
                            conversation.inviteUrl
                        )
                    ) " " + conversation.inviteUrl else " " + environment.installUrl
                    )
            } else if (!StringUtils.isEmpty(inviteTextOverride)) {
                inviteTextOverride
            } else {
                getInviteMessage(activityOrFragment.context, conversation, hasVideoInvite)
            }

        // phoneSafeGetter becomes the smsto address. A null or blank value leaves the address
        // empty.
        openMessengerApp(activityOrFragment, messageString, user.phoneSafeGetter, 34)
        // Success is logged as soon as the intent is started, with no app name. What the user then
        // does in the SMS app is not observed here.
        inviteAnalytics.success(user.xid!!, sourceBatch, null, user.qualityOrdinal, creationLocation)
    }

    /**
     * Each recipient without an xid is logged as failed and dropped. The rest receive one shared
     * body through a single SMS intent addressed to all their phones. The body rules match the
     * multi-recipient share sheet path.
     */
    private fun sendViaClientSmsApp(
        activityOrFragment: ActivityOrFragment,
        recipients: List<User>,
        sourceBatch: SourceBatchInfo,
        hasVideoInvite: Boolean,
        inviteTextOverride: String?,
        overrideIncludesUrl: Boolean,
        creationLocation: ConversationCreationLocation?
    ) {
        val finalRecipients: MutableList<User> = mutableListOf()
        for (user in recipients) {
            if (user.xid != null) {
                finalRecipients.add(user)
            } else {
                inviteAnalytics.failed(
                    user.xid,
                    sourceBatch,
                    InviteFailureReason.SMS_CANCELED,
                    "Couldn't post conversation",
                    user.qualityOrdinal,
                    creationLocation
                )
            }
        }
        if (finalRecipients.isEmpty()) {
            ActivityUtils.cancelProgressLeavingApp(activityOrFragment.activity)
            val toast = Toast(activityOrFragment.context)
            val inflater = LayoutInflater.from(activityOrFragment.context)
            val title = activityOrFragment.context.getString(R.string.invites_failed_title)
            val message = activityOrFragment.context.getString(R.string.invites_failed_message)
            toast.makeTextMultiLine(
                inflater,
                title,
                message,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        for (user in finalRecipients) {
            inviteAnalytics.send(user.xid!!, sourceBatch, user.qualityOrdinal)
        }
        val defaultSmsBody: String? =
            if (!StringUtils.isEmpty(inviteTextOverride) && !overrideIncludesUrl) {
                inviteTextOverride + " " + environment.installUrl
            } else if (StringUtils.isEmpty(inviteTextOverride)) {
                getInviteMessage(activityOrFragment.context, null, hasVideoInvite)
            } else {
                inviteTextOverride
            }
        // openMessengerApp joins the phones with a separator that depends on the manufacturer.
        openMessengerApp(
            activityOrFragment,
            defaultSmsBody,
            finalRecipients,
            34
        )
        for (user in finalRecipients) {
            inviteAnalytics.success(user.xid!!, sourceBatch, null, user.qualityOrdinal, creationLocation)
        }
    }

    /**
     * Builds and returns the dialog without showing it; the caller shows it. The title names the
     * invitees through StringUtils.buildNameList with a limit of 2. OK reports the interaction,
     * builds the join text with a member count, and appends the install link. It then calls
     * sendInviteMultiple with createConvosForRegistered false, so only unregistered invitees get
     * conversations and the message. Both Not now and cancelling the dialog log a cancel event.
     */
    fun showGroupInviteDialog(
        activityOrFragment: ActivityOrFragment,
        conversation: Conversation,
        usersToInvite: List<User>,
        isNew: Boolean, // vs. add to existing container
        fuxInviteMetadata: FuxInviteMetadata? = null,
        creationLocation: ConversationCreationLocation?,
        inviteSource: SenderSourceOfInteraction
    ): Dialog {
        inviteAnalytics.groupInviteAlertShow(if (isNew) "create-group" else "add-people")
        val userNames = StringUtils.buildNameList(usersToInvite, 2)
        val alertBuilder = AlertDialog.Builder(activityOrFragment.context)
        alertBuilder.setTitle(
            activityOrFragment.context.getString(R.string.conversation_group_let_users_know, userNames)
        )
            .setMessage(R.string.conversation_group_message_to_join)
            .setPositiveButton(R.string.ok) { _, _ ->
                inviteAnalytics.groupInviteAlertOK()
                analytics.reportInteraction(usersToInvite, conversation, inviteSource)
                val joinMessageId =
                    if (isNew) {
                        R.string.sftr_messenger_invite_utils_invite_unregistered_group_created_message
                    } else {
                        R.string.messenger_invite_utils_invite_unregistered_added_to_group_message
                    }
                // A new group counts one member fewer than an existing one. For example, 4 users
                // give 3 when isNew is true and 4 when it is false.
                var joinMessage: String = activityOrFragment.context.getString(
                    joinMessageId,
                    if (isNew) conversation.users.size - 1 else conversation.users.size
                )

                // Format the raw text of the message; on failure the text above is kept.
                try {
                    val messageId =
                        if (isNew) {
                            R.string.sftr_messenger_invite_utils_invite_unregistered_group_created_message
                        } else {
                            R.string.messenger_invite_utils_invite_unregistered_added_to_group_message
                        }

                    val text = activityOrFragment.context.getText(messageId)
                    val format = text.toString()
                    val conversationUsersSize = if (isNew) {
                        conversation.users.size - 1
                    } else {
                        conversation.users.size
                    }
                    // String.format uses the default locale. For example, a format with %d and a
                    // count of 3 produces the text with 3 in place.
                    joinMessage = String.format(format, conversationUsersSize)
                } catch (err: IllegalFormatException) {
                    log.warn("Couldn't override group invite message", err)
                } catch (err: NullPointerException) {
                    log.warn("Couldn't override group invite message", err)
                }
                // One groupInviteSend event is logged per invitee, including registered ones that
                // sendInviteMultiple later skips.
                for (ignored in usersToInvite) {
                    inviteAnalytics.groupInviteSend()
                }
                // The text ends with a space and the flavor-dependent link, which is why
                // overrideIncludesUrl is passed as true below.
                joinMessage += " " + mmsInstallLink
                EmptyConversationNotificationController.suppressEmptyConversationNotification()
                // Passes no message, reinvite false, createConvosForRegistered false and
                // highPriority true, then the join text with overrideIncludesUrl true.
                sendInviteMultiple(
                    activityOrFragment,
                    usersToInvite,
                    sourceBatchProvider.batchGroup(
                        if (isNew) {
                            InviteSource.GROUP_CREATE
                        } else {
                            InviteSource.GROUP_ADD
                        }
                    ),
                    fuxInviteMetadata,
                    creationLocation,
                    null,
                    false,
                    false,
                    true,
                    joinMessage,
                    true
                )
            }
        // The Not now label is upper-cased using the default locale.
        val alert = alertBuilder.setNegativeButton(
            activityOrFragment.context.getString(R.string.not_now).uppercase(Locale.getDefault())
        ) { _, _ ->
            inviteAnalytics.groupInviteAlertCancel()
        }.setOnCancelListener { dialog: DialogInterface? ->
            inviteAnalytics.groupInviteAlertCancel()
        }
            .create()
        return alert
    }

    /**
     * Chooses the DEV link when the build flavor is DEV, and the other link for every other
     * flavor.
     */
    private val mmsInstallLink: String
        get() {
            val prefix =
                if (environment.buildFlavor == BuildFlavor.DEV) "http://dev.videoapp.example" else "http://videoapp.example"
            return prefix
        }

    /**
     * Opens the share sheet with the given text, or, when the text is null, with the non-video
     * default plus the install URL. Request code 34 is used. onSuccess is then called at once with
     * "unknown".
     */
    private fun sendInviteViaShareSheet(
        recipients: List<User>,
        messageOverride: String?,
        activityOrFragment: ActivityOrFragment,
        reinvite: Boolean,
        isGroup: Boolean,
        callback: AppPickerCallback
    ) {
        openShareSheet(
            activityOrFragment = activityOrFragment,
            message = messageOverride ?: getDefaultClientInviteMessage(activityOrFragment.context, false, environment.installUrl),
            recipients = recipients,
            reinvite = reinvite,
            title = null,
            isGroup = isGroup,
            requestCode = 34
        )
        // Success is reported without knowing which app was chosen.
        callback.onSuccess("unknown", true)
    }

    /**
     * Logs a share start and takes the user's tell-a-friend share link, falling back to a resource
     * string when there is none. It wraps the link in the invite message manager's text and passes
     * that, with a picker title, to the InviteUtils in co.prisator.invites.utils.
     */
    fun tellAFriend(activity: Activity, callback: AppPickerCallback) {
        analytics.shareStart()
        val shareLink = userManager.getShareLink(ShareLinkChannel.TELL_A_FRIEND) ?: activity.getString(
            R.string.fallback_share_msg_link
        )

        val messageText = inviteMessageManager.inviteMessage(shareLink)
        val title = activity.getString(
            R.string.messenger_invite_utils_share_picker_title
        )
        co.prisator.invites.utils.InviteUtils.sendShareLinkViaShareSheet(activity, messageText, title, callback)
    }

    /**
     * Builds a chooser over a text intent that carries the message as both sms_body and
     * EXTRA_TEXT. With at least one recipient, the intent becomes ACTION_SENDTO on an smsto URI of
     * the phones joined by commas, e.g. smsto:P1,P2. With null or empty recipients it stays
     * ACTION_SEND. The chooser gets an IntentSender for a broadcast to
     * IfaShareSheetBroadcastReceiver, which Android fires when the user picks an app.
     */
    @MainThread
    fun openShareSheet(
        activityOrFragment: ActivityOrFragment,
        message: String?,
        recipients: List<User>?,
        reinvite: Boolean,
        title: String?,
        isGroup: Boolean,
        requestCode: Int
    ) {
        // An explicit title wins. Otherwise, reinvite selects the reinvite chooser title instead
        // of the invite one.
        val openShareSheetTitle: String = title ?: activityOrFragment.context.getString(
            if (reinvite) {
                R.string.messenger_invite_utils_reinvite_dialog_app_chooser_title
            } else {
                R.string.messenger_invite_utils_invite_dialog_app_chooser_title
            }
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
        shareIntent.type = "text/plain"
        shareIntent.putExtra("sms_body", message)
        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
        if (recipients != null && recipients.isNotEmpty()) {
            // recipient.phone is joined as is, always with a comma, unlike the
            // manufacturer-dependent separator in openMessengerApp.
            val phoneNumbers = recipients.map { recipient: User -> recipient.phone }
            shareIntent.data = Uri.parse("smsto:" + phoneNumbers.joinToString(","))
            shareIntent.action = Intent.ACTION_SENDTO
        }
        val inviteSentIntent = Intent(activityOrFragment.context, IfaShareSheetBroadcastReceiver::class.java)
        // FLAG_UPDATE_CURRENT reuses one PendingIntent per request code. FLAG_MUTABLE lets the
        // system add the chosen component to the broadcast.
        val pendingIntent = PendingIntent.getBroadcast(
            activityOrFragment.context, requestCode, inviteSentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val intent = Intent.createChooser(
            shareIntent,
            openShareSheetTitle, pendingIntent.intentSender
        )
        // The show event is logged before the chooser starts, whether or not an app is later
        // picked.
        shareSheetAnalytics.show(isGroup)
        activityOrFragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Main-thread wrapper around openShareSheet with reinvite false and the default chooser title,
     * so it can be called from any thread.
     */
    fun sendInviteMessage(
        activityOrFragment: ActivityOrFragment,
        message: String?,
        recipients: List<User>?,
        isGroup: Boolean,
        requestCode: Int
    ) {
        PlatformUtils.runOnMain {
            openShareSheet(
                activityOrFragment,
                message,
                recipients,
                false,
                null,
                isGroup,
                requestCode
            )
        }
    }

    companion object {

        @JvmField
        val NO_DELAY: Duration = Duration.ofMillis(-1)

        /**
         * Picks the video or the plain default invite resource and fills its format argument with
         * installUrl. Callers pass an empty string to leave the link out.
         */
        private fun getDefaultClientInviteMessage(
            context: Context,
            hasInviteVideo: Boolean,
            installUrl: String?
        ): String {
            return context.getString(
                if (hasInviteVideo) {
                    R.string.messenger_invite_utils_invite_default_client_video_message
                } else {
                    R.string.messenger_invite_utils_invite_default_client_invite_message
                },
                installUrl
            )
        }

        /**
         * Creates an invited conversation for the user when [post] is set, otherwise
         * finds or creates one by recipient, then marks the conversation and the
         * user as invited.
         */
        @JvmStatic
        fun createInvitedConversation(
            user: User,
            sourceBatch: SourceBatchInfo,
            contactsPermissionLevel: ContactsPermissionLevel,
            fuxInviteMetadata: FuxInviteMetadata?,
            creationLocation: ConversationCreationLocation,
            message: Message?,
            highPriority: Boolean,
            post: Boolean
        ): TaskObservable<Conversation> {
            // All work runs in one submitted task. get() and await() block it until creation and
            // both saves finish, and the conversation is the task's result.
            return Task.submit {
                val conversation: Conversation = if (post) {
                    Conversation.createForInvitedUser(
                        user,
                        sourceBatch,
                        contactsPermissionLevel,
                        fuxInviteMetadata,
                        creationLocation,
                        message
                    ).get().conversation
                } else {
                    Conversation.queryOrCreateByRecipient(user, false, creationLocation).get()
                }

                // modifiedAt, inviteVideoSentAt and the user's inviteSentAtSec share this instant.
                // For example, 1.5 s past second S yields an inviteSentAtSec of S.
                val now = Instant.now()
                conversation.modifiedAt = now
                if (highPriority) {
                    conversation.highPriorityInvite = true
                    conversation.needsAttention = true
                }

                // Record when the invite video was sent.
                if (message != null) {
                    conversation.inviteVideoSentAt = now
                }
                conversation.update().await()
                user.inviteSentAtSec = now.epochSecond
                user.update().await()
                conversation
            }
        }

        /**
         * Opens an SMS compose screen through ACTION_SENDTO with the message in sms_body. A null
         * or blank address leaves a bare smsto: URI with no recipient.
         */
        private fun openMessengerApp(
            activityOrFragment: ActivityOrFragment,
            message: String?,
            to: String?,
            requestCode: Int
        ) {
            var smsTo = "smsto:"
            if (to != null && to.isNotBlank()) {
                smsTo += to
            }
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse(smsTo)
            intent.putExtra("sms_body", message)
            activityOrFragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Public single-recipient form, addressed to the user's phoneSafeGetter.
         */
        fun openMessengerApp(
            activityOrFragment: ActivityOrFragment,
            message: String?,
            recipient: SecondsUserIntf,
            requestCode: Int
        ) {
            openMessengerApp(activityOrFragment, message, recipient.phoneSafeGetter, requestCode)
        }

        private fun openMessengerApp(
            activityOrFragment: ActivityOrFragment,
            message: String?,
            recipients: List<SecondsUserIntf>,
            requestCode: Int
        ) {
            // Samsung devices, matched case-insensitively, get comma-separated numbers and all
            // others get semicolons. For example, phones A and B become A,B or A;B.
            val separator = if (Build.MANUFACTURER.equals("samsung", true)) "," else ";"
            openMessengerApp(activityOrFragment, message, recipients.map { input ->
                input.phoneSafeGetter
            }.joinToString(separator), requestCode)
        }
    }
}
