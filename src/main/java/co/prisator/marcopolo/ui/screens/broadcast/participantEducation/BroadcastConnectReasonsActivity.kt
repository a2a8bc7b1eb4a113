/*
 * An end-of-broadcast screen with two choices. The action button records a learn-more analytics
 * event, opens a web view on the learn-more URL for this screen's source of interaction, and then
 * closes this screen. The close button finishes with RESULT_CANCELED. Callers build the launch
 * intent with buildStartIntent, and onCreate reads the conversation id back from it before it
 * wires up the buttons.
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
import co.prisator.marcopolo.databinding.BroadcastConnectReasonsActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.widgets.WebViewActivity

@StabilityInferred(parameters = 0)
class BroadcastConnectReasonsActivity : BaseNotificationActionBarActivity() {
    override val uiMode = UiMode.NONE

    /**
     * Holds -1 until onCreate reads the extra, and stays -1 when the launch intent carries no id.
     */
    private var _conversationID: Int = -1

    /**
     * Inflated lazily on first use, which is the setContentView call in onCreate, so
     * layoutInflater is only read after super.onCreate has run.
     */
    private val _viewBinding by lazy { BroadcastConnectReasonsActivityBinding.inflate(layoutInflater) }

    private val senderSourceOfInteraction = SenderSourceOfInteraction.BROADCAST_END_PARTICIPANT_REASONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_viewBinding.root)
        _conversationID = intent.getIntExtra(EXTRA_CONVERSATION_ID, -1)
        ActivityUtils.setActionBarVisible(this, false)
        configureListeners()
    }

    fun configureListeners() {
        _viewBinding.actionButton.setOnClickListener {
            BroadcastAnalytics().learnMoreShow(senderSourceOfInteraction)
            // The !! throws if the application has no environment set when the button is tapped.
            val environment = MPApplication.getInstance().environment!!

            startActivity(
                WebViewActivity.buildStartIntent(
                    this,
                    R.string.learn_more,
                    environment.createBroadcastAprilLearnMoreURL(senderSourceOfInteraction)
                )
            )
            // No result is set here, so a caller waiting for one gets Android's default
            // RESULT_CANCELED, the same code the close button sends.
            finish()
        }

        _viewBinding.closeButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        private const val EXTRA_CONVERSATION_ID = "CONVERSATION_ID"

        fun buildStartIntent(context: Context, conversationId: Int): Intent {
            val intent = Intent(context, BroadcastConnectReasonsActivity::class.java)
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
            return intent
        }
    }
}
