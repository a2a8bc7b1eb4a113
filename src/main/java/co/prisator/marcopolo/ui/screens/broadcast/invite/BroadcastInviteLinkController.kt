/*
 * Drives a broadcast invite-link screen. It reads the conversation ID, the preselected user IDs
 * and an invite-flow flag from the launching intent, loads the conversation, and pushes it and its
 * share link into a BroadcastInviteLinkViewModel. The nested ToolbarController routes back and
 * action presses into the controller, which either finishes the activity or starts the
 * sharing-settings screen. Share, reset and done depend on the conversation having loaded, since
 * they read the lateinit field that the init query fills. The companion builds the launching
 * intent with the same extra keys that the fields read back.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity

import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionController
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionViewModel
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.openShareSheet

class BroadcastInviteLinkController(
    val _activity: AppCompatActivity,
        val intent: Intent
) {
    /**
     * Becomes -1 when the extra is missing, and the init query still runs with that value.
     */
    private val _conversationID: Int =
            intent.getIntExtra(CONVERSATION_ID, -1)
    private val _usersToPreselectIDs: IntArray? =
            intent.getIntArrayExtra(USERS_TO_PRESELECT_IDS)

    // Defaults to true when the extra is absent
    private val _isWithinInviteFlow: Boolean =
            intent.getBooleanExtra(IS_WITHIN_INVITE_FLOW, true)
    /**
     * Assigned only when the query at init completes, so onResetShareLink and onDone throw if
     * called before then, and onShareLink does nothing.
     */
    private lateinit var _conversation: Conversation
    /**
     * Becomes true once the share sheet has been opened, and onDone passes it to the
     * settings-shown analytics event.
     */
    private var _isShareLinkTapped = false

    val viewModel = BroadcastInviteLinkViewModel(
            ResourceProvider(_activity),
            _isWithinInviteFlow
    )

    val toolbarController = ToolbarController(this)

    init {
        // The share link is fetched only after the view model holds the conversation, because
        // updateShareLink reads the conversation from there.
        Conversation.queryById(_conversationID)
                .completeOnMain { conversation ->
                    _conversation = conversation
                    viewModel.setConversation(conversation)
                    updateShareLink()
                }
    }

    /**
     * On both outcomes the local URL is cleared and the conversation is saved before the result is
     * known. done receives true only when revoking returned no error, in which case a fresh link
     * fetch is also started.
     */
    fun onResetShareLink(done: (success: Boolean) -> Unit) {
        val conversationOps = ApplicationIntf
                .getDataLayer()!!
                .conversationOps!!

        Task.submit {
            val err = conversationOps.revokeGroupShareLink(
                    _conversation
            )
            _conversation.groupshareURL = null
            _conversation.update().await()

            return@submit if (err == null) {
                updateShareLink()
                true
            } else {
                false
            }
        }.completeOnMain {
            done(it)
        }
    }

    /**
     * Marks invites as sent, saves the conversation, logs the share and opens a share sheet whose
     * message is formatted from the title and the padded invite link.
     */
    fun onShareLink() {
        if (!::_conversation.isInitialized) return
        _isShareLinkTapped = true
        val conversation = _conversation
        BroadcastAnalytics(conversation)
                .linkShare(BroadcastAnalytics.LinkSource.CREATE)
        conversation.setBroadcastInvitesSent(true)
        conversation.update()

        val title = conversation.title
        val link = conversation.paddedInviteLink
        val strTitle = _activity.getString(R.string.broadcast_invite_link_share_title)
        val strMessage = _activity.getString(R.string.broadcast_invite_link_message_fmt, title, link)

        _activity.openShareSheet(strTitle, strMessage, -1)
    }

    fun finishActivity() {
        // A result carrying a show-conversation intent is set only inside the invite flow. Outside
        // it, any result already set, such as the cancel from the toolbar back press, is kept.
        if (_isWithinInviteFlow) {
            val convOpenContext = ConversationOpenContext(
                    SenderSourceOfInteraction.BROADCAST_CREATE,
                    AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_CREATE
            )
            val data = CoreNavigationHelpers.createShowConversationIntent(
                    _conversationID,
                    convOpenContext,
                    null
            )
            _activity.setResult(3, data)
        }

        _activity.finish()
    }

    /**
     * Reads the conversation from the view model rather than from the lateinit field, and does
     * nothing until one has been set.
     */
    private fun updateShareLink() {
        val conversation = viewModel.conversationValue
        if (conversation != null) {
            Conversation.fetchGroupShareLink(conversation)
                    .completeInBackground {
                        viewModel.setShareLink(it)
                    }
        }
    }

    /**
     * Reads the conversation's id and passes the preselected user IDs through to the sharing
     * settings screen.
     */
    private fun onDone() {
        BroadcastAnalytics(_conversation).onCreateInviteSettingsShow(_isShareLinkTapped)
        val activity: ComponentActivity = _activity
        activity.startActivityForResult(
                BroadcastSharingSettingsActivity.buildStartIntent(
                        activity,
                        _conversation.id,
                        InviteSource.BROADCAST_CREATE,
                        _usersToPreselectIDs
                ),
                59)
    }

    /**
     * Adapts the controller to the toolbar widget: back cancels and finishes, and the action runs
     * onDone.
     */
    class ToolbarController(private val _parent: BroadcastInviteLinkController) : ToolbarWithActionController {
        /**
         * Built lazily, so the Next label is looked up on first access; outside the invite flow
         * the action text is null.
         */
        override val viewModel: ToolbarWithActionViewModel by lazy {
            ToolbarWithActionViewModel(
                isBackAllowed = true,
                actionText = if (_parent._isWithinInviteFlow) _parent._activity.getString(R.string.next) else null,
                actionAppearance = ToolbarWithActionViewModel.TextAppearance(R.color.summer_sky, R.dimen.font_17)
            )
        }

        override fun onBackPressed() {
            // Set before finishActivity, which replaces it with its own result when inside the
            // invite flow.
            _parent._activity.setResult(Activity.RESULT_CANCELED)
            _parent.finishActivity()
        }

        override fun onActionPressed() {
            _parent.onDone()
        }
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(
                context: Context,
                conversation: Conversation,
                withinInviteFlow: Boolean,
                usersToPreselectIDs: IntArray?
        ): Intent {
            // The extra keys match the ones the controller's fields read, and the preselected IDs
            // may be null.
            val intent = Intent(context, BroadcastInviteLinkActivity::class.java)
            intent.putExtra(CONVERSATION_ID, conversation.id)
            intent.putExtra(IS_WITHIN_INVITE_FLOW, withinInviteFlow)
            intent.putExtra(USERS_TO_PRESELECT_IDS, usersToPreselectIDs)
            return intent
        }

        private const val CONVERSATION_ID = "CONVERSATION_ID"
        private const val IS_WITHIN_INVITE_FLOW = "WITHIN_INVITE_FLOW"
        private const val USERS_TO_PRESELECT_IDS = "USERS_TO_PRESELECT_IDS"
    }
}
