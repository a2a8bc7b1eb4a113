/*
 * Shows a broadcast conversation's share link and lets the user share it, reset it or go on to
 * inviting viewers. onCreate loads the conversation from the id in the launch intent and shows any
 * cached link at once. It then fetches or creates the link off the main thread, saves a changed
 * link to the database, and refreshes the text on the main thread. resetLink revokes, clears,
 * regenerates and saves the link in that order, and stops at the first failure.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import android.app.AlertDialog
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ConversationXid
import co.prisator.hbmx.mp.GroupShareLinkResponse
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastShareLinkActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.FinishDestination
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteViewersActivity
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.openShareSheet
import co.prisator.marcopolo.utils.setContentView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BroadcastIntroLinkActivity : BaseNotificationActionBarActivity(), LogProducer {
    private val viewBinding by lazy { BroadcastShareLinkActivityBinding.inflate(layoutInflater) }

    private val conversationOps: ConversationOpsIntf get() = appComponent.conversationOps

    private var broadcastTipsBottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Assigned in onCreate and read by the share, invite and reset handlers, so none of them may
     * run before onCreate.
     */
    private lateinit var conversation: Conversation

    override val uiMode: UiMode = UiMode.BCAST_SETTINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding)
        ActivityUtils.setActionBarVisible(this, false)
        // A missing extra passes -1 as the id, and the query result is read synchronously on the
        // main thread before any view is filled.
        conversation = Conversation.queryById(intent.getIntExtra(CONVERSATION_ID, -1)).getSynchronouslyOnMain()

        viewBinding.selectIndividual.visibility = View.GONE
        viewBinding.resetLinkButton.visibility = View.VISIBLE

        // Shows the cached link, which may be null, before the background call returns.
        viewBinding.linkText.text = conversation.groupshareURL

        // The block's return value is the response that completeOnMain receives.
        Task.submit {
            // The !! requires the conversation to have an xid and throws inside the task
            // otherwise.
            val response = conversationOps.createGroupShareLink(ConversationXid(conversation.xid!!))
            if (response.isFailure) {
                // The feature flag chooses whether the log holds only the status code or the
                // server's error description.
                if (FeatureManager.verboseLoggingCleanupAndroid.get()) {
                    log.warn("Failed to create/retrieve Sharecast share link code=${response.status?.code}")
                } else {
                    log.warn("Failed to create/retrieve Sharecast share link. Error: '${response.status?.specificErrorDescription}'")
                }
            }

            // The database is written only when the server link differs from the cached one. For
            // example, cached null and server "A" triggers a save, but cached "A" and server "A"
            // does not.
            if (response.isSuccess && response.link != conversation.groupshareURL) {
                // If Sharecast link is generated or updated, update the conversation object saved in the database
                conversation.groupshareURL = response.link
                // Awaited so the saved link is in place before completeOnMain reads
                // conversation.groupshareURL.
                conversation.update().await()
            }

            response
        }.completeOnMain { response ->
            // If we have no link from cache or the server, show an error
            if (response.isFailure && conversation.groupshareURL == null) {
                // A failed fetch shows no error while a cached link exists, and the cached link
                // stays on screen.
                Toast(this).makeText(
                    layoutInflater,
                    getString(R.string.broadcast_link_generation_error)
                ).show()
            }

            // Display the link
            viewBinding.linkText.text = conversation.groupshareURL
        }

        // Back returns RESULT_CANCELED, and the toolbar's action button is hidden on this screen.
        with(viewBinding.toolbar) {
            setBackButtonVisibility(true)
            backBtn.setOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            action.visibility = View.GONE
        }

        viewBinding.tipsView.root.setOnClickListener {

            // When the sheet is already hidden, the tap is ignored instead of setting the same
            // state again.
            if (broadcastTipsBottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) return@setOnClickListener

            broadcastTipsBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        viewBinding.tipsBottomSheetPeek.root.setOnClickListener {
            broadcastTipsBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Both the button and the link text open the same share flow.
        viewBinding.shareButton.setOnClickListener { share() }

        viewBinding.linkText.setOnClickListener { share() }

        viewBinding.selectIndividual.setOnClickListener {
            startInviteViewersActivity()
        }

        // Reset needs confirmation: only the positive button calls resetLink, and cancel just
        // dismisses the dialog.
        viewBinding.resetLinkButton.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.broadcast_reset_link_dialog_title))
                .setMessage(getString(R.string.broadcast_reset_link_dialog_message_fmt, conversation.buildFullTitle()))
                .setPositiveButton(getString(R.string.broadcast_reset_link_dialog_reset)) { dialog, whichButton ->
                    resetLink(conversation)
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .create().show()
        }
    }

    /**
     * Passes the conversation id again from the launch intent, plus the negation of
     * broadcastInvitesSent, which share() sets to true.
     */
    private fun startInviteViewersActivity() {
        startActivityForResult(
            BroadcastInviteViewersActivity.buildStartIntent(
                this,
                intent.getIntExtra(CONVERSATION_ID, -1),
                null,
                !conversation.broadcastInvitesSent,
                FinishDestination.CONVERSATION,
                InviteSource.BROADCAST_CREATE,
                SenderSourceOfInteraction.BROADCAST_CREATE,
                BroadcastAnalytics.AddViewersSource.CREATE
            ),
            49
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_CANCELED finishes this screen too, whatever the
        // requestCode.
        if (resultCode != RESULT_CANCELED) {
            finish()
        }
    }

    private fun share() {
        // Logs the share, marks invites as sent and saves without waiting. The message is then
        // built from title and paddedInviteLink, not from groupshareURL.
        BroadcastAnalytics(conversation).linkShare(BroadcastAnalytics.LinkSource.CREATE)

        conversation.broadcastInvitesSent = true
        conversation.update()
        openShareSheet(
            getString(R.string.broadcast_invite_link_share_title),
            getString(
                R.string.broadcast_invite_link_message_fmt,
                conversation.title,
                conversation.paddedInviteLink
            ),
            -1
        )
    }

    /**
     * Called with the activity's own conversation field, so the link changes made here are what
     * linkText shows afterwards. Progress is shown before the task and hidden on both outcomes.
     */
    private fun resetLink(conversation: Conversation) {
        showProgress(R.string.broadcast_reset_link_dialog_resetting)

        Task.submit {
            val revokeStatus = conversationOps.revokeGroupShareLink(conversation)
            // A non-null status means the revoke failed, and the task returns false with the
            // cached link untouched.
            if (revokeStatus != null) {
                if (FeatureManager.verboseLoggingCleanupAndroid.get()) {
                    log.warn("Failed to revoke Sharecast share link code=${revokeStatus.code}")
                } else {
                    log.warn("Failed to revoke Sharecast share link. " +
                            "Error: '${revokeStatus.specificErrorDescription}'")
                }
                return@submit false
            }

            // The old link is cleared and saved before a new one is requested, so if generation
            // fails the stored link is null.
            conversation.groupshareURL = null
            conversation.update().await()

            // Same xid requirement as in onCreate.
            val generateResponse = conversationOps.createGroupShareLink(ConversationXid(conversation.xid!!))
            if (generateResponse.isFailure) {
                if (FeatureManager.verboseLoggingCleanupAndroid.get()) {
                    log.warn("Failed to generate new Sharecast share link code=${generateResponse.status?.code}")
                } else {
                    log.warn("Failed to generate a new Sharecast share link. " +
                            "Error: '${generateResponse.status?.specificErrorDescription}'")
                }
                return@submit false
            }

            conversation.groupshareURL = generateResponse.link
            conversation.update().await()
            true
        }.completeOnMain { isSuccess ->
            hideProgress()
            // Refreshes from the conversation in every case: the link is unchanged after a revoke
            // failure, null after a generation failure, and new after success.
            viewBinding.linkText.text = conversation.groupshareURL

            if (isSuccess) {
                Toast(this).makeText(
                    layoutInflater,
                    getString(R.string.broadcast_link_reset)
                ).show()
            } else {
                Toast(this).makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.broadcast_reset_link_failed_dialog_title),
                    getString(R.string.broadcast_reset_link_failed_dialog_message)
                ).show()
            }
        }
    }

    companion object {
        /**
         * Only the conversation id goes into the intent, and onCreate reloads the full
         * conversation from it.
         */
        @JvmStatic
        fun buildStartIntent(context: Context, conversation: Conversation): Intent {
            return Intent(context, BroadcastIntroLinkActivity::class.java).apply {
                putExtra(CONVERSATION_ID, conversation.id)
            }
        }

        private const val CONVERSATION_ID = "CONVERSATION_ID"
    }
}

/**
 * Success and failure depend only on whether status is null, so exactly one of the two holds for
 * any response.
 */
private val GroupShareLinkResponse.isSuccess get() = status == null

private val GroupShareLinkResponse.isFailure get() = status != null
