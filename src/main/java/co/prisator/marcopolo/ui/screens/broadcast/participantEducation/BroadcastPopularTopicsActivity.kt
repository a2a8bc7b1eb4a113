/*
 * An end-of-broadcast topics screen that answers its caller through the activity result. An
 * optional conversation id comes in through buildStartIntent, and onCreate copies it into
 * _conversationXID. The action button hands that id back with result code 8, together with this
 * screen's source of interaction. The learn-more link logs analytics and opens a web view but
 * leaves this screen open underneath it. The close button finishes with RESULT_CANCELED.
 */
package co.prisator.marcopolo.ui.screens.broadcast.participantEducation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastPopularTopicsActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.widgets.WebViewActivity

@StabilityInferred(parameters = 0)
class BroadcastPopularTopicsActivity : BaseNotificationActionBarActivity() {
    /**
     * Null when the launch intent had no string under the extra key, for example when
     * buildStartIntent was given a null id.
     */
    private var _conversationXID: String? = null

    override val uiMode = UiMode.NONE

    private val _viewBinding by lazy { BroadcastPopularTopicsActivityBinding.inflate(layoutInflater) }

    private val senderSourceOfInteraction = SenderSourceOfInteraction.BROADCAST_END_PARTICIPANT_TOPICS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_viewBinding.root)
        _conversationXID = intent.getStringExtra(EXTRA_CONVERSATION_XID)
        ActivityUtils.setActionBarVisible(this, false)
        configureListeners()
    }

    fun configureListeners() {
        _viewBinding.actionButton.setOnClickListener {
            val intent = Intent().also {
                // Sent as the enum ordinal, so the receiver must decode it against the same
                // declaration order of SenderSourceOfInteraction.
                it.putExtra("SOURCE_OF_INTERACTION", senderSourceOfInteraction.ordinal)
                // The id extra is added only when one was passed in; otherwise the result intent
                // carries just the source.
                _conversationXID?.let { conversationXID ->
                    it.putExtra("BROADCAST_CREATE_CONVERSATION_ID", conversationXID)
                }
            }

            setResult(8, intent)
            finish()
        }

        _viewBinding.learnMore.setOnClickListener {
            BroadcastAnalytics().learnMoreShow(senderSourceOfInteraction)
            val environment = MPApplication.getInstance().environment!!

            // Unlike the action and close buttons, this one does not call finish, so leaving the
            // web view brings the user back to this screen.
            startActivity(
                WebViewActivity.buildStartIntent(
                    this,
                    R.string.learn_more,
                    environment.createBroadcastAprilLearnMoreURL(SenderSourceOfInteraction.BROADCAST_END_PARTICIPANT_TOPICS)
                )
            )
        }

        _viewBinding.closeButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        private const val EXTRA_CONVERSATION_XID = "CONVERSATION_ID"

        fun buildStartIntent(context: Context, conversationXID: String?): Intent {
            val intent = Intent(context, BroadcastPopularTopicsActivity::class.java)
            conversationXID?.let {
                intent.putExtra(EXTRA_CONVERSATION_XID, it)
            }
            return intent
        }
    }
}
