package co.prisator.marcopolo.ui.screens.conversation

import android.database.Cursor
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.rx.MutableProperty
import co.prisator.common.rx.ObservableIntf
import co.prisator.common.rx.Property
import co.prisator.datalayer.conversation.MessageEvent
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ConnectionStatus
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.CommonDao
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.PreparedQueryLoader
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.StringUtils
import com.j256.ormlite.stmt.PreparedQuery
import java.time.Duration
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Drives the conversation header view model from configuration, connectivity, presence and
 * audio-route properties. Call onViewWillShow, onViewDidShow and onViewDidHide in that order
 * around visibility.
 */
class ConversationHeaderController(
    private val _repository: ConversationHeaderControllerRepositoryIntf,
    private val activity: FragmentActivity,
    val viewModel: ConversationHeaderViewModel,
    private val _observable: ObservableIntf,
    audioRouteConfiguration: Property<PrivacyModeAudioRouter.AudioRouteConfiguration>,
    private val _playerConfiguration: MutableProperty<VideoPoloPlayerFragment.Configuration>,
    private val _conversationConfiguration: Property<ConversationFragment.Configuration>,
    private val _presentMembers: Property<ArrayList<User>>,
    playingLive: Property<Boolean>,
    userBlocked: Property<Boolean>,
    connectionStatus: Property<ConnectionStatus>,
    conversationDao: CommonDao<Conversation, Int>,
    private val _planFeatures: SubscriptionPlanFeatures,
    private val storylineEmptyWithArchiveDeletedUserAndroidEnabled: Boolean,
    private val plusButtonsNoOrangeAndroidEnabled: Boolean,
    private val removeRedBackButtonEnabled: Boolean,
    private val analyticTracker: AnalyticTracker,
    private val fragmentIsHiddenOrPausedDelegate: () -> Boolean,
) {
    /**
     * Interval between refreshes of the last-seen subtitle.
     */
    private val lastSeenUpdateRate = Duration.ofSeconds(20)

    /**
     * 0 is the sentinel for "no last-seen time known". Comparisons against it pick the subtitle
     * branch.
     */
    private var defaultLastSeenAt: Long = 0
    private var _conversationUpdateBinding: Any? = null
    private var _otherUserBinding: Any? = null
    private val _lastSeenAt = Property<Long>(defaultLastSeenAt)
    private var _conversation: Conversation? = null
    private val _otherUserIsRegistered = Property<Boolean>(false)
    private val _otherUserNoRecentAuth = Property<Boolean>(false)
    private val _recipientIsLive = Property<Boolean>(false)
    private val _presenceConfiguration = Property<ConversationHeaderView.PresenceConfiguration>(ConversationHeaderView.PresenceConfiguration.UNKNOWN)
    private val _unreadLoader: PreparedQueryLoader<Conversation>
    private var _lastSeenUpdateTimer: PlatformTimer? = null
    private var _broadcastAnalytics: BroadcastAnalytics? = null

    init {
        _observable.bind(_conversationConfiguration.combine(_playerConfiguration, connectionStatus)) { triplet ->
            val first = triplet.value0
            val second = triplet.value1
            val third = triplet.value2
            val playbackState = when (first) {
                null,
                ConversationFragment.Configuration.WELCOME,
                ConversationFragment.Configuration.PREVIEW,
                ConversationFragment.Configuration.PRERECORD,
                ConversationFragment.Configuration.RECORDING,
                ConversationFragment.Configuration.NOTE_CREATION,
                ConversationFragment.Configuration.PHOTO_POLO_PREVIEW,
                ConversationFragment.Configuration.INVITE_EDITOR,
                ConversationFragment.Configuration.BROADCAST_IDLE,
                ConversationFragment.Configuration.BROADCAST_INVITED,
                ConversationFragment.Configuration.NONE -> false

                ConversationFragment.Configuration.PLAYING,
                ConversationFragment.Configuration.PAUSED,
                ConversationFragment.Configuration.PHOTO_POLO_PAUSED,
                ConversationFragment.Configuration.NOTE_PLAYING,
                ConversationFragment.Configuration.PHOTO_POLO_PLAYING,
                ConversationFragment.Configuration.SECONDS_REPLY_PLAYING,
                ConversationFragment.Configuration.SECONDS_REPLY_PAUSED,
                ConversationFragment.Configuration.CARD_REPLY_PLAYING,
                ConversationFragment.Configuration.CARD_REPLY_PAUSED -> true
            }
            val internetConnectivityPolo = second == VideoPoloPlayerFragment.Configuration.BUFFERING ||
                second == VideoPoloPlayerFragment.Configuration.WAITING_FOR_CONTENT
            // `&&` binds tighter than `||`, so the banner is cleared when there is no connection
            // status at all, or when content is playing and the player is not buffering or waiting
            // for content.
            if (playbackState && !internetConnectivityPolo || third == null) {
                viewModel.connectivityNotificationText.value = null
                viewModel.connectivityNotificationIsVisible.value = false
            } else when (third) {
                ConnectionStatus.CONNECTED,
                ConnectionStatus.SLOW_PROGRESS -> {
                    // A connected status changes nothing unless the banner is showing. In that
                    // case it sets the connected text and colour before hiding, so the banner
                    // shows the connected state as it goes away.
                    if (viewModel.connectivityNotificationIsVisible.value == true) {
                        viewModel.connectivityNotificationText.value = _repository.stringResource(R.string.conversation_internet_connected)
                        viewModel.connectivityNotificationColor.value = _repository.colorResource(R.color.connection_status_connected)
                        viewModel.connectivityNotificationIsVisible.value = false
                    }
                }
                // While connecting, the banner keeps whatever text, colour and visibility it
                // already had.
                ConnectionStatus.CONNECTING -> Unit
                ConnectionStatus.STUCK -> {
                    viewModel.connectivityNotificationText.value = _repository.stringResource(R.string.conversation_internet_connecting)
                    viewModel.connectivityNotificationColor.value = _repository.colorResource(R.color.bg_medium_grey)
                    viewModel.connectivityNotificationIsVisible.value = true
                }
                ConnectionStatus.UNAVAILABLE -> {
                    viewModel.connectivityNotificationText.value = _repository.stringResource(R.string.conversation_internet_not_connected)
                    viewModel.connectivityNotificationColor.value = _repository.colorResource(android.R.color.holo_red_light)
                    viewModel.connectivityNotificationIsVisible.value = true
                }
                ConnectionStatus.OFFLINE -> {
                    viewModel.connectivityNotificationText.value = _repository.stringResource(R.string.conversation_internet_offline)
                    viewModel.connectivityNotificationColor.value = _repository.colorResource(R.color.bg_medium_grey)
                    viewModel.connectivityNotificationIsVisible.value = true
                }
                ConnectionStatus.RESET -> {
                    viewModel.connectivityNotificationText.value = null
                    viewModel.connectivityNotificationIsVisible.value = false
                }
            }
        }
        _unreadLoader = object : PreparedQueryLoader<Conversation>(activity, conversationDao) {
            override fun onLoadFinished(cursor: Cursor, query: PreparedQuery<Conversation>) {
                // True exactly when the query returns at least one row.
                viewModel.userHasUnreadConversations.value = cursor.moveToFirst()
            }

            // When the loader resets, no unread conversations are assumed.
            override fun onLoaderReset() {
                viewModel.userHasUnreadConversations.value = false
            }
        }
        _observable.bind(playingLive.combine(_conversationConfiguration)) {
            // Live only counts in the playback states listed. In any other configuration the
            // recipient is treated as not live.
            val recipientLive = it.first && (
                it.second == ConversationFragment.Configuration.PLAYING ||
                    it.second == ConversationFragment.Configuration.PAUSED ||
                    it.second == ConversationFragment.Configuration.PHOTO_POLO_PAUSED ||
                    it.second == ConversationFragment.Configuration.PHOTO_POLO_PLAYING ||
                    it.second == ConversationFragment.Configuration.SECONDS_REPLY_PLAYING ||
                    it.second == ConversationFragment.Configuration.SECONDS_REPLY_PAUSED
                )
            _recipientIsLive.set(recipientLive)
        }
        _observable.bind(
            userBlocked.combine(
                _recipientIsLive,
                _otherUserIsRegistered,
                _otherUserNoRecentAuth,
                _conversationConfiguration
            )
        ) { quintet ->
            val otherUser =
                if (_conversation?.isOneOnOne == true) {
                    _conversation?.otherUser
                } else {
                    null
                }
            updatePresenceConfiguration(
                quintet.value0,
                quintet.value1,
                quintet.value2,
                quintet.value3,
                otherUser,
                quintet.value4
            )
        }
        _observable.bind(
            _presenceConfiguration.combine(
                _conversationConfiguration,
                _lastSeenAt,
                _presentMembers,
                _playerConfiguration
            )
        ) { quintet ->
            _conversation?.let {
                applyPresenceConfiguration(
                    quintet.value0,
                    quintet.value1,
                    quintet.value2,
                    quintet.value3,
                    quintet.value4,
                    it
                )
            }
        }
        _observable.bind(audioRouteConfiguration.combine(_conversationConfiguration)) {
            val routingConfiguration = it.first
            val conversationConfiguration = it.second
            // The audio route button only exists in the playback states listed here, whatever the
            // route.
            if (!(
                    conversationConfiguration == ConversationFragment.Configuration.PLAYING ||
                        conversationConfiguration == ConversationFragment.Configuration.PAUSED ||
                        conversationConfiguration == ConversationFragment.Configuration.PHOTO_POLO_PLAYING ||
                        conversationConfiguration == ConversationFragment.Configuration.PHOTO_POLO_PAUSED ||
                        conversationConfiguration == ConversationFragment.Configuration.SECONDS_REPLY_PLAYING ||
                        conversationConfiguration == ConversationFragment.Configuration.SECONDS_REPLY_PAUSED
                    )
            ) {
                viewModel.audioRouterButtonIsVisible.value = false
            } else when (routingConfiguration) {
                PrivacyModeAudioRouter.AudioRouteConfiguration.BLUETOOTH -> {
                    viewModel.audioRouterButtonIsVisible.value = true
                    viewModel.audioRouterButtonIsSelected.value = true
                }
                PrivacyModeAudioRouter.AudioRouteConfiguration.SPEAKER -> {
                    viewModel.audioRouterButtonIsVisible.value = true
                    viewModel.audioRouterButtonIsSelected.value = false
                }
                PrivacyModeAudioRouter.AudioRouteConfiguration.NONE -> viewModel.audioRouterButtonIsVisible.value = false
            }
        }
    }

    var conversation: Conversation?
        get() = _conversation
        set(value) {
            _conversation = value
            // Analytics exist only for broadcast conversations. Setting null or a non-broadcast
            // conversation drops them.
            _broadcastAnalytics = if (value != null && value.isBroadcast) BroadcastAnalytics(value) else null
        }

    val recipientIsLive: Property<Boolean>
        get() = _recipientIsLive

    @get:DrawableRes
    val scratchpadButtonIconRes: Int get() {
        val buttonState: ScratchpadButtonState
        // With the no-orange flag on and scratchpad disabled, there is no LOCKED state. Otherwise
        // LOCKED wins over selected.
        buttonState = if (plusButtonsNoOrangeAndroidEnabled && !_planFeatures.scratchpadEnabled) {
            when {
                viewModel.scratchpadButtonIsSelected.value == true -> ScratchpadButtonState.SCRATCHPAD_SHOWN
                // Notes made only of whitespace count as no notes.
                _conversation?.notes?.trim()?.isNotEmpty() == true -> ScratchpadButtonState.SCRATCHPAD_HIDDEN_WITH_NOTES
                else -> ScratchpadButtonState.SCRATCHPAD_HIDDEN_WITHOUT_NOTES
            }
        } else when {
            !_planFeatures.scratchpadEnabled -> ScratchpadButtonState.LOCKED
            viewModel.scratchpadButtonIsSelected.value == true -> ScratchpadButtonState.SCRATCHPAD_SHOWN
            _conversation?.notes?.trim()?.isNotEmpty() == true -> ScratchpadButtonState.SCRATCHPAD_HIDDEN_WITH_NOTES
            else -> ScratchpadButtonState.SCRATCHPAD_HIDDEN_WITHOUT_NOTES
        }
        return buttonState.iconRes
    }

    fun onViewWillShow() {
        viewModel.groupNotificationText.value = null
        // Renders with UNKNOWN rather than the stored presence configuration. The combined binding
        // replaces it when its inputs next change.
        _conversation?.let { conversation ->
            updateLastSeenAt()
            applyPresenceConfiguration(
                ConversationHeaderView.PresenceConfiguration.UNKNOWN,
                _conversationConfiguration.get(),
                _lastSeenAt.get(),
                _presentMembers.get(),
                _playerConfiguration.get(),
                conversation,
            )
        } ?: run {
            viewModel.presentMembers.value = null
            viewModel.subtitleTextIsVisible.value = false
            viewModel.useSmallTextSize.value = false
        }
    }

    private fun updateLastSeenAt() {
        val message = _conversation ?: return
        val otherUser =
            if (!message.isGroup) message.otherUser
            else null
        // Groups, and conversations with no other user, reset lastSeenAt to the 0 sentinel. The
        // UNKNOWN branch reads that value as "no last-seen time".
        if (otherUser != null) {
            _otherUserIsRegistered.set(otherUser.isRegistered)
            _otherUserNoRecentAuth.set(otherUser.noRecentAuth)
            // Stored in epoch seconds to match the seconds arithmetic in the UNKNOWN presence
            // branch.
            _lastSeenAt.set(otherUser.lastSeenAt.epochSecond)
        } else {
            _lastSeenAt.set(defaultLastSeenAt)
        }
    }

    fun onViewDidShow() {
        updateGroupNotification()
        // Drops the bindings from any earlier show before rebinding, so repeated shows don't stack
        // handlers.
        _observable.unbind(_otherUserBinding)
        _observable.unbind(_conversationUpdateBinding)

        _conversation?.let { _conversationUpdateBinding = _observable.bind(it.updateObservable) {
            _repository.assertMainThread()
            viewModel.title.value = getTitle()
            // Skipped while the fragment is hidden or paused, because the refresh marks unread
            // events as viewed.
            if (!fragmentIsHiddenOrPausedDelegate()) {
                updateGroupNotification()
            }
        } }

        val otherUser =
            if (_conversation?.isGroup == false) _conversation?.otherUser
            else null
        if (otherUser != null) {
            _otherUserBinding = _observable.bind(otherUser.updateObservable) {
                _otherUserIsRegistered.set(otherUser.isRegistered)
                _otherUserNoRecentAuth.set(otherUser.noRecentAuth)
                _lastSeenAt.set(otherUser.lastSeenAt.epochSecond)
            }
        }

        if (!removeRedBackButtonEnabled) {
            // The unread query only runs while this flag is off. onViewDidHide clears it under the
            // same flag.
            _unreadLoader.query = Conversation.getActiveUnreadOrUnreadPrivateOrNeedsAttentionPreparedQuery()
        }
    }

    fun onViewDidHide() {
        if (!removeRedBackButtonEnabled) {
            _unreadLoader.query = null
        }
        _observable.unbind(_conversationUpdateBinding)
        _observable.unbind(_otherUserBinding)

        viewModel.presentMembers.value = null

        // Recomputed by the playingLive binding when its inputs change again.
        _recipientIsLive.set(false)
    }

    fun setIsHomeVisible(value: Boolean) {
        // Ignored while no conversation is set.
        if (_conversation != null) {
            viewModel.backButtonIsVisible.value = value
        }
    }

    fun setIsPlayerCloseButtonVisible(value: Boolean) {
        // Ignored while no conversation is set.
        if (_conversation != null) {
            viewModel.playerCloseButtonIsVisible.value = value
        }
    }
    fun setIsScratchpadButtonVisible(value: Boolean) {
        viewModel.scratchpadButtonIsVisible.value = value
    }

    fun setIsScratchpadButtonSelected(value: Boolean) {
        viewModel.scratchpadButtonIsSelected.value = value
    }

    fun setIsScratchpadButtonLocked(value: Boolean) {
        viewModel.scratchpadButtonIsLocked.value = value
    }

    fun clearGroupNotification() {
        viewModel.groupNotificationText.value = null
    }

    @MainThread
    fun broadcastHelpClicked() {
        // Throws if the application environment is null.
        val environment = MPApplication.getInstance().environment!!
        val broadcastLearnMoreURL = environment.broadcastAprilLearnMoreURL
        activity.startActivity(
            WebViewActivity.buildStartIntent(
                activity,
                R.string.broadcast_help_title,
                broadcastLearnMoreURL,
            )
        )

        _broadcastAnalytics?.helpViewerShow()
    }

    @MainThread
    private fun updateGroupNotification() {

        _repository.assertMainThread()

        val conversation = _conversation ?: return
        if (conversation.isBroadcast) {
            viewModel.groupNotificationText.value = null
            return
        }
        // The callback runs off the main thread. For that reason processUnreadEvents posts its
        // view-model writes with runOnMain and can block on the await calls.
        conversation.queryUnviewedEvents()
            .completeInBackground { unreadEvents ->
                processUnreadEvents(conversation, unreadEvents)
            }
    }

    private fun processUnreadEvents(conversation: Conversation, unreadEvents: List<Message>) {
        // The old text is cleared even when no events come back, so a stale join/leave line never
        // survives a refresh.
        PlatformUtils.runOnMain { viewModel.groupNotificationText.value = null }
        if (unreadEvents.size > 0) {
            val joined = ArrayList<User>()
            for (event in unreadEvents) {
                val creator = event.creator
                // Each creator is listed once even if they joined several times. Duplicates are
                // found with `contains`, which uses equality.
                if (event.event == MessageEvent.USER_JOIN && !joined.contains(creator)) {
                    joined.add(creator)
                }
            }
            var notificationText: String? = null
            if (!joined.isEmpty()) {
                notificationText = _repository.stringResource(
                    R.string.conversation_users_joined,
                    StringUtils.buildNameList(joined),
                )
            }
            val left = ArrayList<User>()
            for (event in unreadEvents) {
                val creator = event.creator
                if (event.event == MessageEvent.USER_LEAVE && !left.contains(creator)) {
                    left.add(creator)
                }
            }
            if (!left.isEmpty()) {
                // For example, joined gives "A joined" and left gives "B left", which combine into
                // "A joined\nB left". With only departures the text is just "B left".
                notificationText = if (notificationText != null) "$notificationText\n" else ""
                val line2 = _repository.stringResource(
                    R.string.conversation_users_left,
                    StringUtils.buildNameList(left),
                )
                notificationText += line2
            }
            // When there are unread events but none are joins or leaves, the text stays cleared.
            if (notificationText != null) {
                PlatformUtils.runOnMain {
                    viewModel.groupNotificationText.value = notificationText
                }
            }
            // Every other event is marked viewed and saved one at a time. Each update is awaited
            // before the next one starts.
            for (event in unreadEvents) {
                // join/leave events are left unviewed here
                if (event.event != MessageEvent.USER_LEAVE && event.event != MessageEvent.USER_JOIN) {
                    event.setViewed(true)
                    event.update().await()
                }
            }
            // Unread counts are recomputed only after all the viewed flags have been saved.
            conversation.updateUnreadMessageCounts().await()
            MPApplication.getInstance().updateAggregateConversationNotification(conversation)
        }
    }

    @MainThread
    private fun applyPresenceConfiguration(
        presenceConfiguration: ConversationHeaderView.PresenceConfiguration,
        conversationFragmentState: ConversationFragment.Configuration,
        lastSeenAt: Long,
        presentMembers: ArrayList<User>?,
        videoPoloPlayerConfiguration: VideoPoloPlayerFragment.Configuration?,
        conversation: Conversation?
    ) {
        _repository.assertMainThread()

        // Cancelled on every call, including the null-conversation path, so a timer never outlives
        // the state it was scheduled for.
        _lastSeenUpdateTimer?.let {
            it.cancel()
            _lastSeenUpdateTimer = null
        }

        if (conversation == null) {
            viewModel.presentMembers.value = null
            viewModel.subtitleTextIsVisible.value = false
            viewModel.useSmallTextSize.value = false
            return
        }

        when (conversation.conversationType) {
            ConversationType.ONE_ON_ONE,
            ConversationType.TESTBOT -> {
                applyPresenceConfigurationFor1on1(
                    conversationFragmentState,
                    presenceConfiguration,
                    videoPoloPlayerConfiguration,
                    lastSeenAt,
                    conversation.getOtherUser(),
                    presentMembers
                )
            }
            ConversationType.GROUP -> applyPresenceConfigurationGroup(conversationFragmentState, presentMembers, conversation)
            ConversationType.BROADCAST -> applyPresenceConfigurationBroadcast(presentMembers, conversation)
        }
    }

    private fun applyPresenceConfigurationFor1on1(
        conversationFragmentState: ConversationFragment.Configuration,
        presenceConfiguration: ConversationHeaderView.PresenceConfiguration,
        videoPoloPlayerConfiguration: VideoPoloPlayerFragment.Configuration?,
        lastSeenAt: Long,
        recipient: User?,
        presentMembers: ArrayList<User>? = null
    ) {
        when (presenceConfiguration) {
            ConversationHeaderView.PresenceConfiguration.NONE -> {
                viewModel.subtitleTextIsVisible.value = false
            }
            ConversationHeaderView.PresenceConfiguration.LIVE -> {
                // "Is talking" shows only while the conversation is PLAYING and the player is
                // BUFFERING. Any other live state hides the subtitle.
                if (conversationFragmentState == ConversationFragment.Configuration.PLAYING && videoPoloPlayerConfiguration == VideoPoloPlayerFragment.Configuration.BUFFERING) {
                    viewModel.subtitleText.value =
                        _repository.stringResource(R.string.conversation_status_is_talking)
                    viewModel.subtitleTextColor.value =
                        _repository.colorResource(R.color.walter)
                    viewModel.subtitleTextIsVisible.value = true
                } else {
                    viewModel.subtitleTextIsVisible.value = false
                }
            }
            ConversationHeaderView.PresenceConfiguration.INVITED -> {
                val lastSeenText = _repository.inviteSentAtText(_conversation)
                if (lastSeenText != null) {
                    viewModel.subtitleText.value =
                        lastSeenText
                    viewModel.subtitleTextColor.value =
                        getColor(R.color.walter)
                    viewModel.subtitleTextIsVisible.value = true
                } else {
                    viewModel.subtitleTextIsVisible.value = false
                }
            }
            ConversationHeaderView.PresenceConfiguration.NOT_ACTIVE -> {
                viewModel.subtitleText.value =
                    _repository.stringResource(R.string.conversation_status_not_yet_active)
                viewModel.subtitleTextColor.value =
                    getColor(R.color.walter)
                viewModel.subtitleTextIsVisible.value = true
            }
            ConversationHeaderView.PresenceConfiguration.CHURNED -> {
                viewModel.subtitleText.value =
                    _repository.stringResource(R.string.conversation_status_churned)
                viewModel.subtitleTextColor.value =
                    getColor(R.color.walter)
                viewModel.subtitleTextIsVisible.value = true
            }
            ConversationHeaderView.PresenceConfiguration.DELETED -> {
                viewModel.subtitleText.value =
                    _repository.stringResource(R.string.deleted_account)
                viewModel.subtitleTextColor.value =
                    getColor(R.color.walter)
                // The subtitle text is set but stays hidden while the deleted-accounts
                // conversation feature is on.
                viewModel.subtitleTextIsVisible.value = !FeatureManager.deletedAccountsConversationAndroid.get()
            }
            ConversationHeaderView.PresenceConfiguration.BLOCKED -> {
                viewModel.subtitleText.value =
                    _repository.stringResource(R.string.conversation_status_user_blocked)
                viewModel.subtitleTextColor.value =
                    _repository.colorResource(R.color.flamenco)
                viewModel.subtitleTextIsVisible.value = true
            }
            ConversationHeaderView.PresenceConfiguration.UNKNOWN -> {
                // Hidden during playback or recording whatever the last-seen time.
                if (conversationFragmentState == ConversationFragment.Configuration.PLAYING || conversationFragmentState == ConversationFragment.Configuration.RECORDING) {
                    viewModel.subtitleTextIsVisible.value = false
                } else if (lastSeenAt != defaultLastSeenAt) {
                    // no state specified, so just look at the last seen date
                    if (lastSeenAt > TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.DAYS.toSeconds(7)) {
                        // Only one recurring timer exists at a time, because every apply cancels
                        // the previous one first. Each tick refreshes the other user's fields and
                        // rewrites the text from the lastSeenAt captured when the timer was
                        // scheduled. The timer cancels itself the first time it fires while the
                        // fragment is hidden or paused.
                        _lastSeenUpdateTimer = PlatformTimer()
                        _lastSeenUpdateTimer?.scheduleRecurringOnMain({
                            if (fragmentIsHiddenOrPausedDelegate()) {
                                // fragment is hidden or paused
                                _lastSeenUpdateTimer?.cancel()
                                _lastSeenUpdateTimer = null
                            } else { // fragment is visible and not paused
                                updateLastSeenAt()
                                viewModel.subtitleText.value = _repository.lastSeenText(_conversation, lastSeenAt)
                                viewModel.subtitleTextColor.value = _repository.colorResource(R.color.walter)
                            }
                        }, lastSeenUpdateRate, true)
                        viewModel.subtitleTextIsVisible.value = true
                    } else {
                        viewModel.subtitleTextIsVisible.value = false
                    }
                } else if (recipient != null) {
                    // Shows "just joined" when signup was less than 86,400 seconds ago. It is only
                    // reached when lastSeenAt still holds the 0 sentinel.
                    if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - recipient.signupDateSec < TimeUnit.DAYS.toSeconds(
                            1
                        )
                    ) {
                        viewModel.subtitleText.value =
                            _repository.stringResource(R.string.conversation_status_just_joined)
                        viewModel.subtitleTextColor.value =
                            _repository.colorResource(R.color.walter)
                        viewModel.subtitleTextIsVisible.value = true
                    } else {
                        viewModel.subtitleTextIsVisible.value = false
                    }
                } else {
                    viewModel.subtitleTextIsVisible.value = false
                }
            }
        }

        // Present members override every branch above and hide the subtitle. An empty list counts
        // the same as null.
        if (presentMembers.isNullOrEmpty()) {
            viewModel.presentMembers.value = null
        } else {
            viewModel.presentMembers.value = presentMembers
            viewModel.subtitleTextIsVisible.value = false
        }
        viewModel.useSmallTextSize.value = false
        viewModel.title.value = getTitle()
    }

    private fun applyPresenceConfigurationGroup(
        conversationFragmentState: ConversationFragment.Configuration,
        presentMembers: ArrayList<User>?,
        conversation: Conversation
    ) {
        // In the invite editor, group headers show neither members nor subtitle.
        if (conversationFragmentState == ConversationFragment.Configuration.INVITE_EDITOR) {
            viewModel.useSmallTextSize.value = false
            viewModel.presentMembers.value = null
            viewModel.subtitleTextIsVisible.value = false
        } else if (presentMembers.isNullOrEmpty()) {
            // The count includes the current user. A count of 1 picks the singular string.
            val memberCount = conversation.usersIncludingCurrent.size
            if (memberCount == 1) {
                viewModel.subtitleText.value = _repository.stringResource(
                    R.string.conversation_fragment_subtitle_recording_group_members_one,
                    memberCount
                )
            } else {
                viewModel.subtitleText.value = _repository.stringResource(
                    R.string.conversation_fragment_subtitle_recording_group_members_many,
                    memberCount
                )
            }

            viewModel.useSmallTextSize.value = false
            viewModel.presentMembers.value = null
            viewModel.subtitleTextIsVisible.value = true
        } else {
            viewModel.useSmallTextSize.value = true
            viewModel.presentMembers.value = presentMembers
            viewModel.subtitleTextIsVisible.value = false
        }
        viewModel.subtitleTextColor.value = _repository.colorResource(R.color.walter)
        viewModel.title.value = getTitle()
    }

    private fun applyPresenceConfigurationBroadcast(
        presentMembers: ArrayList<User>?,
        conversation: Conversation
    ) {
        // The broadcast subtitle shows only when nobody is present. Its text is still written
        // either way.
        viewModel.subtitleTextIsVisible.value = presentMembers.isNullOrEmpty()
        viewModel.subtitleTextColor.value = _repository.colorResource(R.color.walter)
        // A null title shows as empty text, and the repository title lookup is not used here.
        viewModel.title.value = conversation.title ?: ""
        viewModel.subtitleText.value =
            if (conversation.isCurrentUserBroadcastOwner) _repository.stringResource(R.string.broadcast_header_owner_subtitle)
            else _repository.stringResource(R.string.broadcast_header_viewer_subtitle, conversation.broadcastOwner?.firstName ?: "")

        if (presentMembers.isNullOrEmpty()) {
            viewModel.useSmallTextSize.value = false
            viewModel.presentMembers.value = null
        } else {
            viewModel.useSmallTextSize.value = true
            viewModel.presentMembers.value = presentMembers
        }
    }

    private fun getTitle() = _repository.conversationTitle(_conversation)

    private fun updatePresenceConfiguration(
        userBlocked: Boolean,
        recipientLive: Boolean,
        recipientIsRegistered: Boolean,
        recipientNoRecentAuth: Boolean,
        recipient: User?,
        conversationConfiguration: ConversationFragment.Configuration
    ) {
        recipient?.also {
            // The deleted-user check runs before every other state and returns early, so a deleted
            // recipient is never shown as blocked or live. A deleted user whose name is the
            // deleted name gets NONE, and any other deleted user gets DELETED.
            if (storylineEmptyWithArchiveDeletedUserAndroidEnabled && it.isDeleted) {
                _presenceConfiguration.set(
                    if (it.hasDeletedName(activity.asResourceProvider)) ConversationHeaderView.PresenceConfiguration.NONE
                    else ConversationHeaderView.PresenceConfiguration.DELETED
                )
                return
            }
        }
        // Priority order: blocked, then live, then invite editor, then unregistered, then no
        // recent auth, and UNKNOWN last.
        if (userBlocked) {
            _presenceConfiguration.set(ConversationHeaderView.PresenceConfiguration.BLOCKED)
        } else if (recipientLive) {
            _presenceConfiguration.set(ConversationHeaderView.PresenceConfiguration.LIVE)
        } else if (conversationConfiguration == ConversationFragment.Configuration.INVITE_EDITOR) {
            _presenceConfiguration.set(ConversationHeaderView.PresenceConfiguration.NONE)
        } else if (!recipientIsRegistered) {
            _presenceConfiguration.set(ConversationHeaderView.PresenceConfiguration.NOT_ACTIVE)
        } else if (recipientNoRecentAuth) {
            _presenceConfiguration.set(ConversationHeaderView.PresenceConfiguration.CHURNED)
        } else {
            _presenceConfiguration.set(ConversationHeaderView.PresenceConfiguration.UNKNOWN)
        }
    }
}
