/*
 * Plays a stored message inside a screen that embeds a child MessagePlaybackFragment and draws its
 * header, end-of-playback panel, restore alert and toolbar from StorageHubPlaybackViewModel.
 * Clicks, playback callbacks and the child's playback state go to the view model. The view model
 * sends back one-shot Actions, which consumeAction routes to the player, alerts, the share and
 * download coordinators, or other activities. Setup order matters: onCreate attaches the child
 * fragment, and onViewCreated starts the player view, wires observers, binds the background audio
 * service and registers on the EventBus. onDestroyView undoes the registration and releases the
 * coordinators and binding.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import co.prisator.common.fragment.BaseFragment
import co.prisator.common.utils.Events
import co.prisator.common.utils.consume
import co.prisator.common.utils.consumeEvenInBackground
import co.prisator.common.utils.getString
import co.prisator.common.utils.observe
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.widgets.domain.PlaybackControls.ClickEvent
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.Status
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.StorageHubPlaybackFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.conversation.BackgroundAudioPlaybackCoordinator
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackFragment
import co.prisator.marcopolo.ui.screens.player.PlaybackCompletionDelegate
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragmentViewModel
import co.prisator.marcopolo.ui.screens.storageHub.DownloadMessagePermissionsIntf
import co.prisator.marcopolo.ui.screens.storageHub.MessageDownloadCoordinatorIntf
import co.prisator.marcopolo.ui.screens.storageHub.MessageDownloadPermissionHandlerIntf
import co.prisator.marcopolo.ui.screens.storageHub.MessageShareCoordinatorIntf
import co.prisator.marcopolo.ui.screens.storageHub.MessageSharePermissionHandlerIntf
import co.prisator.marcopolo.ui.screens.storageHub.ShareMessagePermissionsIntf
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubMessageDownloadCoordinator
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubMessageShareCoordinator
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.StorageHubContextSource
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.StorageHubPlaybackAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackViewModel.DownloadAction
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackViewModel.ShareAction
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.SimpleAlertData
import co.prisator.marcopolo.utils.showAlert
import co.prisator.marcopolo.utils.showToast
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import com.squareup.otto.Subscribe
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@StabilityInferred(parameters = 0)
@RuntimePermissions
class StorageHubPlaybackFragment :
  BaseFragment(),
  BackgroundAudioPlaybackCoordinator,
  PlayerView.Holder,
  PlaybackCompletionDelegate,
  ShareMessagePermissionsIntf,
  DownloadMessagePermissionsIntf {

  private var _viewBinding: StorageHubPlaybackFragmentBinding? = null
  /**
   * Throws IllegalStateException if read before onCreateView or after onDestroyView, when the
   * backing field is null.
   */
  private val viewBinding get() = checkNotNull(_viewBinding)

  /**
   * Scoped to this fragment and built through PlaybackViewModelFactory, which receives the
   * fragment itself.
   */
  val viewModel by viewModels<StorageHubPlaybackViewModel> { PlaybackViewModelFactory(this) }
  private val attentionSeeker by lazy { StorageHubPlaybackAttentionSeekerCoordinator() }

  /**
   * Reads viewModel.playbackScreen, so the first access in onCreate also creates the view model.
   */
  val playbackFragment: MessagePlaybackFragment by lazy {
    MessagePlaybackFragment.newInstance(viewModel.playbackScreen)
  }

  /**
   * Passed to onMessagePlaybackFinished whenever a message plays to its end.
   */
  override var backgroundAudioPlaybackEnabled: Boolean = false

  /**
   * Created lazily. onDestroyView casts it back to the concrete type to call clear(), and that
   * cast holds only because this initializer builds that type.
   */
  private val messageShareCoordinator: MessageShareCoordinatorIntf by lazy {
    StorageHubMessageShareCoordinator(this)
  }
  private val messageDownloadCoordinator: MessageDownloadCoordinatorIntf by lazy {
    StorageHubMessageDownloadCoordinator(this)
  }

  /**
   * The view model handles both share and download permission results, so the permission
   * interfaces reach it through these two getters.
   */
  override val messageShareHandler: MessageSharePermissionHandlerIntf
    get() = viewModel
  override val messageDownloadPermissionHandler: MessageDownloadPermissionHandlerIntf
    get() = viewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The child is configured before it is added, so its first layout already has these settings
    // and a holder.
    playbackFragment.showControlsAfterPlaybackFinished = false
    playbackFragment.setPlayerHolder(this)

    // Registered as managed before being added to the stub container and shown.
    setManagedChildFragments(playbackFragment)
    addFragments(R.id.playback_fragment_stub to playbackFragment)
    showFragment(playbackFragment)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToParent is false because the fragment manager inserts the returned root itself.
    _viewBinding = StorageHubPlaybackFragmentBinding.inflate(inflater, container, false)
    return viewBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupToolbar()

    // playerView is the Java-style property for getPlayerView, which returns the binding's player
    // view, so it must run after onCreateView.
    playerView.start()
    playbackFragment.playbackCompletionDelegate = this

    // Every view model Action is routed through consumeAction. The player's parent actions below
    // use consume instead.
    consumeEvenInBackground(viewModel.action) { action ->
      consumeAction(action)
    }

    observe(viewModel.conversationTitle) { title ->
      viewBinding.headerView.conversationTitleTextView.text = title
    }

    observe(viewModel.timestamp) { timestamp ->
      viewBinding.headerView.timestampTextView.text = timestamp
    }

    observe(viewModel.isEndOfPlaybackViewVisible) { visible ->
      viewBinding.endOfPlaybackView.root.isVisible = visible
    }

    observe(viewModel.isPlayPreviousPoloButtonEnabled) { enabled ->
      viewBinding.endOfPlaybackView.playPreviousPoloButton.isEnabled = enabled
    }

    observe(viewModel.isPlayNextPoloButtonEnabled) { enabled ->
      viewBinding.endOfPlaybackView.playNextPoloButton.isEnabled = enabled
    }

    // Feeds the child fragment's playback state back into the view model.
    observe(playbackFragment.playbackState) { playbackState ->
      viewModel.updatePlaybackState(playbackState)
    }

    // A null text clears the label. Otherwise the text is resolved against the current context.
    observe(viewModel.daysUntilRemovedText) { text ->
      viewBinding.headerView.autoRemovedButton.text = text?.getString(requireContext())
    }

    observe(viewModel.isTrashUXVisible) { visible ->
      viewBinding.headerView.autoRemovedButton.isVisible = visible
    }

    consume(playerFragment.viewModel.parentAction) { action ->
      consumePlayerFragmentAction(action)
    }

    with(viewBinding) {
      headerView.backButton.setOnClickListener {
        requireActivity().onBackPressedDispatcher.onBackPressed()
      }
      endOfPlaybackView.playPreviousPoloButton.setOnClickListener {
        viewModel.playPreviousButtonPressed()
      }
      endOfPlaybackView.replayButton.setOnClickListener {
        viewModel.replayButtonPressed()
      }
      endOfPlaybackView.playNextPoloButton.setOnClickListener {
        viewModel.playNextButtonPressed()
      }
      headerView.autoRemovedButton.setOnClickListener {
        viewModel.autoRemovedButtonPressed()
      }
      restoreAlert.upgradeButton.setOnClickListener {
        viewModel.upgradeToRestoreButtonPressed()
      }
      restoreAlert.noThanksButton.setOnClickListener {
        viewModel.noThanksButtonPressed()
      }
    }

    // The connection is handed to the player first and then bound.
    playbackFragment.player.setBackgroundAudioServiceConnection(
      backgroundAudioServiceConnection
    )

    backgroundAudioServiceConnection.bind(requireContext())
    // Needed for appEnteringBackground to receive events. onDestroyView unregisters, so
    // registration is tied to the view's lifetime.
    EventBus.getInstance().register(this)
  }

  private fun consumePlayerFragmentAction(action: VideoPoloPlayerFragmentViewModel.ParentAction) {
    when (action) {
      is VideoPoloPlayerFragmentViewModel.ParentAction.HandleTranscriptControlClick ->
        handleTranscriptControlClick(action)
      // A parent resume request uses the same path as the transcript PLAY control.
      VideoPoloPlayerFragmentViewModel.ParentAction.ResumePlayback ->
        playbackFragment.onResumePlayback()
    }
  }

  private fun handleTranscriptControlClick(
    action: VideoPoloPlayerFragmentViewModel.ParentAction.HandleTranscriptControlClick
  ) {
    when (action.event) {
      // Skip back rewinds the current message, but skip ahead (below) moves to the next message
      // through the view model.
      ClickEvent.SKIP_BACK ->
        playbackFragment.player.rewind()
      ClickEvent.PAUSE ->
        playbackFragment.pause(true)
      ClickEvent.PLAY ->
        playbackFragment.onResumePlayback()
      ClickEvent.SKIP_AHEAD -> viewModel.playNextButtonPressed()
    }
  }

  override fun onResume() {
    super.onResume()
    // When this check returns true, the rest of resume is skipped: the player view is not resumed
    // and the skip-ahead listener is not reinstalled.
    if (MPApplication.getInstance().checkForUpdatedSubscriptionTier()) {
      return
    }
    playerView.onResume()
    // The listener is set again on every resume. It records a Playnext analytic for the screen
    // location, unless the tracker is null, and then plays the next message.
    playbackFragment.player.skipAheadButton.setOnClickListener {
      requireAppComponent()
        .analyticTracker
        ?.track(
          AnalyticSchema.Playback.Playnext(
            viewModel.playbackScreen.location
          )
        )
      viewModel.playNextButtonPressed()
    }
    playbackFragment.player.apply {
      // The player keeps running while hidden and asks for its surface again. If it was paused, it
      // shows paused controls and renders a frame.
      stopWhenHidden = false
      requestSurface()
      if (playbackFragment.playbackState.value == VideoPlaybackState.PAUSED) {
        showPausedControls()
        renderNextFrame()
      }
    }

    // When the view model asks to return, the activity's back stack is popped instead of showing
    // an attention seeker.
    if (viewModel.goBackToStorageHubOnResume) {
      requireActivity().supportFragmentManager.popBackStack()
    } else {
      // Runs in lifecycleScope, so a pending attention-seeker lookup is cancelled when the
      // fragment's lifecycle is destroyed.
      lifecycleScope.launch {
        updateAttentionSeeker(StorageHubContextSource.PlaybackScreenDidResume)
      }
    }
  }

  private fun consumeAction(action: StorageHubPlaybackViewModel.Action) {
    when (action) {
      StorageHubPlaybackViewModel.Action.None -> {
        // do nothing
      }

      is StorageHubPlaybackViewModel.Action.ShowDeleteConfirmationAlert -> showDeleteConfirmationAlert(action.data)
      is StorageHubPlaybackViewModel.Action.PlayMessage -> playMessage(action.message)
      is StorageHubPlaybackViewModel.ShareAction -> handleShareAction(action)
      is StorageHubPlaybackViewModel.DownloadAction -> handleDownloadAction(action)
      // Dismissal goes through the back-press dispatcher, the same path as the header back button.
      StorageHubPlaybackViewModel.Action.Dismiss ->
        requireActivity().onBackPressedDispatcher.onBackPressed()
      is StorageHubPlaybackViewModel.Action.ShowAlert -> showAlert(action.data)
      is StorageHubPlaybackViewModel.Action.ShowToast -> showToast(action.data)
      // The true argument is the same one the transcript PAUSE control passes.
      StorageHubPlaybackViewModel.Action.Pause -> playbackFragment.pause(true)
      StorageHubPlaybackViewModel.Action.HidePlaybackControls -> playbackFragment.player.hideAllControls()
      StorageHubPlaybackViewModel.Action.PausePlayerView -> playerView.onPause()
      is StorageHubPlaybackViewModel.Action.HideRestoreAlertDialog -> viewBinding.restoreAlert.root.visibility =
        View.GONE

      is StorageHubPlaybackViewModel.Action.ShowBottomSheetDialog -> TODO()
      is StorageHubPlaybackViewModel.Action.ShowRestoreAlertDialog -> viewBinding.restoreAlert.root.visibility =
        View.VISIBLE

      // Clears the message on the background audio service. playMessage sets it through the same
      // call.
      StorageHubPlaybackViewModel.Action.ShutDownBackgroundAudio -> shutDownBackgroundAudioIfNeeded()
      is StorageHubPlaybackViewModel.Action.ShowPickYourPlanUpsell -> {
        // Opens the plan picker with the Storage offer and the referrer carried by the action.
        startActivity(
          PickPlanActivity.buildStartIntent(
            context = requireContext(),
            offer = PickPlanViewModel.Offer.Storage,
            referrer = action.referrer
          )
        )
      }

      is StorageHubPlaybackViewModel.Action.OpenContactUs -> openContactUs(
        action.messageXid
      )
    }
  }

  override fun onPause() {
    super.onPause()
    // The view model learns at pause time whether background audio playback is active.
    viewModel.onPause(backgroundPlaybackInProgress())
  }

  override fun onDestroy() {
    // Child playback is stopped before the superclass tears the fragment down.
    playbackFragment.stop()
    super.onDestroy()
  }

  override fun onPlaybackStarted(message: Message?, video: Video?) {
    viewModel.onMessagePlaybackStarted()
  }

  override fun onPlaybackFailed(message: Message?, video: Video?, error: Status?) {
    viewModel.onMessagePlaybackFailed(error)
  }

  override fun onPlaybackStopped(message: Message?, video: Video?, playedToEnd: Boolean) {
    // Only a stop that played to the end with a known message counts as finished. Earlier stops
    // and null messages are ignored.
    if (playedToEnd && message != null) {
      viewModel.onMessagePlaybackFinished(message, backgroundAudioPlaybackEnabled)
    }
  }

  override fun getPlayerView(): PlayerView = viewBinding.playerView
  /**
   * Exposes the child fragment's player, whose view model's parentAction stream is consumed in
   * onViewCreated.
   */
  override val playerFragment: VideoPoloPlayerFragment
    get() = playbackFragment.player

  /**
   * Any state other than STOPPED, including PAUSED, counts as playing.
   */
  override fun isPlaying() = playbackFragment.player.currentPlaybackState != VideoPlaybackState.STOPPED

  @Subscribe
  fun appEnteringBackground(appEnteringBackground: Events.AppEnteringBackground?) {
    // Reports both background audio activity and whether the child was in the PLAYING state when
    // the app went to the background.
    viewModel.onDidEnterBackground(
      backgroundPlaybackInProgress(),
      playbackFragment.playbackState.value == VideoPlaybackState.PLAYING
    )
  }

  private fun handleShareAction(shareAction: ShareAction) {
    when (shareAction) {
      // The generated check calls startSharing once the storage permission is granted. On API
      // levels above 29 it calls it without asking, because of maxSdkVersion.
      ShareAction.CheckSharingPermissions -> startSharingWithPermissionCheck()
      is ShareAction.ShareNote -> messageShareCoordinator.shareNote(shareAction.note)
      is ShareAction.ShareVideo -> messageShareCoordinator.shareVideo(shareAction.videoShareInfo)
      is ShareAction.ShowSharingRestricted -> messageShareCoordinator.showSharingRestrictedToast(
        shareAction.creatorName
      )

      // The same coordinator handles the progress and the error display for sharing.
      ShareAction.ShowSharePoloError -> {
        messageShareCoordinator.showSharePoloError()
      }

      is ShareAction.HideProgress -> hideProgress()
      is ShareAction.ShowProgress -> showProgress(shareAction)
    }
  }

  private fun showSharingRestricted(action: StorageHubPlaybackViewModel.ShareAction.ShowSharingRestricted) {
    AlertDialog.Builder(requireContext())
      .setTitle(getString(R.string.storage_hub_share_restricted_title, action.creatorName))
      .setMessage(R.string.storage_hub_share_restricted_description)
      .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
      .show()
  }

  private fun showProgress(showProgress: StorageHubPlaybackViewModel.ShareAction.ShowProgress) {
    // The action's message is resolved to text here before the coordinator shows it.
    messageShareCoordinator.showProgress(getString(showProgress.message))
  }

  private fun hideProgress() {
    messageShareCoordinator.hideProgress()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    // The superclass runs first. Analytics then records the outcome with the STORAGE source, and
    // the generated dispatcher invokes startSharing, startDownloading or the denied handler. The
    // spread copies Array<out String> into the Array<String> that analytics takes.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    PermissionsUtils.submitPermissionAnalytics(
      this,
      arrayOf(*permissions),
      grantResults,
      AnalyticSchema.Properties.PermissionRequestSource.STORAGE
    )
    onRequestPermissionsResult(requestCode, grantResults)
  }

  override fun onDestroyView() {
    // Pairs with the registration in onViewCreated.
    EventBus.getInstance().unregister(this)
    (messageShareCoordinator as StorageHubMessageShareCoordinator).clear()
    (messageDownloadCoordinator as StorageHubMessageDownloadCoordinator).clear()
    // Drops the binding so the destroyed view isn't kept, and viewBinding throws from here on.
    _viewBinding = null
    super.onDestroyView()
  }

  private fun playMessage(message: MessageRoom) {
    // The service is told about the new message before the child fragment starts playing it.
    backgroundAudioServiceConnection.service.updatePlayingMessage(message)
    playbackFragment.play(message)
  }

  private fun shutDownBackgroundAudioIfNeeded() {
    backgroundAudioServiceConnection.service.updatePlayingMessage(null)
  }

  private fun showDeleteConfirmationAlert(data: SimpleAlertData) {
    // The positive button confirms the deletion and the secondary button cancels it. Both results
    // go back to the view model.
    showAlert(
      data,
      onPositiveButtonClicked = {
        viewModel.messageDeletionConfirmed()
      },
      onSecondaryButtonClicked = {
        viewModel.messageDeletionCancelled()
      }
    )
  }

  private fun handleDownloadAction(action: StorageHubPlaybackViewModel.DownloadAction) {
    when (action) {
      // Mirrors sharing: the generated check calls startDownloading once WRITE_EXTERNAL_STORAGE is
      // granted, or at once above API 29.
      DownloadAction.CheckDownloadPermissions -> startDownloadingWithPermissionCheck()
      is DownloadAction.DownloadCompleted -> {
        messageDownloadCoordinator.showDownloadCompleted()
      }

      DownloadAction.HideProgress -> {
        messageDownloadCoordinator.hideProgress()
      }

      is DownloadAction.ShowProgress -> {
        // The progress message is resolved to text before the coordinator shows it.
        messageDownloadCoordinator.showProgress(getString(action.message))
      }
    }
  }

  @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun showRationaleForDownloadStorage(request: PermissionRequest) {
    // Shows the storage rationale with the "SAVE_VIDEO" label. The request lets the dialog
    // continue or cancel the permission flow.
    PermissionsUtils.showRationale(
      requireContext(),
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      "SAVE_VIDEO",
      request
    )
  }

  @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun writeExternalStoragePermissionDenied() {
    // A denied storage permission is reported to the view model, which decides the response.
    viewModel.writeExternalStoragePermissionDenied()
  }

  /**
   * zip pairs the five button bindings with ToolbarButton.values() in declaration order, so the
   * list order must match the enum order. For example, the first enum value becomes
   * restoreButton's icon, label and click. zip stops at the shorter side, so any extra item is
   * left unbound.
   */
  private fun setupToolbar() =
    with(viewBinding) {
      // Bind to view model
      listOf(
        restoreButton,
        shareButton,
        downloadButton,
        reportButton,
        deleteButton
      ).zip(
        StorageHubPlaybackViewModel.ToolbarButton.values()
      )
        .forEach { (bindings, button) ->
          bindings.run {
            controlButtonImageview.setImageResource(button.icon)
            controlButtonTextview.setText(button.label)
            root.setOnClickListener {
              viewModel.onToolbarButtonClicked(button)
            }
          }
        }
      // Only restore and delete change visibility. Share, download and report keep their layout
      // visibility.
      observe(viewModel.toolbarViewEntity) { viewEntity ->
        restoreButton.root.isVisible = viewEntity.isRestoreButtonVisible
        deleteButton.root.isVisible = viewEntity.isDeleteButtonVisible
      }
    }

  companion object {

    private const val PLAYBACK_DATA_ARG =
      "PLAYBACK_DATA_ARG"

    /**
     * Wraps the PlaybackData parcelable in a new Bundle under PLAYBACK_DATA_ARG, for use as this
     * fragment's arguments.
     */
    fun buildArguments(
      playbackData: StorageHubPlaybackViewModel.PlaybackData
    ) = Bundle().apply {
      putParcelable(
        PLAYBACK_DATA_ARG,
        playbackData
      )
    }
  }

  suspend fun updateAttentionSeeker(source: StorageHubContextSource) {
    // A null seeker means nothing is shown for this source.
    val seeker = attentionSeeker.makeAttentionSeeker(source) ?: return
    // The host activity is cast to RootNavigationActivity, so this throws ClassCastException under
    // any other host.
    attentionSeeker.presentAttentionSeeker(seeker, requireActivity() as RootNavigationActivity)
  }

  /**
   * These overrides just call the BackgroundAudioPlaybackCoordinator defaults, chosen by the
   * qualified super.
   */
  override fun backgroundPlaybackInProgress(): Boolean =
    super<BackgroundAudioPlaybackCoordinator>.backgroundPlaybackInProgress()

  override fun isStalled(): Boolean =
    super<BackgroundAudioPlaybackCoordinator>.isStalled()

  /**
   * Created on first use. onViewCreated hands it to the player and binds it, and playMessage and
   * shutDownBackgroundAudioIfNeeded then call its service.
   */
  internal val backgroundAudioServiceConnection: BackgroundAudioService.Connection
            by lazy { PlaybackAudioServiceConnection(this) }

  @MainThread
  override fun switchToBackgroundPlayback(bringToForeground: Boolean) =
    super<BackgroundAudioPlaybackCoordinator>.switchToBackgroundPlayback(bringToForeground)

  @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
  override fun startSharing() = super<ShareMessagePermissionsIntf>.startSharing()

  @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
  override fun startDownloading() = super<DownloadMessagePermissionsIntf>.startDownloading()

  /**
   * Reports the PLAYBACK mode for this screen.
   */
  override val uiMode: UiMode get() = UiMode.PLAYBACK

  private fun openContactUs(messageXid: String) {
    // The result for this request comes back to onActivityResult with request code 25.
    startActivityForResult(
      ContactUsActivity.buildStartIntent(
        requireContext(),
        MessageXid(messageXid)
      ),
      25
    )
  }
}
