/*
 * Shows one group member's info screen, with the view model deciding what happens and the activity
 * carrying out the side effects it asks for. onCreate reads and checks the intent extras written
 * by buildStartIntent, builds the view model through the app component's factory, sets the Compose
 * content and then routes the view model's action stream into handleViewModelAction. That handler
 * finishes the screen, returns a conversation intent as the result, shows toasts, copies to the
 * clipboard, opens a share chooser or opens the share-link screen. conversationIdRaw and
 * senderSource are saved in onCreate because action handling reads them later, so they are set
 * before actions are consumed.
 */
package co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.getString
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.presentation.GroupShareLinkActivityV3
import co.prisator.marcopolo.utils.CoreNavigationHelpers

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

/**
 * Activity for displaying group member information.
 *
 * Usage:
 * ```kotlin
 * val intent = GroupMemberInfoActivityV3.buildStartIntent(
 *     context,
 *     conversationId,
 *     conversationXid,
 *     userId,
 *     senderSource
 * )
 * startActivity(intent)
 * ```
 */
class GroupMemberInfoActivityV3 : ComponentActivity(), LogProducer {

    /**
     * Extra keys shared by buildStartIntent, which writes them, and onCreate, which reads them;
     * both sides must use the same key.
     */
    companion object {
        private const val CONVERSATION_ID = "CONVERSATION_ID"
        private const val CONVERSATION_XID = "CONVERSATION_XID"
        private const val TARGET_USER_ID = "TARGET_USER_ID"
        private const val SENDER_SOURCE = "SENDER_SOURCE"

        /**
         * Build an intent to start this activity with all required parameters.
         *
         * @param context The context to start from
         * @param conversationId The conversation ID
         * @param conversationXid The string conversation ID (XID)
         * @param targetUserId The user ID of the member to display
         * @param senderSource The source of the interaction (where the user came from)
         */
        @JvmStatic
        fun buildStartIntent(
            context: Context?,
            conversationId: ConversationId,
            conversationXid: ConversationXid,
            targetUserId: UserId,
            senderSource: SenderSourceOfInteraction
        ): Intent {
            // The sender source is stored by enum name so that onCreate can restore it with
            // valueOf.
            return Intent(context, GroupMemberInfoActivityV3::class.java).apply {
                putExtra(CONVERSATION_ID, conversationId.value)
                putExtra(CONVERSATION_XID, conversationXid.value)
                putExtra(TARGET_USER_ID, targetUserId.value)
                putExtra(SENDER_SOURCE, senderSource.name)
            }
        }
    }

    /**
     * Set in onCreate before any action is consumed, so handleViewModelAction can rely on it.
     */
    private lateinit var viewModel: GroupMemberInfoScreenViewModelV3
    private lateinit var senderSource: SenderSourceOfInteraction
    /**
     * -1 means "not set" and matches the getLongExtra default. A launch without the extra
     * therefore keeps -1 and is rejected in onCreate.
     */
    private var conversationIdRaw: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extract intent extras with validation
        conversationIdRaw = intent.getLongExtra(CONVERSATION_ID, -1)
        // getStringExtra returns null when the extra is absent; the check below covers that.
        val conversationXidRaw = intent.getStringExtra(CONVERSATION_XID)
        val targetUserIdRaw = intent.getLongExtra(TARGET_USER_ID, -1)

        // getLongExtra returns the -1 default when the extra is missing, so a launch not built by
        // buildStartIntent stops here with an exception instead of showing an empty screen.
        if (conversationIdRaw == -1L) {
            throw IllegalStateException(
                "GroupMemberInfoActivityV3 launched without conversationId - this is a programming error"
            )
        }
        // Rejects both a missing xid (null) and an empty string.
        if (conversationXidRaw.isNullOrEmpty()) {
            throw IllegalStateException(
                "GroupMemberInfoActivityV3 launched without conversationXid - this is a programming error"
            )
        }
        if (targetUserIdRaw == -1L) {
            throw IllegalStateException(
                "GroupMemberInfoActivityV3 launched without targetUserId - this is a programming error"
            )
        }

        // Create type-safe IDs - guaranteed non-null after checks above
        val conversationId = ConversationId(conversationIdRaw)
        // isNullOrEmpty carries a contract, so after the check above the compiler treats
        // conversationXidRaw as non-null here.
        val conversationXid = ConversationXid(conversationXidRaw)
        val targetUserId = UserId(targetUserIdRaw)

        // Extract senderSource
        val senderSourceString = intent.getStringExtra(SENDER_SOURCE)
        // A missing extra falls back to HOME_GROUP_INFO_TALK. A name that matches no enum constant
        // makes valueOf throw IllegalArgumentException.
        senderSource = SenderSourceOfInteraction.valueOf(
            senderSourceString ?: "HOME_GROUP_INFO_TALK"
        )

        // Get ViewModel factory from the app component
        val factory = appComponent.newGroupMemberInfoViewModelV3Factory(
            conversationId.value,
            conversationXid,
            targetUserId.value,
            senderSource
        )

        // Create ViewModel using factory
        viewModel = ViewModelProvider(
            this,
            factory
        )[GroupMemberInfoScreenViewModelV3::class.java]

        // Enable edge-to-edge
        enableEdgeToEdge()

        // The screen composable receives the same view model instance whose actions this activity
        // consumes.
        designKitContent {
            GroupMemberInfoScreenV3(
                viewModel = viewModel
            )
        }

        // Consume ViewModel actions
        viewModel.action.consume(
            lifecycleScope,
            ::handleViewModelAction
        )
    }

    /**
     * Runs once for each action the view model emits, with one branch for each action type.
     */
    private fun handleViewModelAction(action: GroupMemberInfoScreenViewModelV3.Action) {
        when (action) {
            is GroupMemberInfoScreenViewModelV3.Action.Dismiss -> {
                finish()
            }

            is GroupMemberInfoScreenViewModelV3.Action.StartConversation -> {
                // Hand the conversation intent back to the caller
                val convosBasicSource = AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_USER_INFO
                // Combines where the user came from with BROADCAST_USER_INFO as the analytics
                // context for opening the conversation.
                val conversationOpenContext = ConversationOpenContext(senderSource, convosBasicSource)

                // The helper takes an Int id, so the Long conversation id is converted with toInt.
                val intent = CoreNavigationHelpers.createShowConversationIntent(
                    action.conversationId.value.toInt(),
                    conversationOpenContext
                )
                // This screen does not open the conversation itself. It hands the intent to the
                // activity that started it, with result code 3, and then closes.
                setResult(3, intent)
                finish()
            }

            is GroupMemberInfoScreenViewModelV3.Action.ShowErrorToast -> {
                // runOnUiThread ensures the toast is shown on the main thread, and it runs at once
                // if the call is already on that thread.
                runOnUiThread {
                    Toast.makeText(this@GroupMemberInfoActivityV3, getString(action.message), Toast.LENGTH_SHORT).show()
                }
            }

            is GroupMemberInfoScreenViewModelV3.Action.ShowSuccessToast -> {
                runOnUiThread {
                    // For example, a message with longDuration = true is shown with LENGTH_LONG;
                    // any other message uses LENGTH_SHORT.
                    val duration = when {
                        action.message.longDuration -> Toast.LENGTH_LONG
                        else -> Toast.LENGTH_SHORT
                    }
                    Toast.makeText(
                        this@GroupMemberInfoActivityV3,
                        action.message.title.getString(this@GroupMemberInfoActivityV3),
                        duration
                    ).show()
                }
            }

            is GroupMemberInfoScreenViewModelV3.Action.CopyLink -> {
                // The link goes onto the system clipboard as plain text labelled "Share Link", and
                // a confirmation toast follows.
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Share Link", action.link)
                clipboard.setPrimaryClip(clip)
                runOnUiThread {
                    Toast.makeText(this@GroupMemberInfoActivityV3, getString(R.string.link_copied), Toast.LENGTH_SHORT).show()
                }
            }

            is GroupMemberInfoScreenViewModelV3.Action.ShowShareSheet -> {
                // A plain-text ACTION_SEND intent carries the link. Wrapping it in a chooser lets
                // the user pick the receiving app under the share_link title.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, action.link)
                }
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_link)))
            }

            is GroupMemberInfoScreenViewModelV3.Action.ShowQRCode -> {
                // Look up the group conversation's xid before opening the share link screen
                lifecycleScope.launch {
                    try {
                        // The xid is read from the stored conversation row. first() takes the
                        // flow's current value once and then stops collecting.
                        val room = appComponent.conversationDao.getById(conversationIdRaw).first()
                        val xid = room?.xid
                        // If the row is missing or has no xid, nothing happens and no message is
                        // shown.
                        if (xid != null) {
                            val intent = GroupShareLinkActivityV3.buildStartIntent(
                                context = this@GroupMemberInfoActivityV3,
                                conversationId = ConversationId(conversationIdRaw),
                                conversationXid = ConversationXid(xid)
                            )
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        // An exception thrown by the lookup or by starting the activity is
                        // reported to the user with the update_failed_msg toast.
                        runOnUiThread {
                            Toast.makeText(this@GroupMemberInfoActivityV3, getString(R.string.update_failed_msg), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
