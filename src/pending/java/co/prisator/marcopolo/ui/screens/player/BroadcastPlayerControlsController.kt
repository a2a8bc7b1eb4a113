/*
 * Drives the overlay controls of a broadcast message player by turning playback state changes into
 * control states and running two timers. Player state flows from the bound PlayerFragmentViewModel
 * state property through onPlayerStateChanged into updateState. updateState writes
 * BroadcastPlayerControlsViewModel.state and starts or stops the timers. One timer moves the
 * message info view to the playing controls after 4500 ms; the other calls playNext through the
 * delegate 10000 ms after playback completes, unless the message is the newest in its
 * conversation, while an animator shows that countdown. setMessage supplies the message that the
 * action sheet, analytics and latest-message check read, and most button handlers cancel the
 * countdown before acting.
 */
package co.prisator.marcopolo.ui.screens.player

import android.app.Activity
import android.content.Intent
import android.animation.ValueAnimator
import android.os.Handler
import android.view.animation.LinearInterpolator
import co.prisator.hbmx.mp.SharingEnabledResponse
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.ConversationStateMachine
import co.prisator.marcopolo.ui.screens.conversation.SharePoloAnalytics
import co.prisator.marcopolo.ui.screens.forwardMessage.ForwardMessageActivity
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import org.slf4j.LoggerFactory
import rx.functions.Action1

internal class BroadcastPlayerControlsController constructor(
        private val _activity: BaseActionBarActivity,
        private val _delegate: BroadcastPlayerControlsDelegate,
        private val _playerViewModel: PlayerFragmentViewModel
    ) {

    companion object {
        private val log = LoggerFactory.getLogger(BroadcastPlayerControlsController::class.java)
    }

    /**
     * Each use null-checks this, so with no message set the actions are skipped or use an empty
     * subject.
     */
    private var _message: Message? = null

    val viewModel = BroadcastPlayerControlsViewModel()
    val observable = ViewObservable()

    /**
     * Holds the pending switch from MessageInfo to PlayingAction; it is cleared before each
     * repost, so only one switch is pending.
     */
    private val _messageHideTimer = Handler()
    /**
     * Holds the pending auto-advance; stopAutoplayNextTimer and each repost clear it.
     */
    private val _autoplayNextTimer = Handler()
    /**
     * Moves autoplayNextTimerProgress linearly from 0 to 1 over 10000 ms, the same as the
     * auto-advance delay, so the bar is full when playNext fires. It is started and cancelled only
     * through changes to isAutoplayNextTimerRunning.
     */
    private val _autoplayNextProgressAnimator = ValueAnimator().apply {
        interpolator = LinearInterpolator()
        startDelay = 0
        setFloatValues(0f, 1f)
        duration = 10000
        addUpdateListener {
            viewModel.autoplayNextTimerProgress.set(it.animatedValue as Float)
        }
    }


    /**
     * Wires player state into updateState and the running flag into the progress animator when the
     * controller is built.
     */
    init {
        initializePlayerObservers()
        initializeObservers()
    }


    /**
     * Lists only the actions the message allows: contact us when text replies are allowed, share
     * when a share URL exists, and forward always. For example, with allowTextReply false and a
     * shareURL the items are share, then forward.
     */
    private fun presentBroadcastActionSheet() {
        val res = _activity.resources
        val subject = _message?.subject ?: ""
        val cancelTitle = res.getString(R.string.close)

        val items = mutableListOf<String>()

        // The comparison with true also covers a null message or a null flag.
        if (_message?.allowTextReply == true) {
            items.add(res.getString(R.string.broadcast_contact_us))
        }

        if (_message?.shareURL != null) {
            items.add(res.getString(R.string.broadcast_share))
        }

        items.add(res.getString(R.string.broadcast_forward))

        // Opens Contact Us with the message xid and a feedback text built from the subject.
        fun contactUs() {
            val feedbackAutoReply = res.getString(R.string.broadcast_feedback_prefix, subject)
            val intent = ContactUsActivity.buildStartIntent(_activity, _message?.xid, feedbackAutoReply)
            _activity.startActivity(intent)
        }

        // The sharing check result arrives on the main thread through completeOnMain, where the
        // progress indicator is hidden before any alert or navigation.
        fun forwardBroadcastPolo() {
            _activity.showProgress(res.getString(R.string.one_moment))

            _message?.let { broadcastPolo ->
                broadcastPolo.creator.isSharingEnabled().completeOnMain(object : TaskResult<SharingEnabledResponse> {
                    override fun onResult(result: SharingEnabledResponse) {
                        _activity.hideProgress()

                        // Any non-null status is treated as a failure: the no-connection alert is
                        // shown and the sharing flag is not read.
                        result.status?.let { status ->

                            DialogBuilder.showAlert(_activity,
                                    _activity.getString(R.string.storyline_no_connection_error_title), res.getString(R.string.storyline_no_connection_error))

                            return@onResult

                        }

                        // When the creator has disabled sharing, an alert names the creator.
                        // Otherwise the forward screen opens for a result under FORWARD_MESSAGE.
                        if (!result.sharingEnabled) {
                            DialogBuilder.showAlert(_activity, null,
                                    _activity.getString(R.string.storyline_share_save_polo_alert_restricted_msg, broadcastPolo.creator.fullName)
                            )
                        } else {
                            val intent = ForwardMessageActivity.buildStartIntent(_activity, broadcastPolo, broadcastPolo.conversation, ForwardMessageActivity.ReturnToConversation.TRUE, null)
                            _activity.startActivityForResult(intent, RequestCode.FORWARD_MESSAGE)
                        }
                    }
                })

            }

        }

        // Sends the subject and a text holding the share URL through the system chooser, then
        // records analytics. It runs only when both the message and its share URL are present.
        fun shareBroadcastPolo() {
            _message?.let { broadcastPolo ->
                broadcastPolo.shareURL?.let { shareURL ->
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        putExtra(Intent.EXTRA_SUBJECT, broadcastPolo.subject)
                        putExtra(Intent.EXTRA_TEXT, _activity.getString(R.string.broadcast_share_message_text, broadcastPolo.subject, broadcastPolo.shareURL))
                        // Repeats the text under sms_body for messaging apps that read that extra
                        // instead of EXTRA_TEXT.
                        putExtra("sms_body", _activity.getString(R.string.broadcast_share_message_text, broadcastPolo.subject, broadcastPolo.shareURL))
                        addCategory(Intent.CATEGORY_DEFAULT)
                        type = "text/plain"
                    }

                    val intentChooser = Intent.createChooser(shareIntent, _activity.getString(R.string.forward_message_chooser_title))

                    _activity.startActivity(intentChooser)

                    // Sent as soon as the chooser starts, whichever app is picked and even if the
                    // user backs out.
                    SharePoloAnalytics.instance.sendToApp(broadcastPolo.creator.isCurrentUser, "", broadcastPolo.xid, broadcastPolo.conversationXID)
                }
            }
        }

        // Selections arrive only through onChanged; onOk and onCancel do nothing.
        DialogBuilder.showMultiItemDialog(subject, items.toTypedArray(), -1, null, cancelTitle, false, object : DialogBuilder.MultiItemDialogListener {
            override fun onOk(item: Int) { }

            override fun onCancel() { }

            override fun onChanged(itemIndex: Int) {
                if(itemIndex >= 0) {

                    // The action is found by comparing the label with the resource strings,
                    // because an action's position shifts with which items were added.
                    val item = items[itemIndex]

                    when (item) {
                        res.getString(R.string.broadcast_contact_us) -> {
                            contactUs()
                        }

                        res.getString(R.string.broadcast_forward) -> {
                            forwardBroadcastPolo()
                        }

                        res.getString(R.string.broadcast_share) -> {
                            shareBroadcastPolo()
                        }
                    }
                }
            }
        })
    }

    /**
     * True when either the subject or the description has visible text.
     */
    fun isMessageInfo() = !viewModel.subjectText.isNullOrBlank() || !viewModel.descriptionText.isNullOrBlank()

    /**
     * Both a label and an action string are required.
     */
    fun isMessageAction() = !viewModel.actionText.isNullOrBlank() && !viewModel.action.isNullOrBlank()

    /**
     * Cancels the countdown so the call to action is not cut off by auto-advance. The cast needs
     * the passed activity to be a BaseActionBarActivity.
     */
    fun handleActionButtonPressed(activity: Activity) {
        stopAutoplayNextTimer()

        viewModel.action?.let { action ->
            _message?.let {
                BroadcastAnalytics.instance.ctaOpen(it)
            }
            // A false result from the handler only logs an error.
            if(!BroadcastActionHandler.handleBroadcastAction(action, activity as BaseActionBarActivity)) {
                log.error("Invalid broadcast action")
            }
        }
    }

    fun handleShareButtonPressed() {
        stopAutoplayNextTimer()
        // Stops the countdown first so it cannot advance while the sheet is open.
        presentBroadcastActionSheet()
    }

    fun handleReplayButtonPressed() {
        stopAutoplayNextTimer()
        _delegate.replay()
    }

    /**
     * Does not cancel the countdown itself; the auto-advance callback also lands here.
     */
    fun handleNextButtonPressed() {
        _delegate.playNext()
    }

    fun handleScrimPressed() {
        stopAutoplayNextTimer()
    }

    /**
     * For null, isLatestMessage becomes false at once. Otherwise it is set later when the most
     * recent undeleted message arrives and keeps its old value until then.
     */
    fun setMessage(message: Message?) {
        _message = message

        viewModel.setMessage(message)

        if(message != null) {
            Conversation.queryMostRecentUndeletedMessage(message.conversation).completeOnMain(object : TaskResult<Message?> {
                override fun onResult(result: Message?) {
                    // For example, if the query returns a message with the same xid as this one,
                    // auto-advance is skipped after playback completes.
                    viewModel.isLatestMessage = result != null && result.xid == message.xid
                }
            })
        } else {
            viewModel.isLatestMessage = false
        }
    }

    private fun initializePlayerObservers() {
        observable.bind(_playerViewModel.stateProperty, Action1 {
            onPlayerStateChanged(it, _playerViewModel.oldState)
        })
    }

    private fun initializeObservers() {
        observable.bind(viewModel.isAutoplayNextTimerRunningProperty, Action1 {
            onIsAutoplayNextTimerRunningChanged(it)
        })
    }

    /**
     * Play changes the controls only when it comes after PlayComplete, which is a replay and gives
     * ReplayingAction. Play from any other state leaves nextState null, so the current control
     * state stays. Null and unlisted states map to None.
     */
    private fun onPlayerStateChanged(newState: ConversationStateMachine.State.Playback?, oldState: ConversationStateMachine.State.Playback?) {
        var nextState: BroadcastPlayerControlsViewModel.State? = null

        when(newState) {
            null -> nextState = BroadcastPlayerControlsViewModel.State.None
            ConversationStateMachine.State.Playback.PlayPrepare -> nextState = BroadcastPlayerControlsViewModel.State.MessageInfo
            ConversationStateMachine.State.Playback.Play -> {
                when(oldState) {
                    ConversationStateMachine.State.Playback.PlayComplete -> nextState = BroadcastPlayerControlsViewModel.State.ReplayingAction
                }
            }
            ConversationStateMachine.State.Playback.Pause -> nextState = BroadcastPlayerControlsViewModel.State.PausedAction
            ConversationStateMachine.State.Playback.PlayComplete -> nextState = BroadcastPlayerControlsViewModel.State.ReplayActionAndInfo
            else -> nextState = BroadcastPlayerControlsViewModel.State.None
        }

        // Only a direct Play to PlayComplete change reports playDone at 100, so other changes into
        // PlayComplete send nothing.
        if(newState == ConversationStateMachine.State.Playback.PlayComplete && oldState == ConversationStateMachine.State.Playback.Play) {
            _message?.let {
                BroadcastAnalytics.instance.playDone(it, 100)
            }
        }

        nextState?.let { updateState(it) }
    }

    /**
     * start begins the animation from 0 again; cancel leaves the progress at its last value.
     */
    private fun onIsAutoplayNextTimerRunningChanged(isAutoplayNextTimerRunning: Boolean) {
        if(!isAutoplayNextTimerRunning) {
            _autoplayNextProgressAnimator.cancel()
        } else {
            _autoplayNextProgressAnimator.start()
        }
    }

    private fun updateState(newState: BroadcastPlayerControlsViewModel.State) {
        // The state is written first because both delayed callbacks compare viewModel.state when
        // they run.
        viewModel.state = newState

        when(newState) {
            BroadcastPlayerControlsViewModel.State.None -> {
                stopAutoplayNextTimer()
            }

            BroadcastPlayerControlsViewModel.State.MessageInfo -> {
                stopAutoplayNextTimer()

                // Clearing the old callback means that entering MessageInfo again restarts the
                // full 4500 ms wait.
                _messageHideTimer.removeCallbacksAndMessages(null)
                _messageHideTimer.postDelayed( object : Runnable {
                    override fun run() {
                        // If the state changed in the meantime, for example to PausedAction, the
                        // callback does nothing.
                        if(viewModel.state == BroadcastPlayerControlsViewModel.State.MessageInfo) {
                            updateState(BroadcastPlayerControlsViewModel.State.PlayingAction)
                        }
                    }
                }, 4500)
            }

            BroadcastPlayerControlsViewModel.State.PlayingAction -> {
                stopAutoplayNextTimer()
            }

            BroadcastPlayerControlsViewModel.State.PausedAction -> {
                stopAutoplayNextTimer()
            }

            BroadcastPlayerControlsViewModel.State.ReplayingAction -> {
                stopAutoplayNextTimer()
            }

            BroadcastPlayerControlsViewModel.State.ReplayActionAndInfo -> {
                // For the newest message there is no auto-advance and no countdown. Setting the
                // running flag starts the progress animator through its binding.
                if(!viewModel.isLatestMessage) {
                    _autoplayNextTimer.removeCallbacksAndMessages(null)
                    _autoplayNextTimer.postDelayed({
                        // Advances only if the controls are still in ReplayActionAndInfo after
                        // 10000 ms.
                        if(viewModel.state == BroadcastPlayerControlsViewModel.State.ReplayActionAndInfo) {
                            handleNextButtonPressed()
                        }
                    }, 10000)

                    viewModel.isAutoplayNextTimerRunning = true
                }
            }
        }
    }

    /**
     * Clearing the flag cancels the animator through its binding. The message hide timer is not
     * touched.
     */
    private fun stopAutoplayNextTimer() {
        viewModel.isAutoplayNextTimerRunning = false
        _autoplayNextTimer.removeCallbacksAndMessages(null)
    }

}
