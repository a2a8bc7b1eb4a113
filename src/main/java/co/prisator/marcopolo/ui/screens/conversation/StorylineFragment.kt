/*
 * Shows one conversation's messages as a scrolling storyline and passes taps, long presses and
 * menu choices to a host listener. onCreateView builds the view binding, the message menu, the
 * list's count, click and scroll listeners, a loader of who last watched which message, and the
 * dormant-storyline wiring. willShow configures the list for the conversation given to
 * setConversation and starts the last-watched query, and didHide clears the list and stops that
 * query. Public Property fields carry playback, recording and emptiness state for observers, while
 * _autoscrollEnabled is switched on and off by scroll gestures, clicks and these lifecycle calls.
 * setDormantStorylineViewModel must run before setConversation and onCreateView, and
 * setConversation must run before willShow, because each of these uses the set value with !!.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.core.ResourceManager
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.datalayer.common.Preferences
import co.prisator.designsystem.dialogs.ErrorDialogFragment
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.StorylineFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ormlite.PreparedQueryLoader
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineView
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineViewModel
import co.prisator.marcopolo.ui.screens.conversation.messageMenu.MessageMenuController
import co.prisator.marcopolo.ui.screens.forwardMessage.ForwardMessageActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.widgets.ToastView
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.promptOpenPermissionSettings
import co.prisator.marcopolo.utils.showAlert
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import com.j256.ormlite.android.AndroidDatabaseResults
import com.j256.ormlite.stmt.PreparedQuery
import java.sql.SQLException
import java.time.Duration
import java.util.ArrayList
import java.util.HashMap
import org.slf4j.LoggerFactory
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * With PermissionsDispatcher, this annotation supplies the saveVideoWithPermissionCheck and
 * exportRawVideoWithPermissionCheck calls used by the menu, and the two-argument
 * onRequestPermissionsResult that routes grant results back to the methods annotated below.
 */
@RuntimePermissions
class StorylineFragment : BaseFragmentWithListener<StorylineFragment.OnStorylineInteractionListener>() {

    companion object {
        private val Log = LoggerFactory.getLogger(StorylineFragment::class.java)

        /**
         * The wait before auto-scrolling to a newly added message. The short value is used while
         * setImmediateScroll(true) is in effect.
         */
        private val NEW_MESSAGE_SCROLL_DELAY: Duration = Duration.ofMillis(500)
        private val NEW_MESSAGE_SCROLL_DELAY_SHORT: Duration = Duration.ofMillis(100)
    }

    /**
     * NONE means idle. recordingStarted picks REPLYING when the message replies to another one and
     * RECORDING otherwise. recordingComplete sets FINISHED, and a timer later turns it back into
     * NONE.
     */
    enum class RecordingStatus {
        NONE, RECORDING, REPLYING, FINISHED
    }

    /**
     * Observable state read by other components. playingMessage is reset to null in willShow and
     * didHide, and any non-null value it takes also sets anyMessagePlayed.
     */
    val playingMessage = Property<Message?>(null)
    val broadcastIdleMessageXID = Property<String?>(null)
    val activeRecordMessageXID = Property<String?>(null)
    val recordingStatus = Property(RecordingStatus.NONE)
    val playbackState = Property(VideoPlaybackState.STOPPED)
    val thumbAnimationEnabled = Property(true)
    val reactionsAnimationEnabled = Property(true)
    /**
     * Recomputed on every item-count change. For a broadcast owned by the current user, a single
     * item still counts as empty.
     */
    val conversationEmpty = Property(false)
    val anyMessagePlayed = Property(false)

    /**
     * Every state other than PLAYING, including STOPPED, reads as paused. Writing true stores
     * PAUSED and writing false stores PLAYING, so STOPPED can never be set through this property.
     */
    var videoPaused: Boolean
        get() = playbackState.get() != VideoPlaybackState.PLAYING
        set(isPaused) {
            playbackState.set(if (isPaused) VideoPlaybackState.PAUSED else VideoPlaybackState.PLAYING)
        }

    /**
     * When true, new items scroll into view. willShow, a message click and an idle stop at the end
     * of the list turn it on. A drag and didHide turn it off.
     */
    internal var _autoscrollEnabled: Boolean = false
    private lateinit var _view: StorylineFragmentBinding

    /**
     * Maps each message xid to the other users whose last watched message it is. It is rebuilt
     * from scratch on every loader result.
     */
    internal var _lastWatchedMap: MutableMap<String, MutableList<User>>? = null
    private var _lastWatchedLoader: PreparedQueryLoader<ConversationUser>? = null

    private var _menuController: MessageMenuController? = null

    private var _conversation: Conversation? = null
    /**
     * The count last reported by the list. New counts are compared against it to tell additions
     * from removals.
     */
    private var _itemCount: Int = 0
    private var _immediateScroll: Boolean = false

    private var _backgroundAudioDelegate: BackgroundAudioDelegate? = null
    /**
     * Pending timer that turns FINISHED back into NONE. recordingStarted cancels it.
     */
    private var _recordDoneTimer: PlatformTimer? = null
    private var _contentShareController: ContentShareController? = null

    /**
     * Fetched lazily on the first tracking call. The !! throws if the app component has no
     * tracker.
     */
    private val analyticTracker: AnalyticTracker by lazy {
        requireAppComponent().analyticTracker!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the host activity is already destroyed, the method returns no view and skips all
        // setup, so _view stays uninitialized. The cast assumes the host is a
        // BaseActionBarActivity.
        if ((activity as BaseActionBarActivity).isActivityDestroyed) {
            return null
        }

        _view = StorylineFragmentBinding.inflate(inflater, container, false)

        // A fresh map is made for each created view.
        _lastWatchedMap = mutableMapOf()
        _menuController = MessageMenuController((activity as BaseActionBarActivity?)!!, this, object : MessageMenuController.Listener {
            override fun onForwardVideo(message: Message) {
                ForwardMessageActivity.buildStartIntent(requireContext(), message, message.conversation, ForwardMessageActivity.ReturnToConversation.TRUE, null).apply {
                    // Opens the forward screen with request code 10. onActivityResult has no
                    // branch for 10, so the result goes to super.
                    startActivityForResult(this, 10)
                }
            }

            override fun onSaveVideoWithCheck(message: Message) {
                this@StorylineFragment.saveVideoWithPermissionCheck(message)
            }

            override fun onExportRawVideoWithCheck(message: Message) {
                this@StorylineFragment.exportRawVideoWithPermissionCheck(message)
            }

            override fun onStorylineMarkedUnwatched(message: Message) {
                _listener!!.onStorylineMarkedUnwatched(message)
            }

            override fun onNoteCopyText(text: String, toast: String) {
                // context!! throws if the fragment is detached when the menu calls back.
                val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copied text serves as both the clip label and its content.
                val clip = ClipData.newPlainText(text, text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
            }

            override fun onReplyToSender(conversation: Conversation) {
                _listener!!.onStorylineSelectConversation(conversation, ConversationOpenContext(
                    SenderSourceOfInteraction.REPLY_TO_SENDER,
                    AnalyticSchema.Properties.ConversationOpenSource.CONVERSATION_REPLY,
                    null,
                    null))
            }

            override fun onRecordNewIntroPolo() {
                _listener!!.onRecordNewIntroPolo()
            }

            override fun onProMemberReply(replyingTo: Message) {
                _listener?.onProMemberReply(replyingTo)
            }
        })

        messagesList.apply {
            setStorylineFragment(this@StorylineFragment)

            setChangeListener { newCount ->
                PlatformUtils.AssertMainThread()

                // Scrolling happens only when autoscroll is on and the count grew. Equal or
                // smaller counts only update _itemCount. Example: _itemCount 5, newCount 6,
                // immediate scroll off: after 500 ms, runIfNotScrolled runs the scroll, and only
                // if the fragment is neither hidden nor paused at that moment.
                if (_autoscrollEnabled && newCount > _itemCount) {
                    val scrollDelay = if (_immediateScroll) NEW_MESSAGE_SCROLL_DELAY_SHORT else NEW_MESSAGE_SCROLL_DELAY
                    messagesList.runIfNotScrolled(Runnable {
                        if (!isHiddenOrPaused) {
                            messagesList.smoothScrollToLastMessage()
                        }
                    }, scrollDelay)
                }
                _itemCount = newCount
                // Owner of a broadcast: newCount 1 gives empty true. Any other conversation: 1
                // gives false and only 0 gives true. With no conversation set yet, only 0 counts
                // as empty.
                _conversation?.let {
                    if (it.isCurrentUserBroadcastOwner) {
                        conversationEmpty.set(newCount <= 1)
                    } else {
                        conversationEmpty.set(newCount == 0)
                    }
                } ?: conversationEmpty.set(newCount == 0)

                // Other components learn of every count change through this event.
                EventBus.getInstance().post(StorylineUpdatedEvent())
            }

            setClickListener(object : MessagesListView.ClickListener {
                override fun onMessageClicked(view: View?, message: Message?) {
                    _listener?.also { listener ->
                        if (recordingStatus.get() != RecordingStatus.NONE) {
                            return
                        }
                        // Tapping the message that is playing pauses it rather than restarting it.
                        // If that message is paused, the code falls through and resumes it.
                        playingMessage.get()?.xid?.let {
                            if (it == message?.xid && !videoPaused) {
                                listener.onStorylinePausePlayback()
                                return
                            }
                        }
                        // The reply-play event is tracked only with the pro beta reply feature on,
                        // for reply messages that are not already the playing one.
                        message?.also { message ->
                            if (AppFeatureManager.isProBetaReplyEnabled &&
                                message.isReply &&
                                playingMessage.get()?.xid != message.xid) {
                                analyticTracker.track(AnalyticSchema.StorylinePolo.ReplyCellPlay(message.xid))
                            }
                            listener.onStorylineResumePlayback(message)
                            // Starting playback turns autoscroll back on, even if the user had
                            // dragged away.
                            _autoscrollEnabled = true
                        }
                    }
                }

                override fun onReplyMessageClicked(view: View?, replyMessage: Message?, replyTo: Message?) {
                    if (replyTo == null || replyMessage == null) {
                        return
                    }

                    // True only when a message is playing and its xid equals the source message's
                    // xid.
                    val messagePlaying = playingMessage.get()?.let { it.xid == replyTo.xid } ?: false

                    // Archived is checked before deleted. If the source is already playing and
                    // neither flag is set, no branch matches and the tap does nothing.
                    when {
                        replyTo.isArchived -> {
                            analyticTracker.track(
                                AnalyticSchema.StorylinePolo.ReplyCellSourcePlaybackFail(
                                AnalyticSchema.Properties.ReplySourcePlaybackFailReason.ARCHIVED)
                            )

                            ErrorDialogFragment.show(
                                this@StorylineFragment,
                                getString(R.string.polo_archived),
                                getString(R.string.this_polo_cannot_be_played)
                            )
                        }
                        replyTo.isDeleted -> {
                            analyticTracker.track(
                                AnalyticSchema.StorylinePolo.ReplyCellSourcePlaybackFail(
                                AnalyticSchema.Properties.ReplySourcePlaybackFailReason.DELETED)
                            )

                            ErrorDialogFragment.show(
                                this@StorylineFragment,
                                getString(R.string.polo_deleted),
                                getString(R.string.this_polo_cannot_be_played)
                            )
                        }
                        !messagePlaying -> {
                            // Goes through onMessageClicked, so its recording guard and pause
                            // toggle apply. The source-play event is tracked even when that call
                            // returns early.
                            onMessageClicked(view, replyTo)
                            analyticTracker.track(AnalyticSchema.StorylinePolo.ReplyCellSourcePlay(replyMessage.xid))
                        }
                    }
                }

                override fun onMessageLongClicked(view: View?, message: Message?) {
                    if (_listener != null) {
                        // The menu opens only when a listener exists and allows it. message!!
                        // requires the list to pass a non-null message.
                        if (_listener!!.onStorylineAllowMessageMenu()) {
                            // Tells the menu whether playback is running right now, read from
                            // playbackState.
                            _menuController!!.showMenu(_conversation, message!!, isPlaybackInProgress = playbackState.get() == VideoPlaybackState.PLAYING)
                        }
                    }
                }
            })

            // Hands the list whatever controller was stored before the view existed. Later calls
            // to setContentShareController reach the list directly.
            setContentShareController(_contentShareController)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Dragging stops autoscroll. Coming to rest at the end turns it back on, so a
                    // drag or fling that ends at the last item re-enables it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && messagesList.isScrolledToEnd) {
                        _autoscrollEnabled = true
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING && _autoscrollEnabled) {
                        _autoscrollEnabled = false
                    }
                }
            })

            val conversationUserDao = CommonDaoManager.getInstance().getConversationUserDao()
            // Loads the conversation's users. willShow sets its query and didHide clears it, and
            // each finished load rebuilds _lastWatchedMap.
            _lastWatchedLoader = object : PreparedQueryLoader<ConversationUser>(requireActivity(), conversationUserDao) {
                override fun onLoadFinished(cursor: Cursor, query: PreparedQuery<ConversationUser>) {
                    PlatformUtils.AssertMainThread()

                    // The map is cleared before rebuilding, so a user who moved to a newer message
                    // is not listed under the old one.
                    this@StorylineFragment._lastWatchedMap!!.clear()

                    // first, convert the set of conversation users into a
                    // mapping between the message that they last watched
                    // and the set of users who last watched that message
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                // Each cursor row is turned into a ConversationUser through the
                                // prepared query, with the DAO's object cache.
                                val cu = query.mapRow(AndroidDatabaseResults(cursor, conversationUserDao.objectCache, true))
                                val user = cu.user

                                // skip the current user
                                if (user.isCurrentUser) {
                                    continue
                                }

                                // skip users that do not have a last watched message
                                val message = cu.lastWatchedMessage ?: continue
                                // Groups users by message. Example: users A and B both last
                                // watched m1 and C watched m2, which gives {m1: [A, B], m2: [C]}.
                                var users = this@StorylineFragment._lastWatchedMap!![message.xid]
                                if (users == null) {
                                    users = mutableListOf()
                                }
                                users.add(user)
                                this@StorylineFragment._lastWatchedMap!![message.xid] = users
                            } while (cursor.moveToNext())
                        }
                        val messagesList = messagesList
                        // Called even when the cursor is empty, so an empty map clears the viewers
                        // shown on the cells.
                        messagesList.handleViewersChanged(this@StorylineFragment._lastWatchedMap)
                    } catch (ex: SQLException) {
                        Log.error("Failed to update storyline cells with last viewed", ex)
                    }
                }

                override fun onLoaderReset() {
                }
            }
        }

        // Only sets anyMessagePlayed to true. didHide is what resets it to false.
        playingMessage.observable.subscribe { message ->
            message?.let { anyMessagePlayed.set(true) }
        }

        // watch for GIF animation setting changes
        ResourceManager.getInstance().let {
            PlatformUtils.AssertNonnull(it)
            // While the fragment is visible, a change to the GIF animation setting reconfigures
            // the list. willShow applies the value current at that time.
            _viewObservable.setView(_view.root)
            _viewObservable
                .bindSubsequent(it!!.isDoingGIFAnimation) { useGifSetting ->
                    if (isVisible) {
                        PlatformUtils.AssertNonnull(_conversation)
                        messagesList.configure(_conversation!!, useGifSetting!!)
                    }
                }
        }

        // dormantStorylineViewModel!! requires setDormantStorylineViewModel to have been called
        // before the view is created.
        secondsAlbumStorylineCell = SecondsAlbumStorylineCell(requireContext())
        configureDormantStoryline(dormantStorylineViewModel!!)
        DormantStorylineView.configure(_view, dormantStorylineViewModel, secondsAlbumStorylineCell)
        return _view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutParams = view.layoutParams
        if (layoutParams != null) {
            // Gives the fragment's root the height of one message cell, as computed by
            // MessageCellDimensions.
            layoutParams.height = MessageCellDimensions.getCellHeight(requireContext())
            view.layoutParams = layoutParams
        }
    }

    override val uiMode get() = UiMode.NONE

    override fun willShow() {
        super.willShow()

        // While background audio plays, the list, playing message and loader are left untouched,
        // so playback and scroll position survive.
        if (backgroundPlaybackInProgress()) {
            return
        }

        // Resets the playing message and emptiness. The list's count listener then sets emptiness
        // again once configure populates it.
        playingMessage.set(null)
        conversationEmpty.set(false)
        // Requires setConversation to have been called before the fragment is shown.
        PlatformUtils.AssertNonnull(_conversation)
        ResourceManager.getInstance().let {
            PlatformUtils.AssertNonnull(it)
            messagesList.configure(_conversation!!, it!!.isDoingGIFAnimation.get())
        }
        _autoscrollEnabled = true

        // Ignore test bot conversations
        if (_conversation!!.isTestBotConversation) {
            return
        }

        // Broadcasts the current user doesn't own or co-own don't load last watched data
        if (!_conversation!!.isCurrentUserBroadcastOwnerOrCoowner && _conversation!!.isBroadcast) {
            _lastWatchedLoader!!.setQuerySynchronous(null)
        } else {
            _lastWatchedLoader!!.setQuerySynchronous(_conversation!!.conversationUsersPreparedQuery)
        }

        // Passes the conversation to the dormant-storyline model again each time the fragment
        // shows.
        dormantStorylineViewModel!!.setConversation(_conversation!!)
    }

    override fun willBecomeInactive() {
        super.willBecomeInactive()

        if (backgroundPlaybackInProgress()) {
            return
        }

        // Closes any open message menu dialog when the fragment becomes inactive.
        _menuController!!.dismissMessageDialog()
    }

    override fun didHide() {
        super.didHide()

        if (backgroundPlaybackInProgress()) {
            return
        }

        _autoscrollEnabled = false
        // Autoscroll is turned off and the list emptied. The loader query is cleared so no further
        // viewer updates arrive while hidden.
        messagesList.clear()

        playingMessage.set(null)
        anyMessagePlayed.set(false)
        _lastWatchedLoader!!.setQuery(null)
        dormantStorylineViewModel!!.didHide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only request code 25 with RESULT_OK is handled here, by showing a two-line
            // contact-us confirmation toast. Everything else goes to super.
            requestCode == 25 && resultCode == Activity.RESULT_OK -> {
                val toast = Toast(context)
                val layout = toast.makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.contact_us_sent_title),
                    getString(R.string.contact_us_sent_message),
                    Toast.LENGTH_LONG)
                layout.show()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @MainThread
    fun setContentShareController(contentShareController: ContentShareController?) {
        PlatformUtils.AssertMainThread()

        _contentShareController = contentShareController
        // Before the view exists, the controller is only stored, and onCreateView passes it on.
        // The attachment listener is installed only in this branch.
        if (::_view.isInitialized) {
            messagesList.setContentShareController(_contentShareController)
            messagesList.setOnAddAttachmentListener { _listener!!.onStorylineAddAttachment() }
        }
    }

    @get:MainThread
    val toastView: ToastView
        get() {
            PlatformUtils.AssertMainThread()

            // Reads the binding, so it requires the view to have been created.
            return _view.fragmentStorylineToast
        }

    val root: View
        get() = _view.root

    val messagesList get() = _view.fragmentStorylineMessagesList
    val latestMessage get() = messagesList.getLatestMessage()

    @get:MainThread
    val itemCount: Int
        get() {
            PlatformUtils.AssertMainThread()

            return _itemCount
        }

    @MainThread
    fun setConversation(conversation: Conversation) {
        PlatformUtils.AssertMainThread()
        // Stored for willShow. dormantStorylineViewModel!! requires the view model to be set
        // first.
        _conversation = conversation
        dormantStorylineViewModel!!.setConversation(conversation)
    }

    @MainThread
    fun setBackgroundAudioDelegate(delegate: BackgroundAudioDelegate) {
        _backgroundAudioDelegate = delegate
    }

    var isAutoscrollEnabled: Boolean
        get() = _autoscrollEnabled
        set(enabled) {
            _autoscrollEnabled = enabled
        }

    fun setImmediateScroll(enabled: Boolean) {
        _immediateScroll = enabled
    }

    // Call from main thread
    @MainThread
    fun smoothScrollToMessage(message: Message) {
        PlatformUtils.AssertMainThread()

        // Skipped when the fragment is hidden or paused, or when autoscroll is off.
        if (!isHiddenOrPaused && _autoscrollEnabled) {
            messagesList.smoothScrollToMessage(message)
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, animated: Boolean) {
        super.startActivityForResult(intent, requestCode, animated)
        // Every activity start through these overrides first asks the host to pause playback.
        // _listener!! requires an attached listener.
        handleStartActivityCalled()
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        handleStartActivityCalled()
    }

    override fun startActivity(intent: Intent, animated: Boolean) {
        super.startActivity(intent, animated)
        handleStartActivityCalled()
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        handleStartActivityCalled()
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) = messagesList.addOnScrollListener(listener)

    val isScrolledToEnd get() = messagesList.isScrolledToEnd

    fun scrollToEnd() {
        // Logs the skip-to-end analytics before scrolling.
        ConversationAnalytics.instance.storylineSkipToEnd()
        messagesList.smoothScrollToEnd()
    }

    fun recordingStarted(message: Message){
        // Marks the message being recorded. REPLYING is chosen when the message has a
        // repliedToMessage.
        activeRecordMessageXID.set(message.xid)
        if(message.repliedToMessage != null){
            recordingStatus.set(RecordingStatus.REPLYING)
        }else {
            recordingStatus.set(RecordingStatus.RECORDING)
        }

        // Cancels a pending completion timer so it cannot act on this new recording.
        _recordDoneTimer?.cancel()
    }

    fun recordingComplete(message: Message?) {
        message?.let {
            activeRecordMessageXID.set(it.xid)
        } ?: activeRecordMessageXID.set(null)

        recordingStatus.set(RecordingStatus.FINISHED)

        // 1000 ms when the DID_LONG_PRESS_STORYLINE_MESSAGE preference is true, otherwise 1500 ms.
        val showRecordCompleteDelay = Duration.ofMillis(if (Preferences.getInstance().getBoolean("DID_LONG_PRESS_STORYLINE_MESSAGE")) {
            1000
        } else {
            1500
        })

        _recordDoneTimer = PlatformTimer().apply {
            scheduleOnMain(
                {
                    // Resets to NONE only if the status is still FINISHED, so a recording started
                    // in the meantime keeps its own status.
                    if (recordingStatus.get() == RecordingStatus.FINISHED) {
                        recordingStatus.set(RecordingStatus.NONE)
                    }
                },
                showRecordCompleteDelay
            )
        }

        // Scrolls to the end whether or not autoscroll is enabled.
        messagesList.smoothScrollToEnd()
    }

    private fun backgroundPlaybackInProgress(): Boolean {
        // False when no delegate has been set.
        return _backgroundAudioDelegate?.backgroundPlaybackInProgress() ?: false
    }

    private fun handleStartActivityCalled() {
        _listener!!.onStorylinePausePlayback()
    }

    fun onConversationSecondClicked(userXid: String) {
        _listener?.onConversationSecondClicked(userXid)
    }

    /**
     * Implemented by the host to carry out playback, navigation and attachment requests coming
     * from the storyline.
     */
    interface OnStorylineInteractionListener {
        fun onStorylinePausePlayback()
        fun onStorylineResumePlayback(message: Message)
        fun onStorylineMarkedUnwatched(message: Message)
        fun onStorylineAddAttachment()
        fun onStorylineSelectConversation(conversation: Conversation, conversationOpenContext: ConversationOpenContext)
        fun onStorylineAllowMessageMenu(): Boolean
        fun onRecordNewIntroPolo()
        fun onProMemberReply(replyingTo: Message)
        fun onConversationSecondClicked(userXid: String)
    }

    interface BackgroundAudioDelegate {
        fun backgroundPlaybackInProgress(): Boolean
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = Build.VERSION_CODES.Q)
    fun saveVideo(message: Message) {
        // Checked in order: storage not mounted shows an error toast if the fragment is attached,
        // a message without video is only logged, and otherwise the download starts.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            if (context != null) {
                val toast = Toast(context)
                val layout = toast.makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.storyline_save_error_title),
                    getString(R.string.storyline_external_storage_error),
                    Toast.LENGTH_LONG)
                layout.show()
            }
        } else if (message.video == null) {
            Log.error("Unable to save message without a video.")
        } else {
            // The cast requires a RootNavigationActivity host. Progress stays visible until either
            // callback hides it.
            val activity = activity as RootNavigationActivity?
            activity!!.showProgress(getString(R.string.one_moment))
            activity.updateProgress(getString(R.string.storyline_downloading_video))
            // The first callback handles success and the second handles failure. Both post their
            // UI work to the main thread.
            MPApplication.getInstance().appComponent.videoDownloadService.saveVideoAsync(message,
                {
                    PlatformUtils.runOnMain {
                        activity.hideProgress()
                        // The context is read when the posted block runs, so a fragment detached
                        // by then shows no toast.
                        context?.let {
                            Toast.makeText(it, it.getString(R.string.storyline_save_polo_complete), Toast.LENGTH_SHORT).show()
                        }
                    }
                },
                {
                    PlatformUtils.runOnMain { activity.hideProgress() }
                    // This context check runs on the callback's thread, before the toast is posted
                    // to main.
                    if (context != null) {
                        PlatformUtils.runOnMain {
                            val toast = Toast(context)
                            val layout = toast.makeTextMultiLine(
                                layoutInflater,
                                getString(R.string.storyline_save_error_title),
                                getString(R.string.storyline_save_error),
                                Toast.LENGTH_LONG)
                            layout.show()
                        }
                    }
                })
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForStorage(request: PermissionRequest) {
        // Shows the rationale under the "SAVE_VIDEO" key. Accepting continues the permission
        // request and declining cancels it.
        PermissionsUtils.showRationale(requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), "SAVE_VIDEO") { proceed, _ ->
            if (proceed) {
                request.proceed()
            } else {
                request.cancel()
            }
        }
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        // After a permanent denial, the user is prompted to open the app's settings for this
        // permission.
        promptOpenPermissionSettings("SAVE_VIDEO", Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            @Suppress("NullableCollection") grantResults: IntArray) {
        // Records permission analytics first, then passes the result to the PermissionsDispatcher
        // routing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsUtils.submitPermissionAnalytics(this, permissions, grantResults, AnalyticSchema.Properties.PermissionRequestSource.STORYLINE)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = Build.VERSION_CODES.Q)
    fun exportRawVideo(message: Message) {
        // Writes into the public Movies directory, which mkdirs creates if it is missing.
        // videoXID!! requires the message to have a video id.
        val outputDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        outputDirectory.mkdirs()
        PlatformUtils.AssertNonnull(ApplicationIntf.getVideoPackageManager())
        ApplicationIntf.getVideoPackageManager()!!.exportToDirectory(message.videoXID!!, outputDirectory.absolutePath)
    }

    fun updateAfterBackgroundAudioDisengaged(message: Message?) {
        // With a message, marks it playing and scrolls to it, subject to the autoscroll check.
        // Without one, jumps to the end and logs that analytics event.
        message?.let {
            playingMessage.set(it)
            smoothScrollToMessage(it)
        } ?: scrollToEnd()
    }

    private fun configureDormantStoryline(dormantStorylineViewModel: DormantStorylineViewModel) {
        // Shows or hides the dormant-storyline view to match the view model's flag.
        observe(dormantStorylineViewModel.isVisible) { visible ->
            _view.dormantStorylineComposeView.visibility = if (visible) View.VISIBLE else View.GONE
        }

        consume(dormantStorylineViewModel.action) { action ->
            when (action) {
                is DormantStorylineViewModel.Action.None -> {
                    // Do nothing.
                }
                is DormantStorylineViewModel.Action.ShowAlert -> showAlert(action.data,
                    { dormantStorylineViewModel.deleteChatConfirmed() })
                is DormantStorylineViewModel.Action.PresentPickPlanScreen ->
                    PickPlanActivity.buildStartIntent(
                        requireContext(),
                        PickPlanViewModel.Offer.Storage,
                        action.referrer,
                    ).also(::startActivity)
                is DormantStorylineViewModel.Action.ShowStorageHub ->
                    (requireActivity() as? StorageHubNavHost)
                        ?.storageHubNavigationFlow
                        ?.storageHubButtonClicked(
                            conversationId = action.conversation.id.toInt(),
                            activity = requireActivity() as RootNavigationActivity,
                            referrer = AnalyticSchema.Properties.StorageHubArchiveShowReferrer.CONVERSATION,
                        )
                is DormantStorylineViewModel.Action.ShowHomeScreen ->
                    (requireActivity() as RootNavigationActivity).setConfiguration(RootNavigationActivity.Configuration.HOME)
                is DormantStorylineViewModel.Action.PresentSeconds -> {
                    // Opens the publisher's Seconds through the same path as a direct Seconds
                    // click.
                    onConversationSecondClicked(action.secondsSubscription.publisherXid)
                }
            }
        }

        observe(dormantStorylineViewModel.showEventFlow) {
        }
    }

    /**
     * Posted after every item-count change in the list.
     */
    class StorylineUpdatedEvent

    private var secondsAlbumStorylineCell: SecondsAlbumStorylineCell? = null
    private var dormantStorylineViewModel: DormantStorylineViewModel? = null

    /**
     * Must be called before setConversation, onCreateView, willShow and didHide, which all use the
     * view model with !!.
     */
    fun setDormantStorylineViewModel(viewModel: DormantStorylineViewModel) {
        dormantStorylineViewModel = viewModel
    }
}
