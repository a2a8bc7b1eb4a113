/*
 * Full-screen takeover that shows a conversation and a user name, and either closes or hands the
 * conversation back to its caller to open. Callers start it with buildStartIntent, which puts the
 * conversation id in the intent. onCreate reads that id, gets the view model through its factory,
 * observes its username and conversation data into the views, and wires the two buttons. Back, the
 * close button and the action button all end in close, which finishes the activity.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.nudgeConnection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.NudgeConnectionTakeoverActivityBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import kotlin.jvm.JvmStatic

class NudgeConnectionTakeoverActivity : BaseActionBarActivity() {
    companion object {
        private const val CONVERSATION_ID_EXTRA = "CONVERSATION_ID_EXTRA"

        @JvmStatic
        fun buildStartIntent(context: Context, conversation: Conversation): Intent {
            return Intent(context, NudgeConnectionTakeoverActivity::class.java).apply {
                // onCreate reads this key back with getIntExtra.
                putExtra(CONVERSATION_ID_EXTRA, conversation.id)
            }
        }
    }

    override val uiMode get() = UiMode.SUBSCRIPTIONS

    private lateinit var _layoutBinding: NudgeConnectionTakeoverActivityBinding
    private lateinit var _viewModel: NudgeConnectionTakeoverViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _layoutBinding = NudgeConnectionTakeoverActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        // Hides the action bar and its back affordance, leaving the close button as the on-screen
        // way out.
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // Yields -1 when the extra is missing, and that value is still passed to the view model
        // factory and to the show-conversation intent.
        val conversationId = intent.getIntExtra(CONVERSATION_ID_EXTRA, -1)

        // ViewModelProvider keeps the view model across configuration changes, so the factory runs
        // only when none exists yet for this activity.
        _viewModel = ViewModelProvider(this, NudgeConnectionTakeoverViewModelFactory(conversationId))
            .get(NudgeConnectionTakeoverViewModel::class.java)

        _viewModel.usernameText.observe(this) { text ->
            _layoutBinding.userNameTextView.text = text
        }

        _viewModel.conversation.observe(this) { conversation ->
            _layoutBinding.conversationImageView.setConversation(conversation)
        }

        _layoutBinding.activityCloseButton.setOnClickListener {
            close()
        }

        _layoutBinding.actionButton.setOnClickListener {
            val intent = CoreNavigationHelpers.createShowConversationIntent(
                conversationId,
                SenderSourceOfInteraction.CONVERSATION_TAKEOVER_INVITE_ACCEPTED,
                RootNavigationActivity.Configuration.HOME,
            )

            // The result code is the enum's ordinal, and the intent carries what the caller needs
            // to open the conversation in the home configuration.
            setResult(ResultCode.OkShowConversation.ordinal, intent)
            close()
        }
    }

    /**
     * Back goes through close instead of the default handling, so every exit path ends the same
     * way.
     */
    override fun onBackPressed() {
        close()
    }

    private fun close() {
        finish()
    }
}
