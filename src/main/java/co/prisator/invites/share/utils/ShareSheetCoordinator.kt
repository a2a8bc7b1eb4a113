package co.prisator.invites.share.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.invites.R
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.ShareLinkShareMethod
import co.prisator.invites.data.InviteMessageFormatter
import co.prisator.invites.share.domain.DirectInviteTarget
import co.prisator.invites.share.domain.MessageTemplate
import co.prisator.invites.share.domain.ShareInviteRequest
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Builds and launches the system share sheet for an invite. The chosen app is reported through
 * InviteShareSheetBroadcastReceiver.
 */
class ShareSheetCoordinator(
    private val activity: Activity,
    private val shareLinkDispenser: ShareLinkDispenser,
    private val messageFormatter: InviteMessageFormatter,
    private val analyticTracker: AnalyticTracker
) {
    
    companion object {
        /**
         * This value is reused as both the chooser request code and the PendingIntent request
         * code.
         */
        private const val REQUEST_CODE_INVITE_SHARE = 1001
    }
    
    /**
     * Shows the Android share sheet with the provided message
     * @param request The share request containing message and configuration
     */
    fun showShareSheet(request: ShareInviteRequest) {
        // Generate share link
        val shareLink = shareLinkDispenser.getShareLinkWithAttribute(
            shareMethod = ShareLinkShareMethod.ShareSheet
        ) ?: return
        
        // Format message based on template
        val (title, message) = formatMessage(shareLink, request.messageTemplate, request.directTarget)
        
        // Create the chooser wrapping the share intent
        val chooser = Intent.createChooser(
            createShareIntent(message, request.directTarget),
            title,
            createAppSelectionReceiver(request.source, request.attachment).intentSender,
        )
        
        // Track analytics
        trackShareSheetAnalytics(request)
        
        // Launch the share sheet
        activity.startActivityForResult(chooser, REQUEST_CODE_INVITE_SHARE)
        
        // Notify that the share sheet has appeared
        request.onShareSheetAppear?.invoke()
    }
    
    /**
     * Creates the pending intent for handling app selection from the share sheet
     */
    private fun createAppSelectionReceiver(
        source: co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareSheetSource,
        attachment: co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareSheetAttachment
    ): PendingIntent {
        // With a fixed request code and FLAG_UPDATE_CURRENT, each call replaces the extras of the
        // previous PendingIntent. FLAG_MUTABLE lets the system add EXTRA_CHOSEN_COMPONENT to it.
        return PendingIntent.getBroadcast(
            activity,
            REQUEST_CODE_INVITE_SHARE,
            Intent(activity, InviteShareSheetBroadcastReceiver::class.java).apply {
                // Ordinals are sent instead of the enums, and the receiver maps them back by
                // index. Both sides must use the same enum order.
                putExtra(InviteShareSheetBroadcastReceiver.EXTRA_SOURCE, source.ordinal)
                putExtra(InviteShareSheetBroadcastReceiver.EXTRA_SHARE_SHEET_ATTACHMENT, attachment.ordinal)
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }
    
    /**
     * Creates the share intent based on whether we have a direct target or not
     */
    private fun createShareIntent(message: String, directTarget: DirectInviteTarget?): Intent {
        return Intent().apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            type = "text/plain"
            // The message goes in both extras so that SMS apps and other share targets each find
            // it.
            putExtra("sms_body", message)
            putExtra(Intent.EXTRA_TEXT, message)
            
            // A target with no recipients is handled like no target.
            if (directTarget == null || directTarget.recipients.isEmpty()) {
                // No direct target - use general share
                action = Intent.ACTION_SEND
            } else {
                // Direct target - format phone numbers for SMS
                val phoneNumbers = directTarget.recipients
                    .mapNotNull { it.phoneNumber }
                    .joinToString(",")
                
                // Recipients without a phone number are dropped. If none remain, the string is
                // empty and a general share is used.
                if (phoneNumbers.isNotBlank()) {
                    // For example, numbers "a" and "b" give "smsto:a,b".
                    data = Uri.parse("smsto:$phoneNumbers")
                    action = Intent.ACTION_SENDTO
                } else {
                    // Fallback to general share if no valid phone numbers
                    action = Intent.ACTION_SEND
                }
            }
        }
    }
    
    /**
     * Formats the message based on template and direct target
     */
    private fun formatMessage(
        shareLink: String, 
        messageTemplate: MessageTemplate,
        directTarget: DirectInviteTarget?
    ): Pair<String, String> {
        return when (messageTemplate) {
            is MessageTemplate.Default -> {
                // Generate personalized message if recipient name is available
                val singleRecipient = directTarget?.recipients?.singleOrNull()
                // The message is personalized only for exactly one recipient who has a first name.
                // With zero or several recipients, the default message is used.
                val firstName = singleRecipient?.firstName
                val formattedMessage = if (firstName != null) {
                    messageFormatter.formatPersonalizedInviteMessage(shareLink, firstName)
                } else {
                    messageFormatter.formatDefaultInviteMessage(shareLink)
                }
                // Use localized string for title
                val title = activity.getString(R.string.share_link)
                title to formattedMessage
            }
            is MessageTemplate.Custom -> {
                // Custom templates provide the title and message text directly, and shareLink is
                // not added to them.
                val title = messageTemplate.title.getString(activity)
                val message = messageTemplate.message.getString(activity)
                title to message
            }
        }
    }
    
    /**
     * Tracks analytics for the share sheet presentation
     */
    private fun trackShareSheetAnalytics(request: ShareInviteRequest) {
        analyticTracker.track(
            AnalyticSchema.ShareSheet.Show(
                shareSheetSource = request.source, 
                shareSheetAttachment = request.attachment
            )
        )
        
        // Track the invite sender show for direct targets
        request.directTarget?.let { target ->
            analyticTracker.track(
                AnalyticSchema.Invite.SenderShow(
                    source = request.source.name,
                    creationLocation = target.creationLocation.name,
                    inviteLinkType = co.prisator.marcopolo.analytics.AnalyticSchema.Properties.InviteLinkType.SHARE,
                    shareMethod = co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareMethod.SHARE_SHEET,
                    hasAttachment = false,
                    recipients = target.recipients.map { it.userXid?.raw ?: "no-xid-yet" },
                    recipientCount = target.recipients.size,
                )
            )
        }
    }
}
