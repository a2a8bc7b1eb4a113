/*
 * Drives the storage hub playback screen. It tracks which message is playing and exposes flows the
 * screen observes for titles, timestamps, navigation buttons, trash state and the bottom toolbar.
 * One-off UI commands go out through a single action stream. The current message xid is the shared
 * state: message, conversation and every derived flow follow it through flatMapLatest, so changing
 * the xid on previous, next or auto-advance re-points all of them. Toolbar taps go through a state
 * flow that dispatches to the restore, share, download, report or delete handlers, which set it
 * back to null when done. Share and download first send a permission-check action; the screen then
 * calls startSharing or startDownloading, and a download may poll until the video is stored
 * locally, which a playback failure can cancel.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.ToastStringResObjectData
import co.prisator.common.utils.log
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.Status
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubPlaybackUseCases
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.datalayer.repository.video.HbmxDownloadException
import co.prisator.marcopolo.datalayer.repository.video.VideoDoesNotExistOnMessageException
import co.prisator.marcopolo.datalayer.repository.video.VideoRepository
import co.prisator.marcopolo.datalayer.usecase.shared.MessageCanBeSharedUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDeleteUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDownloadUseCasesIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageShareUseCasesIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.datalayer.room.entities.isTrash
import co.prisator.marcopolo.models.wasCreatedByCurrentUser
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.ui.screens.storageHub.MessageDownloadPermissionHandlerIntf
import co.prisator.marcopolo.ui.screens.storageHub.MessageSharePermissionHandlerIntf
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.SimpleAlertData
import co.prisator.marcopolo.utils.VideoUtils
import java.net.UnknownHostException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.Parcelize

class StorageHubPlaybackViewModel(
    internal val playbackData: PlaybackData,
    internal val messageRepository: MessageRepositoryIntf,
    internal val conversationRepository: ConversationRepository,
    private val videoRepository: VideoRepository,
    internal val useCases: StorageHubPlaybackUseCases,
    private val trashUseCases: StorageHubTrashUseCases,
    internal val conversationTitleBuilder: ConversationTitleBuilder,
    internal val messageCanBeSharedUseCase: MessageCanBeSharedUseCaseIntf,
    private val messageShareUseCases: MessageShareUseCasesIntf,
    private val messageDownloadUseCase: MessageDownloadUseCasesIntf,
    private val messageDeleteUseCase: MessageDeleteUseCaseIntf,
    private val connectionManager: ConnectionManager,
    private val analyticTracker: AnalyticTracker,
    private val userTitleBuilder: UserTitleBuilder,
    private val planFeatures: SubscriptionPlanFeatures,
) : ViewModel(), MessageSharePermissionHandlerIntf, MessageDownloadPermissionHandlerIntf {

    /**
     * Commands the screen consumes from action; None is what a download result with nothing to
     * show is mapped to.
     */
    sealed interface Action {
        object None : Action
        object PausePlayerView : Action
        object Pause : Action

        data class PlayMessage(val message: MessageRoom) : Action

        data class ShowToast(
            val data: ToastStringResObjectData,
        ) : Action

        object Dismiss : Action
        object ShutDownBackgroundAudio : Action
        data class ShowAlert(val data: SimpleAlertData) : Action
        data class ShowDeleteConfirmationAlert(val data: SimpleAlertData) : Action
        data class OpenContactUs(val messageXid: String) : Action

        object ShowRestoreAlertDialog : Action
        object HideRestoreAlertDialog : Action
        data class ShowPickYourPlanUpsell(val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer) : Action
        data class ShowBottomSheetDialog(val deleteDialogViewEntity: DeleteDialogViewEntity) : Action
        object HidePlaybackControls : Action
    }

    /**
     * Share-specific commands; as subtypes of Action they travel on the same action stream, so a
     * collector must tell ShareAction.ShowProgress apart from DownloadAction.ShowProgress by type,
     * not by name.
     */
    sealed interface ShareAction : Action {
        data class ShowProgress(
            @param:StringRes val message: Int,
        ) : ShareAction

        object HideProgress : ShareAction
        object CheckSharingPermissions : ShareAction
        object ShowSharePoloError : ShareAction
        data class ShowSharingRestricted(val creatorName: String) : ShareAction

        data class ShareVideo(val videoShareInfo: MessageShareUseCasesIntf.VideoShareInfo) : ShareAction

        data class ShareNote(val note: MessageShareUseCasesIntf.Note) : ShareAction
    }

    /**
     * Download commands; DownloadCompleted is produced only from a VideoDownloaded download result
     * in asAction.
     */
    sealed interface DownloadAction : Action {
        data class ShowProgress(
            @param:StringRes val message: Int,
        ) : DownloadAction

        object HideProgress : DownloadAction
        object CheckDownloadPermissions : DownloadAction
        object DownloadCompleted : DownloadAction
    }

    /**
     * Texts are string resource ids; the title may be null and either button callback may be null.
     */
    data class DeleteDialogViewEntity(
        @param:StringRes val title: Int?,
        @param:StringRes val description: Int,
        @param:StringRes val positiveButtonTitle: Int,
        val positiveButtonClicked: (() -> Unit)?,
        @param:StringRes val negativeButtonTitle: Int,
        val negativeButtonClicked: (() -> Unit)?,
    )

    /**
     * Each button carries its own label and icon resources, so adding a button means adding a
     * constant here and a branch in the dispatch in bottomSheetToolbarAction.
     */
    enum class ToolbarButton(
        @param:StringRes val label: Int,
        @param:DrawableRes val icon: Int,
    ) {
        Restore(
            label = R.string.storage_hub_restore_button_text,
            icon = R.drawable.ic_storage_hub_restore,
        ),
        Share(
            label = R.string.storage_hub_share_button_text,
            icon = R.drawable.ic_storage_hub_share,
        ),
        Download(
            label = R.string.storage_hub_download_button_text,
            icon = R.drawable.ic_storage_hub_download,
        ),
        Report(
            label = R.string.storage_hub_report_button_text,
            icon = R.drawable.ic_storage_hub_report,
        ),
        Delete(
            label = R.string.storage_hub_delete_button_text,
            icon = R.drawable.ic_storage_hub_delete,
        ),
    }

    /**
     * Lazily created; every handler below sends its events here with setEvent, sometimes two in a
     * row such as Pause then ShowRestoreAlertDialog.
     */
    private val _action: MutableActionStateFlow<Action> by lazy { MutableActionStateFlow() }
    val action: ActionStateFlow<Action> = _action

    /**
     * The xid of the message now shown; it starts at the launch message and changes only on
     * previous, next and background auto-advance, and message plus every flow built on it
     * re-derive from it.
     */
    private val messageXid = MutableStateFlow(playbackData.startingMessageXid)
    /**
     * Fed by updatePlaybackState from the screen; it starts at STOPPED, so the end-of-playback
     * view shows until the player reports another state.
     */
    private val _playbackState = MutableStateFlow(VideoPlaybackState.STOPPED)

    /**
     * Holds the pending toolbar tap. A state flow drops a value equal to the current one, so the
     * handlers emit null when done. Example: Share, then null, then Share runs shareClicked twice;
     * without the reset the second Share would be ignored.
     */
    private val bottomSheetToolbarButtonClicked = MutableStateFlow<ToolbarButton?>(null)
    /**
     * Runs the handler for each new value; null is the idle state and does nothing.
     */
    private val bottomSheetToolbarAction = bottomSheetToolbarButtonClicked.onEach { button ->
        when (button) {
            null -> pass
            ToolbarButton.Restore -> restoreClicked()
            ToolbarButton.Share -> shareClicked()
            ToolbarButton.Download -> downloadClicked()
            ToolbarButton.Report -> launchContactUs()
            ToolbarButton.Delete -> deleteClicked()
        }
    }

    /**
     * Non-null while a download launched by startDownloading is in progress;
     * onMessagePlaybackFailed uses that as its signal to cancel it.
     */
    private var currentDownloadJob: Job? = null
    /**
     * Set when playback ends without auto-advance or when the app goes to the background without
     * background playback; only this class sets it, and it is read from outside.
     */
    var goBackToStorageHubOnResume: Boolean = false
        private set

    /**
     * This block must stay after bottomSheetToolbarAction: Kotlin runs property initializers and
     * init blocks in declaration order, so if the property were declared later it would still be
     * null here. Collection uses viewModelScope and so stops when the ViewModel is cleared.
     */
    init {
        bottomSheetToolbarAction.launchIn(viewModelScope)
    }

    /**
     * Follows the current message's conversation. flatMapLatest drops the previous conversation's
     * flow when the message changes, and null lookups are skipped, so collectors wait rather than
     * see null.
     */
    private val conversation: Flow<ConversationRoom> by lazy {
        message
            .flatMapLatest { conversationRepository.getById(it.conversationId) }
            .filterNotNull()
    }

    val conversationTitle: Flow<String> by lazy {
        // A null title from the builder becomes an empty string.
        conversation.map { conversationTitleBuilder.build(it, false) ?: "" }
    }
    val timestamp: Flow<String> by lazy {
        TimestampFlow(message)
    }

    val isEndOfPlaybackViewVisible: Flow<Boolean> by lazy {
        // True only for STOPPED; any other playback state hides the end-of-playback view.
        _playbackState.map { it == VideoPlaybackState.STOPPED }
    }

    /**
     * Enabled when messageAfterMessage finds a message for the same referrer and filter.
     * playPreviousButtonPressed uses the same lookup, and both pass background audio as false.
     */
    val isPlayPreviousPoloButtonEnabled: Flow<Boolean> by lazy {
        message.map { message ->
            useCases.messageAfterMessage(
                message = message,
                referrer = playbackData.referrer,
                filter = playbackData.filter,
                backgroundAudioEngaged = false,
            ) != null
        }
    }

    /**
     * Enabled when messageBeforeMessage finds a message, the same lookup as in
     * playNextButtonPressed, so the button is enabled exactly when pressing it can move.
     */
    val isPlayNextPoloButtonEnabled: Flow<Boolean> by lazy {
        message.map { message ->
            useCases.messageBeforeMessage(
                message = message,
                referrer = playbackData.referrer,
                filter = playbackData.filter,
            ) != null
        }
    }

    /**
     * Emits only after both message and conversation have a value, since combine waits for each
     * source's first emission.
     */
    val isTrashUXVisible: Flow<Boolean> by lazy {
        combine(
            message,
            conversation,
        ) { message, conversation ->
            message.isTrash(conversation)
        }
    }
    /**
     * Driven by the trash use cases' removal countdown, not by the current message.
     */
    val daysUntilRemovedText: Flow<StringResObject?> by lazy {
        DaysUntilRemovedTextFlow(trashUseCases.daysLeftUntilNextRemoval)
    }

    /**
     * Restore shows only for trashed messages, while share and report below show only for messages
     * not in trash, so the two sets never appear together.
     */
    private val isRestoreButtonVisible: Flow<Boolean> by lazy {
        combine(
            message,
            conversation,
        ) { message, conversation ->
            message.isTrash(conversation)
        }
    }

    private val isShareButtonVisible: Flow<Boolean> by lazy {
        combine(
            message,
            conversation,
        ) { message, conversation ->
            !message.isTrash(conversation)
        }
    }

    /**
     * Re-evaluated for each message emission and shared by the share and download enablement
     * below.
     */
    private val isSharingEnabled: Flow<Boolean> by lazy {
        message.map { messageCanBeSharedUseCase.isSharingEnabled(it) }
    }

    private val isShareButtonEnabled: Flow<Boolean> by lazy {
        isSharingEnabled
    }

    /**
     * Either condition enables download. Example: with sharing disabled, a message of the user's
     * own gives true, but downloadClicked still calls checkSharingEnabled, which then sends
     * ShowSharingRestricted and records a SHARING_RESTRICTED download error.
     */
    private val isDownloadButtonEnabled: Flow<Boolean> by lazy {
        combine(
            isSharingEnabled,
            message,
        ) { isSharingEnabled, message ->
            val isOutgoingPolo = message.wasCreatedByCurrentUser()
            val shouldEnableDownload = isSharingEnabled || isOutgoingPolo
            shouldEnableDownload
        }
    }

    private val isReportButtonVisible: Flow<Boolean> by lazy {
        combine(
            message,
            conversation,
        ) { message, conversation ->
            !message.isTrash(conversation)
        }
    }

    /**
     * Merges five flows into one view entity. Restore and report enablement and delete visibility
     * are constant true, so only the five inputs change it. No entity appears until every input
     * has emitted once.
     */
    val toolbarViewEntity: Flow<ToolbarViewEntity> by lazy {
        combine(
            isRestoreButtonVisible,
            isShareButtonVisible,
            isShareButtonEnabled,
            isDownloadButtonEnabled,
            isReportButtonVisible,
        ) { isRestoreButtonVisible, isShareButtonVisible, isShareButtonEnabled, isDownloadButtonEnabled, isReportButtonVisible ->
            ToolbarViewEntity(
                isRestoreButtonVisible = isRestoreButtonVisible,
                isRestoreButtonEnabled = true,
                isShareButtonVisible = isShareButtonVisible,
                isShareButtonEnabled = isShareButtonEnabled,
                isDownloadButtonEnabled = isDownloadButtonEnabled,
                isReportButtonVisible = isReportButtonVisible,
                isReportButtonEnabled = true,
                isDeleteButtonVisible = true,
            )
        }
    }

    /**
     * Computed from the referrer on each read.
     */
    private val playbackAnalyticsReferrer: AnalyticSchema.Properties.StorageHubPageReferrer
        get() = playbackData.referrer.getAnalyticsReferrer()

    val playbackScreen: MessagePlaybackController.PlaybackScreen
        get() = playbackData.screen

    /**
     * Pauses playback before showing the restore dialog, then clears the pending tap so Restore
     * can be tapped again.
     */
    private fun restoreClicked() = viewModelScope.launch {
        analyticTracker.track(
            AnalyticSchema.StHubPlayback.Restore(AnalyticSchema.Properties.StorageHubRestoreDialogSource.RESTORE_BUTTON),
        )
        _action.setEvent(Action.Pause)
        _action.setEvent(Action.ShowRestoreAlertDialog)
        bottomSheetToolbarButtonClicked.emit(null)
    }

    private fun shareClicked() = viewModelScope.launch {
        analyticTracker.track(AnalyticSchema.StHubPlayback.Share)
        // When sharing is restricted, checkSharingEnabled has already sent ShowSharingRestricted,
        // so only the button is reset here.
        if (checkSharingEnabled()) {
            // On success the tap stays pending; startSharing clears it once the share result has
            // been sent.
            checkSharingPermissions()
        } else {
            bottomSheetToolbarButtonClicked.emit(null)
        }
    }

    private fun downloadClicked() = viewModelScope.launch {
        analyticTracker.track(AnalyticSchema.StHubPlayback.Download(playbackAnalyticsReferrer))
        if (checkSharingEnabled()) {
            // The tap stays pending here. It is cleared by startDownload, by the no-network exit
            // in startDownloading, by writeExternalStoragePermissionDenied or by
            // onMessagePlaybackFailed.
            checkDownloadPermissions()
        } else {
            analyticTracker.track(
                AnalyticSchema.StHubPlayback.DownloadError(
                    AnalyticSchema.Properties.DownloadErrorReason.SHARING_RESTRICTED,
                    playbackAnalyticsReferrer,
                ),
            )
            bottomSheetToolbarButtonClicked.emit(null)
        }
    }

    /**
     * Picks the dialog texts by whether the current user created the message. The tap is not
     * cleared here: messageDeletionCancelled clears it, while confirming dismisses the screen.
     */
    private fun deleteClicked() = viewModelScope.launch {
        val data = if (messageCreatedByCurrentUser()) {
            SimpleAlertData(
                titleRes = R.string.storage_hub_delete_creator_title,
                messageRes = R.string.storage_hub_delete_creator_message,
                primaryButtonTitleRes = R.string.storage_hub_delete_creator_cta,
                secondaryButtonTitleRes = R.string.cancel,
            )
        } else {
            SimpleAlertData(
                titleRes = R.string.storage_hub_delete_non_creator_title,
                messageRes = R.string.storage_hub_delete_non_creator_message,
                primaryButtonTitleRes = R.string.storage_hub_delete_non_creator_cta,
                secondaryButtonTitleRes = R.string.cancel,
            )
        }
        _action.setEvent(Action.ShowDeleteConfirmationAlert(data))
    }

    /**
     * Looks up the current message twice. When sharing is off, it resolves the creator's display
     * name, or uses an empty name if creatorId is null. It then sends ShowSharingRestricted and
     * returns false, so callers only reset the tap.
     */
    private suspend fun checkSharingEnabled(): Boolean {
        if (!messageCanBeSharedUseCase.isSharingEnabled(currentMessage())) {
            val creatorName = currentMessage().creatorId?.let {
                userTitleBuilder.build(userId = it.toLong(), shortVersion = false)
            } ?: ""
            _action.setEvent(ShareAction.ShowSharingRestricted(creatorName = creatorName))
            return false
        }
        return true
    }

    /**
     * While background playback continues, the player is left running; otherwise both the player
     * view and playback are paused.
     */
    fun onPause(backgroundPlaybackInProgress: Boolean) {
        if (backgroundPlaybackInProgress) {
            return
        }
        _action.setEvent(Action.PausePlayerView)
        _action.setEvent(Action.Pause)
    }

    fun updatePlaybackState(state: VideoPlaybackState) {
        _playbackState.value = state
    }

    /**
     * Moves via messageAfterMessage and returns without change when there is none. The xid is
     * updated before PlayMessage so all derived flows switch to the new message.
     */
    fun playPreviousButtonPressed() = viewModelScope.launch {
        val message = useCases.messageAfterMessage(
            message = currentMessage(),
            referrer = playbackData.referrer,
            filter = playbackData.filter,
            backgroundAudioEngaged = false,
        ) ?: return@launch
        messageXid.value = message.xid
        _action.setEvent(Action.PlayMessage(message))
    }

    /**
     * Replays the message for the current xid; nothing is sent if the repository has no such
     * message.
     */
    fun replayButtonPressed() = viewModelScope.launch {
        val message = messageRepository.getByXid(messageXid.value).first() ?: return@launch
        _action.setEvent(Action.PlayMessage(message))
    }

    /**
     * Mirror of playPreviousButtonPressed, using messageBeforeMessage.
     */
    fun playNextButtonPressed() = viewModelScope.launch {
        val message = useCases.messageBeforeMessage(
            message = currentMessage(),
            referrer = playbackData.referrer,
            filter = playbackData.filter,
        ) ?: return@launch
        messageXid.value = message.xid
        _action.setEvent(Action.PlayMessage(message))
    }

    /**
     * Same dialog path as the Restore button, but tracked with TRASH_SCREEN_HEADER as the source,
     * and with no toolbar tap to clear.
     */
    fun autoRemovedButtonPressed() {
        analyticTracker.track(
            AnalyticSchema.StHubPlayback.Restore(AnalyticSchema.Properties.StorageHubRestoreDialogSource.TRASH_SCREEN_HEADER),
        )
        _action.setEvent(Action.Pause)
        _action.setEvent(Action.ShowRestoreAlertDialog)
    }

    /**
     * Closes the restore dialog before showing the plan upsell with a trash-restore referrer.
     */
    fun upgradeToRestoreButtonPressed() {
        _action.setEvent(Action.HideRestoreAlertDialog)
        _action.setEvent(
            Action.ShowPickYourPlanUpsell(
                referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_TRASH_PLAYBACK_RESTORE,
            ),
        )
    }

    fun noThanksButtonPressed() {
        _action.setEvent(Action.HideRestoreAlertDialog)
    }

    /**
     * Waits for the current message's conversation and tracks playback start with its xid.
     */
    fun onMessagePlaybackStarted() = viewModelScope.launch {
        val conversationXid = conversation.first().xid!!

        analyticTracker.track(
            AnalyticSchema.StHubPlayback.PlayStart(
                conversationXid,
                playbackAnalyticsReferrer,
            ),
        )
    }

    /**
     * Looks up the finished message again by xid and stops silently if it is gone. The next
     * message is searched with the background audio flag passed through.
     */
    fun onMessagePlaybackFinished(message: Message, backgroundAudioPlaybackEnabled: Boolean) = viewModelScope.launch {
        val messageDomain = messageRepository.getByXid(message.xid).first() ?: return@launch
        val nextMessage = useCases.messageAfterMessage(
            message = messageDomain,
            referrer = playbackData.referrer,
            filter = playbackData.filter,
            backgroundAudioEngaged = backgroundAudioPlaybackEnabled,
        )
        // Auto-advance needs all three conditions: background audio requested, allowed by the
        // plan, and a next message. Example: a plan without background audio ends playback even
        // when a next message exists.
        if (backgroundAudioPlaybackEnabled &&
            planFeatures.isBackgroundAudioEnabled &&
            nextMessage != null
        ) {
            messageXid.value = nextMessage.xid
            _action.setEvent(Action.PlayMessage(nextMessage))
        } else {
            // Otherwise marks the screen to return to the storage hub and shuts down background
            // audio.
            goBackToStorageHubOnResume = true
            _action.setEvent(Action.ShutDownBackgroundAudio)
        }
        // Sent in both branches.
        _action.setEvent(Action.HidePlaybackControls)
    }

    /**
     * Records a play error with the status code's enum ordinal, or -1 when no status is given.
     */
    fun onMessagePlaybackFailed(error: Status?) = viewModelScope.launch {
        val conversationXid = conversation.first().xid!!
        analyticTracker.track(
            AnalyticSchema.StHubPlayback.PlayError(
                conversationXid,
                playbackAnalyticsReferrer,
                error?.code?.ordinal ?: -1,
            ),
        )
        // A non-null job means startDownloading is still waiting for or saving the video, so this
        // failure ends the download. Progress is hidden, the interruption alert is shown, the job
        // is cancelled and cleared, and the tap is reset.
        if (currentDownloadJob != null) {
            log.info("Message playback failure occurred while trying to download polo to device")
            _action.setEvent(DownloadAction.HideProgress)
            _action.setEvent(
                Action.ShowAlert(
                    data = SimpleAlertData(
                        titleRes = R.string.storage_hub_connection_interrupted_title,
                        messageRes = R.string.storage_hub_connection_interrupted_message,
                    ),
                ),
            )
            currentDownloadJob?.cancel()
            currentDownloadJob = null
            bottomSheetToolbarButtonClicked.emit(null)
        }
    }

    /**
     * Acts only when playback is not continuing in the background. It sets the flag to return to
     * the hub and records on BackgroundAudioService whether the message was playing at that
     * moment.
     */
    fun onDidEnterBackground(backgroundPlaybackInProgress: Boolean, playbackStateIsPlaying: Boolean) {
        if (!backgroundPlaybackInProgress) {
            goBackToStorageHubOnResume = true
            BackgroundAudioService.appBackgroundedWhilePoloPlaying = playbackStateIsPlaying
        }
    }

    /**
     * Suspends until the repository emits a non-null message for the current xid, so it waits
     * rather than failing while the message loads.
     */
    private suspend fun currentMessage(): MessageRoom =
        messageRepository.getByXid(messageXid.first()).filterNotNull().first()

    /**
     * Null when the message has no video xid; otherwise the first value from the video repository,
     * which may itself be null.
     */
    private suspend fun currentVideo(): VideoRoom? =
        currentMessage().videoXid?.let { videoRepository.getBy(it).first() }

    private fun checkSharingPermissions() = viewModelScope.launch {
        _action.setEvent(ShareAction.CheckSharingPermissions)
    }

    /**
     * Uses the first emission of message, so it reflects the current xid.
     */
    private suspend fun messageCreatedByCurrentUser() = message.first().wasCreatedByCurrentUser()

    /**
     * Called by the screen after CheckSharingPermissions passes. Progress wraps the share use
     * case, whose result is mapped to a share or error action, and only then is the toolbar tap
     * cleared.
     */
    override fun startSharing() {
        viewModelScope.launch {
            _action.setEvent(ShareAction.ShowProgress(R.string.one_moment))
            val videoShareAction = messageShareUseCases.startShare(currentMessage())
            _action.setEvent(ShareAction.HideProgress)
            _action.setEvent(videoShareAction.asAction())
            bottomSheetToolbarButtonClicked.emit(null)
        }
    }

    /**
     * Ends a denied download: records a PERMISSIONS error, hides progress and clears the pending
     * tap.
     */
    fun writeExternalStoragePermissionDenied() {
        viewModelScope.launch {
            analyticTracker.track(
                AnalyticSchema.StHubPlayback.DownloadError(
                    AnalyticSchema.Properties.DownloadErrorReason.PERMISSIONS,
                    playbackAnalyticsReferrer,
                ),
            )
            _action.setEvent(ShareAction.HideProgress)
            bottomSheetToolbarButtonClicked.emit(null)
        }
    }

    private fun checkDownloadPermissions() = viewModelScope.launch {
        _action.setEvent(DownloadAction.CheckDownloadPermissions)
    }

    /**
     * Stores the job first so onMessagePlaybackFailed can cancel it. A message without a video, or
     * a video already COMPLETE, goes straight to startDownload.
     */
    override fun startDownloading() {
        currentDownloadJob = viewModelScope.launch {
            _action.setEvent(DownloadAction.ShowProgress(R.string.one_moment))
            val currentVideo = currentVideo()
            if (currentVideo == null || currentVideo.videoDownloadState == VideoDownloadState.COMPLETE) {
                log.info("Message video already locally available - proceeding to save to device")
            } else {
                // Ok - we have to wait until the video is available first - or fail out of here
                log.info("Message video not locally available - waiting for it to be")
                if (connectionManager.isReachable) {
                    // Polls the repository once per second until the download state is COMPLETE,
                    // the network is lost or the job is cancelled, for example from
                    // onMessagePlaybackFailed. On a lost network startDownload below downloads the
                    // video itself and reports its failure.
                    while (connectionManager.isReachable) {
                        // Reads the latest stored state; filterNotNull waits if the video row is
                        // briefly missing.
                        val videoToCheck = videoRepository.getBy(currentVideo.xid).filterNotNull().first()
                        if (videoToCheck.videoDownloadState == VideoDownloadState.COMPLETE) {
                            break
                        }
                        // Example: if the state turns COMPLETE on the third check, the loop has
                        // waited about two seconds before it breaks.
                        delay(1000L)
                    }
                } else {
                    // With no network at the start, the download is abandoned with the same
                    // interruption alert as in onMessagePlaybackFailed. The job reference is
                    // cleared before returning.
                    log.info("Network connection not detected - bailing early")
                    _action.setEvent(DownloadAction.HideProgress)
                    _action.setEvent(
                        Action.ShowAlert(
                            SimpleAlertData(
                                titleRes = R.string.storage_hub_connection_interrupted_title,
                                messageRes = R.string.storage_hub_connection_interrupted_message,
                            ),
                        ),
                    )
                    bottomSheetToolbarButtonClicked.emit(null)
                    currentDownloadJob = null
                    return@launch
                }
                log.info("Message video now locally available - proceeding to save to device")
            }
            // Reached after the video becomes local, after the network was lost during polling, or
            // directly when no wait was needed.
            startDownload()
        }
    }

    /**
     * Runs the download use case, hides progress and records analytics for the result. It then
     * sends the mapped action and clears the tap and the job reference, in that order.
     */
    private suspend fun startDownload() {
        val downloadAction = messageDownloadUseCase.startDownload(currentMessage())
        _action.setEvent(DownloadAction.HideProgress)
        when (downloadAction) {
            is MessageDownloadUseCasesIntf.DownloadAction.VideoDownloadFailed -> {
                val throwable = downloadAction.throwable
                when {
                    // Out-of-space failures record both an OUT_OF_SPACE error and a
                    // DownloadComplete event with true, while a successful save records
                    // DownloadComplete with false.
                    throwable is VideoUtils.OutOfStorageException -> {
                        analyticTracker.track(
                            AnalyticSchema.StHubPlayback.DownloadError(
                                AnalyticSchema.Properties.DownloadErrorReason.OUT_OF_SPACE,
                                playbackAnalyticsReferrer,
                            ),
                        )
                        analyticTracker.track(
                            AnalyticSchema.StHubPlayback.DownloadComplete(
                                true,
                                playbackAnalyticsReferrer,
                            ),
                        )
                    }

                    throwable is VideoDoesNotExistOnMessageException -> {
                        analyticTracker.track(
                            AnalyticSchema.StHubPlayback.DownloadError(
                                AnalyticSchema.Properties.DownloadErrorReason.NO_VIDEO,
                                playbackAnalyticsReferrer,
                            ),
                        )
                    }

                    throwable is UnknownHostException -> {
                        analyticTracker.track(
                            AnalyticSchema.StHubPlayback.DownloadError(
                                AnalyticSchema.Properties.DownloadErrorReason.NETWORK,
                                playbackAnalyticsReferrer,
                            ),
                        )
                    }

                    // Only the PROCESS_INTERRUPTED code of this exception is tracked. A throwable
                    // matching no branch records no error event but still gets the generic alert
                    // from asAction.
                    throwable is HbmxDownloadException && throwable.code == ErrorCode.PROCESS_INTERRUPTED -> {
                        analyticTracker.track(
                            AnalyticSchema.StHubPlayback.DownloadError(
                                AnalyticSchema.Properties.DownloadErrorReason.PROCESS_INTERRUPTED,
                                playbackAnalyticsReferrer,
                            ),
                        )
                    }
                }
            }

            is MessageDownloadUseCasesIntf.DownloadAction.VideoDownloaded -> {
                analyticTracker.track(
                    AnalyticSchema.StHubPlayback.DownloadComplete(
                        false,
                        playbackAnalyticsReferrer,
                    ),
                )
            }
            else -> pass
        }
        // Sent for every result; a None result maps to Action.None.
        _action.setEvent(downloadAction.asAction())
        bottomSheetToolbarButtonClicked.emit(null)
        currentDownloadJob = null
    }

    /**
     * Pauses playback before any toolbar handler runs, then queues the button for the dispatch in
     * bottomSheetToolbarAction.
     */
    fun onToolbarButtonClicked(button: ToolbarButton) = viewModelScope.launch {
        _action.setEvent(Action.Pause)
        bottomSheetToolbarButtonClicked.emit(button)
    }

    /**
     * Deletes the current message as a user delete, not for the whole group, then shows a toast
     * and dismisses the screen. The creator check picks between deleted and removed wording.
     */
    fun messageDeletionConfirmed() = viewModelScope.launch {
        analyticTracker.track(AnalyticSchema.StHubPlayback.Delete(messageCreatedByCurrentUser()))
        messageDeleteUseCase.delete(
            message = message.first(),
            deleteForGroup = Message.AdminDeleteForGroup.FALSE,
            cancelReason = TxCancelReason.USER_DELETE,
        )
        val messageRes = if (messageCreatedByCurrentUser()) {
            R.plurals.storage_hub_tools_polos_deleted
        } else {
            R.plurals.storage_hub_tools_polos_removed
        }
        // Quantity 1 and format argument 1 select the singular form of the plural resource, for
        // one message.
        val stringResObject = StringResObject(
            resId = messageRes,
            formatArgs = arrayOf<Any>(1),
            quantity = 1,
        )
        _action.setEvent(Action.ShowToast(data = ToastStringResObjectData(stringResObject, true)))
        _action.setEvent(Action.Dismiss)
    }

    /**
     * Sets the value directly rather than through emit, since this is not a suspend function; this
     * makes Delete tappable again.
     */
    fun messageDeletionCancelled() {
        bottomSheetToolbarButtonClicked.value = null
    }

    /**
     * Declared here but lazy, so it is built on first use and can be referenced from the flows
     * declared above. flatMapLatest switches to the new xid's lookup and drops the old one, and
     * null results are filtered out.
     */
    val message: Flow<MessageRoom> by lazy {
        messageXid.flatMapLatest {
            messageRepository.getByXid(it)
        }.filterNotNull()
    }

    /**
     * Guards the starting message so only the first service connection plays it. The flag is set
     * before the lookup, so a missing message is not retried on later connections.
     */
    private var startingMessagePlayed = false
    fun onBackgroundAudioServiceConnected() = viewModelScope.launch {
        if (startingMessagePlayed) {
            return@launch
        }
        startingMessagePlayed = true
        val message = messageRepository.getByXid(playbackData.startingMessageXid).first() ?: return@launch
        _action.setEvent(Action.PlayMessage(message))
    }

    /**
     * Sends the current xid to the contact screen and clears the tap.
     */
    private fun launchContactUs() = viewModelScope.launch {
        analyticTracker.track(AnalyticSchema.StHubPlayback.Report)
        _action.setEvent(Action.OpenContactUs(messageXid.first()))
        bottomSheetToolbarButtonClicked.emit(null)
    }

    /**
     * Parcelable so the launch arguments can travel in a Bundle. startingMessageXid seeds
     * messageXid, referrer and filter drive every previous and next lookup, and screen is exposed
     * as playbackScreen.
     */
    @Parcelize
    data class PlaybackData(
        val startingMessageXid: String,
        val referrer: StorageHubUseCases.Referrer,
        val filter: StorageHubUseCases.Filter,
        val screen: MessagePlaybackController.PlaybackScreen,
    ) : Parcelable

    /**
     * Visibility and enablement of each toolbar button, built in toolbarViewEntity.
     */
    data class ToolbarViewEntity(
        val isRestoreButtonVisible: Boolean,
        val isRestoreButtonEnabled: Boolean,
        val isShareButtonVisible: Boolean,
        val isShareButtonEnabled: Boolean,
        val isDownloadButtonEnabled: Boolean,
        val isReportButtonVisible: Boolean,
        val isReportButtonEnabled: Boolean,
        val isDeleteButtonVisible: Boolean,
    )

    /**
     * Maps each share use case result to a screen action; a failed share becomes the generic share
     * error without using its cause.
     */
    private fun MessageShareUseCasesIntf.ShareAction.asAction(): Action = when (this) {
        is MessageShareUseCasesIntf.ShareAction.VideoDownloaded ->
            ShareAction.ShareVideo(videoShareInfo = videoShareInfo)

        is MessageShareUseCasesIntf.ShareAction.VideoDownloadFailed ->
            ShareAction.ShowSharePoloError

        is MessageShareUseCasesIntf.ShareAction.ShowSharingRestricted -> ShareAction.ShowSharingRestricted(creatorName)

        is MessageShareUseCasesIntf.ShareAction.ShareNote ->
            ShareAction.ShareNote(note)
    }

    /**
     * Maps each download result to an action. Only out of storage gets its own alert; all other
     * failures get the generic one.
     */
    private fun MessageDownloadUseCasesIntf.DownloadAction.asAction(): Action {
        when (this) {
            is MessageDownloadUseCasesIntf.DownloadAction.None -> return Action.None
            is MessageDownloadUseCasesIntf.DownloadAction.VideoDownloaded -> return DownloadAction.DownloadCompleted
            is MessageDownloadUseCasesIntf.DownloadAction.ShowSharingRestricted -> return ShareAction.ShowSharingRestricted(
                creatorName = creatorName,
            )
            is MessageDownloadUseCasesIntf.DownloadAction.VideoDownloadFailed -> {
                if (throwable is VideoUtils.OutOfStorageException) {
                    log.error("Cannot download video due to out of space. Abort download.")
                    return Action.ShowAlert(
                        SimpleAlertData(
                            titleRes = R.string.storage_hub_download_error_insufficient_storage_title,
                            messageRes = R.string.storage_hub_playback_download_error_insufficient_storage_description,
                        ),
                    )
                }

                return Action.ShowAlert(
                    SimpleAlertData(
                        titleRes = R.string.storage_hub_download_error_generic_title,
                        messageRes = R.string.storage_hub_download_error_generic_message,
                    ),
                )
            }
        }
    }
}
