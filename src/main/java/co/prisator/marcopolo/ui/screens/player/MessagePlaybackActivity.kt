/*
 * Shows one message full-screen and plays it. onCreate hides the action bar, attaches a
 * conversation-mode MessagePlaybackFragment, pairs it with the activity's PlayerView in a
 * MessagePlaybackController, and passes the MESSAGE_ID extra to the view model. The view model
 * loads the message, fills the two header LiveData and calls back through its Delegate, where play
 * is forwarded to the controller and close finishes the activity. Activation changes are relayed
 * to both the controller and the view model. The controller reports playback events back here:
 * stops are counted in bookmark analytics, and failures end the activity with a result.
 */
package co.prisator.marcopolo.ui.screens.player

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.log
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.MessagePlaybackActivityBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarksAnalytics
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.setContentView

class MessagePlaybackActivity : BaseNotificationActionBarActivity(),
    PlayerView.Holder,
    MessagePlaybackActivityViewModel.Delegate,
    PlaybackCompletionDelegate {

    private lateinit var _viewBinding: MessagePlaybackActivityBinding
    private lateinit var messagePlaybackFragment: MessagePlaybackFragment
    private lateinit var messagePlaybackController: MessagePlaybackController
    private lateinit var viewModel: MessagePlaybackActivityViewModel
    private val _uiMode: UiMode = UiMode.PLAYBACK

    private val activityPlayerView: PlayerView
        get() = _viewBinding.messagePlaybackActivityPlayerView

    private val mainHeaderView: TextView
        get() = _viewBinding.messagePlaybackActivityMainHeader

    private val subHeaderView: TextView
        get() = _viewBinding.messagePlaybackActivitySubHeader

    private val closeButton: ImageButton
        get() = _viewBinding.messagePlaybackActivityCloseButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = MessagePlaybackActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        ActivityUtils.setActionBarVisible(this, false)

        messagePlaybackFragment =
            MessagePlaybackFragment.newInstance(MessagePlaybackController.PlaybackScreen.CONVERSATION)
        messagePlaybackFragment.treatContentUnavailableAsInterrupted = false
        addFragments(
            Pair(R.id.message_playback_activity_player_fragment_stub, messagePlaybackFragment)
        )
        showFragment(messagePlaybackFragment)

        // The controller gets the fragment that was just added and the same PlayerView that
        // getPlayerView returns to PlayerView.Holder callers.
        messagePlaybackController = MessagePlaybackController(messagePlaybackFragment, activityPlayerView)
        messagePlaybackController.playbackCompletionDelegate = this

        viewModel =
            ViewModelProvider(this).get(MessagePlaybackActivityViewModel::class.java)
        viewModel.delegate = this
        // Observers and the delegate are wired before messageId is assigned, because assigning it
        // starts the message query whose completion writes the headers and may call play.
        bindViewModel()

        // The !! throws if the activity was started without a MESSAGE_ID extra, which
        // buildStartIntent always adds.
        viewModel.messageId = intent.getStringExtra(MESSAGE_ID)!!
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        // The base class and controller are activated before the view model, so a play call from
        // viewModel.didBecomeActive reaches a controller that is already active.
        messagePlaybackController.didBecomeActive()
        viewModel.didBecomeActive()
    }

    override fun willBecomeInactive() {
        messagePlaybackController.willBecomeInactive()
        viewModel.willBecomeInactive()
        // Teardown runs in reverse order of didBecomeActive, with the base class last.
        super.willBecomeInactive()
    }

    override fun getPlayerView(): PlayerView {
        return activityPlayerView
    }

    override fun close() {
        finish()
    }

    override fun play(message: Message) {
        messagePlaybackController.play(message)
    }

    override val uiMode: UiMode get() {
        return _uiMode
    }

    private fun bindViewModel() {
        viewModel.mainHeader.observe(this) { mainHeaderView.text = it }
        viewModel.subHeader.observe(this) { subHeaderView.text = it }
        closeButton.setOnClickListener { viewModel.onCloseButtonPressed() }
    }

    override fun onPlaybackStarted(message: Message?, video: Video?) = pass

    /**
     * Every stop is counted once, whatever playedToEnd is: a message with non-empty text counts as
     * a note play, and a null message or empty text counts as a plain play.
     */
    override fun onPlaybackStopped(message: Message?, video: Video?, playedToEnd: Boolean) {
        log.debug("onPlaybackStopped playedToEnd=$playedToEnd")

        if (message?.text?.isNotEmpty() == true) {
            BookmarksAnalytics.instance.bookmarkNotePlay()
        } else {
            BookmarksAnalytics.instance.bookmarkPlay()
        }
    }

    /**
     * Only a non-null error ends the screen. The result code is the ordinal of the error code, so
     * the caller must read it against the same enum order. "error_description" carries the code's
     * name, and "cid" is added only when the loaded message has a conversationXID.
     */
    override fun onPlaybackFailed(message: Message?, video: Video?, error: Status?) {
        if (error !== null) {
            val intent = Intent()

            viewModel.message?.conversationXID?.run {
                intent.putExtra("cid", this)
            }
            intent.putExtra("error_description", error.code.name)
            setResult(error.code.ordinal, intent)
            finish()
        }
    }

    companion object {
        const val MESSAGE_ID = "MESSAGE_ID"

        /**
         * The returned intent always carries the message id under MESSAGE_ID, which onCreate
         * requires.
         */
        fun buildStartIntent(activity: Activity, messageID: String): Intent {
            return BaseActivityLoadIntent(activity, MessagePlaybackActivity::class.java)
                .putExtra(MESSAGE_ID, messageID)
        }
    }
}
