/*
 * Builds the state behind the personal Seconds screen: it turns recorder flags, the screen
 * `State`, the current playing second and a stored note background into view-entity flows, and
 * creates Seconds from video or text. The first-use tip events from `useCases` go out through
 * `fuxEvent`, and the UI reports tip callbacks back so the events are marked finished and
 * re-queried. Share-link taps become one-shot `action` events. The last note background is kept in
 * preferences under one key, which is read, cycled and watched by several members.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import androidx.annotation.StringRes
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProviderIntf
import co.prisator.marcopolo.ui.screens.seconds.shareLink.ShareLinkManager
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.domain.MySecondsFuxEvent
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.domain.MySecondsUseCases
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.liveDataInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * If no `userManager` is passed, the default is read at construction, and `!!` throws there when
 * `ApplicationIntf` has no user manager.
 */
class SecondsRootViewModel(
    private val _recorderCoordinator: SecondsRecorderCoordinatorIntf,
    resourceProvider: SecondsResourceProviderIntf,
    private val useCases: MySecondsUseCases,
    private val shareLinkManager: ShareLinkManager,
    userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
    private val analyticTracker: AnalyticTracker?
) : SecondsPlaybackViewModel(
    SecondsPlaybackViewModel.Album.CurrentUser,
    resourceProvider,
    _userManager = userManager
),
    LogProducer {

    /**
     * Null events are dropped. The tracking side effect runs once for each collected share-link
     * tooltip event, so two collectors send two analytics events. `analyticsLocation` is declared
     * further down but is only read when a value flows, after construction has finished.
     */
    val fuxEvent: Flow<MySecondsFuxEvent> = useCases.fuxEvent.filterNotNull().onEach {
        if (it == MySecondsFuxEvent.SHOW_SHARE_LINK_TOOLTIP) {
            analyticTracker?.track(AnalyticSchema.SecTip.ShareLinkShow(analyticsLocation))
        }
    }

    /**
     * Writable only inside this class; the UI sees the read-only `action` view of the same
     * instance.
     */
    private val _action: MutableActionStateFlow<MySecondsAction> = MutableActionStateFlow()
    val action: ActionStateFlow<MySecondsAction> = _action

    private val analyticsLocation: AnalyticSchema.Properties.SecondsShareLinkTooltipLocation =
        AnalyticSchema.Properties.SecondsShareLinkTooltipLocation.RECORD_SCREEN_SETTINGS_BUTTON

    /**
     * Built once on first read and then reused. Each emission calls `getCurrentUser()!!`, which
     * throws if there is no current user. `it?.second` passes null through when there is no
     * playing item.
     */
    val headerViewEntity: Flow<MySecondsHeaderViewEntity> by lazy {
        currentPlayingSecond
            .map {
                mappers.headerViewMapper.convert(
                    userManager.getCurrentUser()!!,
                    it?.second
                )
            }
            .distinctUntilChanged()
    }

    val footerViewEntity: Flow<SecondsActivityFooterViewEntity> by lazy {
        state.map {
            SecondsActivityFooterViewEntity(it)
        }.distinctUntilChanged()
    }

    val recorderViewEntity: Flow<SecondsRecorderViewEntity> by lazy {
        // Emits again when either recorder flag changes; `distinctUntilChanged` drops entities
        // equal to the last one.
        combine(
            _recorderCoordinator.isRecording,
            _recorderCoordinator.isCameraFlipEnabled
        ) { isRecording, isCameraFlipEnabled ->
            SecondsRecorderViewEntity(
                resourceProvider,
                isRecording,
                isCameraFlipEnabled
            )
        }.distinctUntilChanged()
    }

    val notesViewEntity: Flow<SecondsNotesViewEntity> by lazy {
        // Re-emits whenever the stored background int changes, such as after
        // `swapToNextNoteBackground`. A missing value arrives as null and is read as ordinal 0,
        // the same default `currentNoteBackground` uses.
        preferences
            .liveDataInt(LAST_CARD_BACKGROUND_KEY)
            .map { NoteBackground.safeFromOrdinal(it ?: 0) }
            .map { mappers.notesViewMapper.convert(it) }
            .asFlow()
            .distinctUntilChanged()
    }

    /**
     * Header and footer share the same rule: both are hidden while recording and shown otherwise.
     */
    val isHeaderViewVisible: Flow<Boolean> by lazy {
        _recorderCoordinator
            .isRecording
            .map { !it }
            .distinctUntilChanged()
    }

    val isFooterViewVisible: Flow<Boolean> by lazy {
        _recorderCoordinator
            .isRecording
            .map { !it }
            .distinctUntilChanged()
    }

    val isNotesViewVisible: Flow<Boolean> by lazy {
        state.map { it == State.NOTES }.distinctUntilChanged()
    }

    val isRecorderViewVisible: Flow<Boolean> by lazy {
        state.map { it == State.RECORDER }.distinctUntilChanged()
    }

    @get:StringRes
    val emptyNoteErrorMessageResource: Int by lazy { R.string.seconds_empty_card_error }

    /**
     * Returns the repository's `Result` unchanged, so a failed create reaches the caller as a
     * failure, not an exception.
     */
    suspend fun createSecond(videoFile: File): Result<SecondRoom> {
        return secondRepository.create(videoFile)
    }

    /**
     * The note colour comes from the stored background at the moment of the call.
     */
    suspend fun createSecond(text: String): SecondRoom {
        return secondRepository.create(
            text,
            Color.fromNoteBackground(currentNoteBackground)
        )
    }

    /**
     * Does nothing unless the `SECONDS_SAVE_SNAPSHOT` preference is true.
     */
    fun saveSecondToMovies(second: SecondRoom, file: File) {
        if (!Preferences.getInstance().getBoolean("SECONDS_SAVE_SNAPSHOT")) return

        // `added` is scaled by 1000 because `SimpleDateFormat.format` reads a number as
        // milliseconds; for example, `added = 60` becomes 60000 ms. The file name uses the JVM
        // default time zone, and `Locale.US` keeps the digits ASCII.
        val timestamp = second.added * 1000
        val timestampString = SimpleDateFormat(
            "yyyy-MM-dd_HH-mm-ss",
            Locale.US
        ).format(timestamp)

        resourceProvider.exportFileToMovies(file, "$timestampString.mp4")
    }

    /**
     * Stores only the ordinal. `notesViewEntity` and later text Seconds pick up the new value from
     * preferences.
     */
    fun swapToNextNoteBackground() {
        val currentBackground = currentNoteBackground
        val nextBackground = currentBackground.next()
        preferences.setInteger(LAST_CARD_BACKGROUND_KEY, nextBackground.ordinal)
    }

    @Suppress("EnumCompanionObject")
    enum class State {
        NOTES,
        PHOTO_SELECTOR,
        RECORDER,
        PLAYER,
        PLAYER_BUFFERING,
        PLAYER_USER_DRAGGING,
        PLAYER_INACTIVE;

        companion object {
            /**
             * A new list is built on each read; it leaves out `PLAYER_INACTIVE` and every
             * non-player state.
             */
            val playerStates: List<State>
                get() = listOf(
                    PLAYER,
                    PLAYER_BUFFERING,
                    PLAYER_USER_DRAGGING
                )
        }
    }

    fun onViewBecomeActive() {
        useCases.refreshFux()
    }

    /**
     * Marks the tooltip finished before enabling sharing with all friends. Unlike the other
     * handlers, it does not refresh the tip events.
     */
    fun onPrivacySettingsTooltipShown() = viewModelScope.launch {
        useCases.notifyFuxEventFinished(MySecondsFuxEvent.SHOW_PRIVACY_SETTINGS_TOOLTIP)
        useCases.enableShareSecondsWithAllFriends()
    }

    fun onPrivacySettingsTooltipAccepted() = viewModelScope.launch {
        useCases.refreshFux()
    }

    fun onTakeASecondTooltipClosed() = viewModelScope.launch {
        useCases.notifyFuxEventFinished(MySecondsFuxEvent.SHOW_TAKE_A_SECOND_TOOLTIP)
        useCases.refreshFux()
    }

    fun onFirstSecondToastShown() = viewModelScope.launch {
        useCases.notifyFuxEventFinished(MySecondsFuxEvent.SHOW_FIRST_SECOND_RECORDED_TOAST)
    }

    fun onShareALinkTooltipClosed() =
        viewModelScope.launch {
            useCases.notifyFuxEventFinished(MySecondsFuxEvent.SHOW_SHARE_LINK_TOOLTIP)
            useCases.refreshFux()
        }

    /**
     * The coroutine is launched but not awaited, so the link check and the action below run right
     * away, before the tip is marked finished.
     */
    fun onShareALinkTooltipTap() {
        viewModelScope.launch {
            useCases.notifyFuxEventFinished(MySecondsFuxEvent.SHOW_SHARE_LINK_TOOLTIP)
            useCases.refreshFux()
        }

        analyticTracker?.track(AnalyticSchema.SecTip.ShareLinkTap(analyticsLocation))
        val link = shareLinkManager.retrieveShareLink(ShareLinkChannel.SECONDS)

        // A missing network or a null link both give the same connection-error toast; only a
        // non-null link with a network is shared.
        if (!shareLinkManager.hasNetwork() || link == null) {
            _action.setEvent(MySecondsAction.ShowConnectionErrorToast)
        } else {
            _action.setEvent(MySecondsAction.ShareALink(link))
        }
    }

    fun onLinkShared() {
        analyticTracker?.track(AnalyticSchema.SecTip.ShareLinkSend(analyticsLocation))
    }

    fun onSecondRecorded() =
        viewModelScope.launch {
            useCases.refreshFux()
        }

    private val currentNoteBackground: NoteBackground
        get() {
            // Returns 0 when the key is absent; `safeFromOrdinal` turns the stored int into a
            // `NoteBackground`.
            val backgroundOrdinal = preferences.getInteger(
                LAST_CARD_BACKGROUND_KEY,
                0
            )
            return NoteBackground.safeFromOrdinal(backgroundOrdinal)
        }

    private companion object {
        const val LAST_CARD_BACKGROUND_KEY = "SECONDS_LAST_CARD_BACKGROUND"
    }
}
