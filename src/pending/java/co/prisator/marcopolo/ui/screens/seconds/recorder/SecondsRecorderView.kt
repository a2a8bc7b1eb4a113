/*
 * Runs a full-screen capture screen that records short video clips, posts text cards and turns
 * imported photos into clips, driven by a SecondsRecorderViewModel. configure() must run first: it
 * stores the delegate and view model, configures the child views and binds each observable value
 * of the view model to a setter here. Most methods dereference the view model with !!, so they
 * need that call first. The host then drives the camera through willShow, didBecomeActive and
 * willBecomeInactive, which open the camera and create, prepare and release the VideoRecorder. A
 * recording runs from the record button to startRecording, then onRecorderStarted arms a timer
 * that calls stopRecording, and onRecorderStopped uploads the clip and resets the controls. The
 * view model's isRecording flag is the shared state that gates starting, mode switches and swipes,
 * and it decides whether a stop callback uploads.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import co.prisator.hbmx.ContainerType
import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsNoStoragePermissionsOverlayViewBinding
import co.prisator.marcopolo.databinding.SecondsOnboardingEmptyViewBinding
import co.prisator.marcopolo.databinding.SecondsRecorderViewBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteBackground
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.recorder.EffectsOverlayView
import co.prisator.marcopolo.ui.screens.recorder.SlideToZoomController
import co.prisator.marcopolo.ui.screens.seconds.CopyMediaIntf
import co.prisator.marcopolo.ui.screens.seconds.SecondsActivity
import co.prisator.marcopolo.ui.screens.seconds.album.SecondsAlbumListView
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker.SecondsContactPickerActivityViewModel
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewDelegate
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlayerView
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecordOptionsViewModel.SecondsRecordOption
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecorderViewModel.ViewConfig
import co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport.SecondsMediaPickerImportView
import co.prisator.marcopolo.ui.screens.seconds.settings.SecondsSettingsActivity
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.ui.widgets.ToastView
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.video.SecondsV3VideoQualityProfileDebugDialog
import co.prisator.marcopolo.video.VideoQualityProfile
import co.prisator.marcopolo.video.camera.CameraManager
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer
import co.prisator.marcopolo.video.recorder.RecordingSession
import co.prisator.marcopolo.video.recorder.VideoRecorder

import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.threeten.bp.Duration

/**
 * Acts as the listener for the player surface and its gestures, the recorder, the camera manager,
 * the preview view and renderer, and the record options view, so all of their callbacks arrive on
 * this one object.
 */
class SecondsRecorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), PlayerView.OnSurfaceLifecycleListener,
    PlayerView.OnSurfaceInteractionListener, VideoRecorder.RecorderListener,
    RecorderPlayerView.OnPreviewReadyListener, CameraManager.OnCameraErrorListener,
    CameraPreviewRenderer.FirstFrameRenderedListener, SecondsRecordOptionsViewDelegate {

  /**
   * Owns the bindings made in configure; each bind call ties an observable of the view model to a
   * callback scoped to this view.
   */
  private val _viewObservable = ViewObservable(this)
  private val _viewBinding: SecondsRecorderViewBinding
  /**
   * Set only in configure; almost every handler dereferences it with !!, so callbacks arriving
   * before configure would throw.
   */
  private var _viewModel: SecondsRecorderViewModel? = null
  private var _delegate: SecondsRecorderViewDelegate? = null
  /**
   * Created in didBecomeActive, in checkRecorder when the old one reports isReleased, and when the
   * debug profile dialog closes; released and set to null in willBecomeInactive.
   */
  private var _recorder: VideoRecorder? = null
  /**
   * Starts at -1 in init and is stamped by stopRecording, so onRecorderStopped can log how long
   * the recorder took to stop.
   */
  private var _stopRequestedMillis: Long
  /**
   * Stays null until reconfigBottomSheet first runs, which happens through
   * setOnboardingEmptyVisibility, so every use checks for null.
   */
  private var _bottomSheetBehavior: BottomSheetBehavior<View>? = null
  /**
   * The renderer of the inflated RecorderPlayerView; each VideoRecorder records from it and the
   * effects overlay is pointed at it in didBecomeActive.
   */
  private val _previewRenderer: CameraPreviewRenderer
  /**
   * Found inside recorderControlsView by id; its enabled state doubles as the lock that stops a
   * second flip while one is in progress.
   */
  private val _recordFlipButton: ImageButton
  /**
   * Set by the layout listener when the bottom panel is shorter than the minimum album height;
   * nothing in this class sets it back to false. While set, animateCardLayoutChange adds that
   * minimum height to the controls' margin.
   */
  private var _triggeredMinimumHeightLayout = false
  /**
   * Created near the end of configure, so a drag delivered before configure would hit an
   * uninitialized lateinit property.
   */
  private lateinit var _slideToZoom: SlideToZoomController
  /**
   * Receives the result Intent built when the header of another user's album is tapped; the header
   * tap does nothing while this is null.
   */
  private var _conversationOpenedListener: SecondsActivity.OnConversationOpenedListener? = null

  // Listeners
  private var _bottomLayoutChangeListener: View.OnLayoutChangeListener? = null

  /**
   * Callbacks to the host for navigation, permission prompts and sharing; as a CopyMediaIntf it is
   * also passed to the view model when a finished clip is copied to media.
   */
  interface SecondsRecorderViewDelegate : CopyMediaIntf {

    fun didPressClose()

    fun didSelectSubscription(subscription: SecondsSubscription)

    fun didSelectCurrentUsersSubscription()

    fun didClickOpenStorageSettings(type: String)

    fun didStartRecordWithoutPermissions()

    fun didSelectPhotoTabWithoutPermissions()

    fun didClickLearnMore()

    fun didRequestAlbumInvite()

    fun didRequestToShareAlbum(viewConfig: SecondsContactPickerActivityViewModel.ViewConfig)

    /**
     * Called with the auto-add spinner state, true while the spinner shows and false when it
     * hides.
     */
    fun shouldBlockUIInteractions(block: Boolean)
  }

  /**
   * Call on the main thread, which the assert enforces, before any lifecycle method. The delegate
   * and view model are stored first because the bindings and listeners set up below read them.
   */
  @MainThread
  fun configure(
      delegate: SecondsRecorderViewDelegate,
      recorderViewModel: SecondsRecorderViewModel,
      secondsPlaybackViewDelegate: SecondsPlaybackViewDelegate
  ) {
    PlatformUtils.AssertMainThread()
    _delegate = delegate
    _viewModel = recorderViewModel
    // The child views get their own view models before any binding here, since several bindings
    // call into recorderControlsView.
    recorderControlsView.configure(_viewModel!!.recordOptionsViewModel, this)
    recordAlbumListView.configure(_viewModel!!.albumListViewModel)
    // Both are shown here, then setIsInPlayback(false) further down and the isInPlayback binding
    // set the final visibility of the done button.
    playbackPlayer.setVisibility(View.VISIBLE)
    playbackDoneBtn.setVisibility(View.VISIBLE)
    _viewObservable.bind(_viewModel!!.isInPlayback) { isInPlayback: Boolean ->
      setPlaybackVisibility(
          isInPlayback
      )
    }
    _viewObservable.bind(_viewModel!!.isShareBtnVisible) {
      recorderControlsView.setShareBtnVisibility(
          it
      )
    }
    // progressSpinner is shared by the import loading state, the auto-add spinner and photo
    // recording, so whichever of these updates last decides whether it shows.
    _viewObservable.bind(_viewModel!!.mediaImportViewModel.isLoading) { isImportLoading: Boolean ->
      if (isImportLoading) {
        progressSpinner.visibility = View.VISIBLE
        progressSpinner.bringToFront()
      } else {
        progressSpinner.visibility = View.GONE
      }
    }
    // The delegate object lets the player switch playback mode on the view model and report header
    // taps.
    playbackPlayer.configure(
        recorderViewModel.playbackViewModel,
        secondsPlaybackViewDelegate,
        object :
            co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlayerView.SecondsPlayerViewDelegate {
          override fun onSecondSelected() {
            _viewModel!!.setIsInPlayback(true)
          }

          override fun onBackPressed() {
            secondsPlaybackViewDelegate.backPressed()
          }

          // Acts only for another user's album that has a conversation: it packs the conversation
          // id, a return configuration and the album owner's xid into an Intent and hands it to
          // the listener with the OkShowConversation ordinal.
          override fun onHeaderClicked() {
            if (!recorderViewModel.playbackViewModel.isMyAlbum) {
              val data = Intent()
              val conversation: Conversation? =
                recorderViewModel.playbackViewModel.conversationForSubscription()
              if (conversation != null) {
                data.putExtra(
                    "RESULT_OK_SHOW_CONVERSATION_ID", conversation.id
                )
                data.putExtra(
                    "ON_BACK_CONFIG_FROM_CONVERSATION",
                    RootNavigationActivity.Configuration.SECONDS_ALBUM
                )
                data.putExtra(
                    "ALBUM_USER_ID",
                    recorderViewModel.playbackViewModel.secondsSubscription?.publisher?.xid
                )
                _conversationOpenedListener?.onConversationOpened(
                    ResultCode.OkShowConversation.ordinal, data
                )
              }
            }
          }

          // After all clips have played, leave playback and let the onboarding view model decide
          // whether to show its playback prompt.
          override fun finishedPlayAll() {
            _viewModel!!.setIsInPlayback(false)
            _viewModel!!.onboardingViewModel.showPlaybackPromptIfNecessary()
          }
        }
    )
    playbackDoneBtn.setOnClickListener { _viewModel!!.setIsInPlayback(false) }
    // Starts outside playback whatever state the view model had.
    _viewModel!!.setIsInPlayback(false)
    _viewObservable.bind(_viewModel!!.onboardingViewModel.showAutoAddSubscribersSpinner) { showSpinner: Boolean ->
      if (showSpinner) {
        progressSpinner.visibility = View.VISIBLE
        progressSpinner.bringToFront()
      } else {
        progressSpinner.visibility = View.GONE
      }
      // Interaction is blocked for exactly as long as the spinner shows, because both follow the
      // same value.
      _delegate?.shouldBlockUIInteractions(showSpinner)
    }
    _viewObservable.bind(_viewModel!!.isCardVisible) { isVisible: Boolean ->
      setCardVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.isPhotoImportVisible) { isVisible: Boolean ->
      setPhotoImportViewVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.isRecorderVisible) { isVisible: Boolean ->
      setRecorderViewVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.isStoragePermissionOverlayVisible) { isVisible: Boolean ->
      setNoStoragePermissionOverlayVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.recordOptionsViewModel.secondsRecordOption) { recordOption: SecondsRecordOption ->
      setSelectedRecordOption(
          recordOption
      )
    }
    _viewObservable.bind(_viewModel!!.isRecorderButtonVisible) { isVisible: Boolean ->
      setRecorderButtonVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.viewConfig) { viewConfig: ViewConfig ->
      setViewConfiguration(
          viewConfig
      )
    }
    _viewObservable.bind(_viewModel!!.isBottomSheetVisible) { isVisible: Boolean ->
      setBottomSheetVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.isCameraFlipBtnVisible) { isVisible: Boolean ->
      setCameraFlipBtnVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.areRecordConfigBtnsVisible) { isVisible: Boolean ->
      setRecordConfigBtnsVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.isRecordPermissionsToastVisible) { isVisible: Boolean ->
      setRecordPermissionsToastVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.areRecorderControlsVisible) { isVisible: Boolean ->
      setRecorderControlsVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.onboardingViewModel.showRecorderOnboarding) { isVisible: Boolean ->
      setOnboardingEmptyVisibility(
          isVisible
      )
    }
    _viewObservable.bind(_viewModel!!.recordOptionsViewModel.cardBackground) { background: NoteBackground ->
      cardCreateBackgroundView.setBackgroundResource(background.backgroundRes)
    }
    _viewObservable.bind(_viewModel!!.onboardingViewModel.showSubscribersPrompt) { isVisible: Boolean ->
      setOnboardingDimmingOverlayVisibility(isVisible)
    }
    // Each change in keyboard height starts a new margin animation for the record controls; see
    // animateCardLayoutChange.
    _viewObservable.bind(_viewModel!!.keyboardHeight) { keyboardHeight: Int ->
      animateCardLayoutChange(
          keyboardHeight
      )
    }
    _viewObservable.bind(_viewModel!!.isCardHideKeyboardBtnVisible) { isKeyboardVisible: Boolean ->
      recorderControlsView.setKeyboardBtnVisibility(
          isKeyboardVisible
      )
    }
    // When the prompt returns, focus leaves the edit text so it is not still focused underneath
    // the prompt.
    _viewObservable.bind(_viewModel!!.isCardPromptTextVisible) { isPromptVisible: Boolean ->
      setCardPromptTextVisibility(isPromptVisible)
      if (isPromptVisible) {
        cardCreateEditText.clearFocus()
      }
    }
    // The debug button only shows when createRecorder picked the debug profile. When the dialog
    // closes, the recorder is released and rebuilt. It is prepared at once only if the preview is
    // ready; otherwise onPreviewReady prepares it later.
    videoProfileDebugBtn.setOnClickListener(View.OnClickListener {
      val dialog: Dialog = SecondsV3VideoQualityProfileDebugDialog(
          context
      )
      dialog.setOnDismissListener {
        _recorder?.release()
        _recorder = createRecorder()
        if (recorderPlayerView.isPreviewReady) {
          _recorder!!.prepareForCamera()
        }
      }
      dialog.show()
    })
    // Starts the preview view now; the camera itself is opened later in didBecomeActive.
    recorderPlayerView.start()
    // The drag distance for a full zoom comes from a dimension resource; onDrag and onDragFinished
    // forward to this controller.
    _slideToZoom =
      SlideToZoomController(resources.getDimensionPixelSize(R.dimen.seconds_drag_zoom_distance))
    closeSecondsButton.setOnClickListener { _delegate?.didPressClose() }
    cardCreatePromptText.setOnClickListener {
      cardCreateEditText.requestFocus(View.FOCUS_DOWN)
      ActivityUtils.showKeyboard(cardCreateEditText)
    }
    // Only onTextChanged matters: each change pushes the whole text to the view model, and a null
    // sequence becomes an empty string.
    cardCreateEditText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = pass

      override fun afterTextChanged(s: Editable?) = pass

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        _viewModel!!.setCardText(s?.toString() ?: "")
      }
    })
    mediaImportView.configure(_viewModel!!.mediaImportViewModel)
    // A picked image is ignored while a recording runs. A non-null image is placed on the effects
    // overlay and then recorded as a clip through startRecording. A null image clears the overlay.
    _viewObservable.bind(_viewModel!!.mediaImportViewModel.selectedImage) { selectedImage: ByteArray? ->
      if (_viewModel!!.isRecording.get() as Boolean) return@bind
      selectedImage?.let {
        effectsOverlay.setPhotoPoloData(it, false)
        startRecording()
      } ?: effectsOverlay.setPhotoPoloData(null)
    }
    // The three mode tabs are disabled while isRecording is true, so the mode cannot change in the
    // middle of a capture.
    _viewObservable.bind(_viewModel!!.isRecording) { isRecording: Boolean ->
      recordConfigBtn.isEnabled = !isRecording
      cardConfigBtn.isEnabled = !isRecording
      photoConfigBtn.isEnabled = !isRecording
    }
    // The button asks first: without camera permission the delegate is told and false is returned,
    // and a capture already in progress also returns false.
    recorderControlsView.setRecordButtonListener(object : SecondsRecorderButtonView.Listener {
      override fun shouldStartRecording(): Boolean {
        return when {
          !PermissionsUtils.hasCameraPermissions -> {
            _delegate?.didStartRecordWithoutPermissions()
            false
          }
          _viewModel!!.isRecording.get() as Boolean -> false
          else -> true
        }
      }

      // Card mode logs a card-add event with subscriber and clip counts that are fetched
      // synchronously on the main thread. The other modes stamp the trigger time that
      // onRecorderStarted and onRecorderStopped later complete.
      override fun onStartRecording() {
        startRecording()
        if (_viewModel!!.viewConfig.get() == ViewConfig.CARD) {
          SecondsAnalytics.instance.cardAdd(
              SecondsSubscriber.getAllSubscribersCount().synchronouslyOnMain.toInt(),
              Second.getAllSecondsCountForCurrentUser(true).synchronouslyOnMain?.toInt() ?: 0
          )
        } else {
          SecondsAnalytics.instance.setProp(
              SecondsAnalytics.PropertyType.RECORD, "recTriggerTime", System.currentTimeMillis()
          )
          SecondsAnalytics.instance.secondsRecord()
        }
      }
    })
    recordAlbumListView.setClickListener { selectedSubscription: SecondsSubscription ->
      _delegate?.didSelectSubscription(selectedSubscription)
    }
    // Toggles between expanded and collapsed; while the behavior is still null, the else branch's
    // null-safe assignment does nothing.
    recordAlbumListView.setTitleClickListener {
      if (_bottomSheetBehavior != null && _bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
        _bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
      } else {
        _bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
      }
    }
    recordAlbumListView.setAddPeopleListener(object : SecondsAlbumListView.AddPeopleListener {
      override fun onRequestPromptClicked() {
        _delegate?.didRequestAlbumInvite()
      }

      override fun onAddPeopleClicked() {
        _delegate?.didRequestToShareAlbum(SecondsContactPickerActivityViewModel.ViewConfig.SETTINGS)
      }
    })
    settingsButton.setOnClickListener {
      context.startActivity(SecondsSettingsActivity.buildStartIntent(context))
    }
    // Clears any selected album in the player at the end of setup.
    playbackPlayer.setSelectedAlbumAndData(null)
  }

  fun setOnConversationOpenedListener(listener: SecondsActivity.OnConversationOpenedListener) {
    _conversationOpenedListener = listener
  }

  /*
    START View methods to manage bindings
     */
  private fun setSelectedRecordOption(recordOption: SecondsRecordOption) {
    when (recordOption) {
      SecondsRecordOption.RECORD -> {
        _viewModel!!.updateViewConfig(ViewConfig.DEFAULT)
        recordConfigBtn.background = ContextCompat.getDrawable(
            context, R.drawable.bg_white_pill_12dp
        )
        recordConfigBtn.setTextColor(getColor(R.color.dark_grey_primary))
        cardConfigBtn.background = null
        cardConfigBtn.setTextColor(getColor(R.color.white_primary))
        photoConfigBtn.background = null
        photoConfigBtn.setTextColor(getColor(R.color.white_primary))
      }
      SecondsRecordOption.CARD -> {
        // Entering card mode clears the text, so an earlier draft does not carry over into a new
        // card.
        cardCreateEditText.text?.clear()
        _viewModel!!.updateViewConfig(ViewConfig.CARD)
        cardConfigBtn.background = ContextCompat.getDrawable(
            context, R.drawable.bg_white_pill_12dp
        )
        cardConfigBtn.setTextColor(getColor(R.color.dark_grey_primary))
        recordConfigBtn.background = null
        recordConfigBtn.setTextColor(getColor(R.color.white_primary))
        photoConfigBtn.background = null
        photoConfigBtn.setTextColor(getColor(R.color.white_primary))
        // Reapplies the current card background, because the binding on cardBackground only fires
        // when that value changes.
        cardCreateBackgroundView.setBackgroundResource(
            (_viewModel!!.recordOptionsViewModel.cardBackground.get() as NoteBackground).backgroundRes
        )
      }
      SecondsRecordOption.PHOTO -> {
        _viewModel!!.updateViewConfig(ViewConfig.PHOTO_IMPORT_PREVIEW)
        photoConfigBtn.background = ContextCompat.getDrawable(
            context, R.drawable.bg_white_pill_12dp
        )
        photoConfigBtn.setTextColor(getColor(R.color.dark_grey_primary))
        recordConfigBtn.background = null
        recordConfigBtn.setTextColor(getColor(R.color.white_primary))
        cardConfigBtn.background = null
        cardConfigBtn.setTextColor(getColor(R.color.white_primary))
      }
    }
  }

  /**
   * Reattaches the layout listener of the bottom panel and shows or hides
   * the playback timeline.
   *
   * @param hideTimeline
   */
  private fun reconfigBottomSheet(hideTimeline: Boolean) {
    // Get the behavior of the bottom sheet
    _bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)

    // Add a listener so we know when our recorder layout is done measuring itself
    recorderPlayerBottomPanel.removeOnLayoutChangeListener(_bottomLayoutChangeListener)
    // The new listener keeps hideTimeline for its margin math, and the old one is removed first so
    // that two listeners never fight over the peek height.
    _bottomLayoutChangeListener = CombinedPlayerRecorderLayoutChangeListener(hideTimeline)
    recorderPlayerBottomPanel.addOnLayoutChangeListener(_bottomLayoutChangeListener)
    // Called directly with zero old bounds so the peek height and margins come from the panel's
    // current bounds straight away rather than on the next layout pass.
    _bottomLayoutChangeListener!!.onLayoutChange(
        recorderPlayerBottomPanel,
        recorderPlayerBottomPanel.left,
        recorderPlayerBottomPanel.top,
        recorderPlayerBottomPanel.right,
        recorderPlayerBottomPanel.bottom,
        0,
        0,
        0,
        0
    )

    // Alter layout
    val params =
      recorderPlayerBottomPanel.layoutParams as ConstraintLayout.LayoutParams
    // With the timeline hidden, the panel sits under the recorder preview; otherwise it sits under
    // the player view.
    if (hideTimeline) {
      playbackPlayer.setTimelineVisibility(false)
      params.topToBottom = R.id.seconds_recorder_view_recorder_player_view
    } else {
      playbackPlayer.setTimelineVisibility(true)
      params.topToBottom = R.id.seconds_recorder_view_player_view
    }
    recorderPlayerBottomPanel.layoutParams = params
  }

  /**
   * Event Methods
   */
  override fun onShareIconClicked() {
    // Opens settings and passes whether recorder onboarding is still showing.
    context.startActivity(
        SecondsSettingsActivity.buildStartIntent(
            context,
            (_viewModel!!.onboardingViewModel.showRecorderOnboarding.get() as Boolean)
        )
    )
  }

  override fun onKeyboardBtnClicked() {
    // A positive keyboard height from the view model means the keyboard is open, so the button
    // hides it; zero or less shows it.
    if ((_viewModel!!.keyboardHeight.get() as Int) > 0) {
      ActivityUtils.hideKeyboard(this@SecondsRecorderView)
    } else {
      ActivityUtils.showKeyboard(this@SecondsRecorderView)
    }
  }

  /**
   * DEFAULT hides the keyboard, card and import views, clears the overlay photo and collapses the
   * sheet. CARD shows the card and leaves the keyboard alone. PHOTO_IMPORT_PREVIEW shows the
   * picker only with storage permission, otherwise it asks the delegate, and it hides the card and
   * keyboard in both cases.
   */
  private fun setViewConfiguration(viewConfig: ViewConfig) {
    when (viewConfig) {
      ViewConfig.DEFAULT -> {
        ActivityUtils.hideKeyboard(this@SecondsRecorderView)
        setCardVisibility(false)
        setPhotoImportViewVisibility(false)
        effectsOverlay.setPhotoPoloData(null)
        resetBottomSheet()
      }
      ViewConfig.CARD -> {
        setCardVisibility(true)
        setPhotoImportViewVisibility(false)
        effectsOverlay.setPhotoPoloData(null)
      }
      ViewConfig.PHOTO_IMPORT_PREVIEW -> {
        if (PermissionsUtils.hasStoragePermissions) {
          setPhotoImportViewVisibility(true)
        } else {
          _delegate?.didSelectPhotoTabWithoutPermissions()
        }
        setCardVisibility(false)
        ActivityUtils.hideKeyboard(this@SecondsRecorderView)
      }
      else -> {
      }
    }
  }

  //endregion
  //region View Event Methods

  /**
   * Handles a back press.
   *
   * @return True if event is consumed.  False otherwise.
   */
  fun onBackPressed(): Boolean {
    // if the bottom sheet is open, close it
    if (_bottomSheetBehavior != null && _bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
      // The back press is consumed by collapsing the sheet, so the mode stays as it is.
      resetBottomSheet()
      return true
    }
    // otherwise switch back to record mode
    _viewModel!!.recordOptionsViewModel.setSelectedOption(SecondsRecordOption.RECORD)
    // Returning false after switching to RECORD lets the host carry on with its own back handling.
    return false
  }

  /**
   * Start recording video.
   */
  private fun startRecording() {
    // A second trigger during a capture is ignored, which also covers the photo path that calls
    // this from the selectedImage binding.
    if (_viewModel!!.isRecording.get() as Boolean) {
      return
    }
    if (_viewModel!!.viewConfig.get() == ViewConfig.CARD) {
      val cardText = cardCreateEditText.text
      // An empty card shows a toast and resets the record button, which the user has already
      // pressed.
      if (cardText == null || cardText.isEmpty()) {
        confirmationToast.show(
            resources.getString(R.string.seconds_card_recorder_empty_toast), ToastView.Length.SHORT
        )
        recorderControlsView.resetRecordButton()
      } else {
        // For a card, isRecording is set true here and cleared again by animateForCardImport
        // through resetRecorder within the same call, so it only spans createCard.
        _viewModel!!.isRecording.set(true)

        // Upload card
        ActivityUtils.hideKeyboard(cardCreateEditText)
        _viewModel!!.createCard(cardCreateEditText.text.toString())
        animateForCardImport()
      }
    } else {
      // The flag is set before the view model is asked to start, and the start call only happens
      // when a recorder exists.
      _viewModel!!.isRecording.set(true)
      if (_recorder != null) {
        _viewModel!!.startRecording(_recorder!!)
      }
      // Photo clips show the spinner during capture; stopRecording hides it again.
      if (_viewModel!!.viewConfig.get() == ViewConfig.PHOTO_IMPORT_PREVIEW) {
        progressSpinner.visibility = View.VISIBLE
        progressSpinner.bringToFront()
      }
    }
  }

  /**
   * Stop the recording by notifying the [VideoRecorder].
   * The result should come in the callback.
   */
  private fun stopRecording() {
    // The time of the request is kept for the stop-latency log in onRecorderStopped; the result
    // arrives there, not here.
    _stopRequestedMillis = System.currentTimeMillis()
    if (_recorder != null) {
      _recorder!!.stopRecording()
    }
    progressSpinner.visibility = View.GONE
  }

  @MainThread
  private fun flipCamera() {
    // The flip button is disabled on the first press, so taps and double taps that follow are
    // ignored. It is enabled again only through setCameraFlipBtnVisibility(true), which
    // clearCameraFlipOverlay calls once the scrim fades after the first new frame.
    PlatformUtils.AssertMainThread()
    if (_recordFlipButton.isEnabled) {
      log.info("User Flow - Seconds Recorder - flipped camera")
      _recordFlipButton.isEnabled = false

      if (CameraManager.getInstance()!!.isFlipSupported) {
        // An opaque scrim with its icon covers the preview while the camera switches;
        // onFirstFrameRendered removes it.
        flipCameraScrimIcon.visibility = View.VISIBLE
        setCameraFlipBtnVisibility(false)
        flipCameraScrim.alpha = 1f
        flipCameraScrim.visibility = View.VISIBLE
        CameraManager.getInstance()!!.flipCamera()
      }
    }
  }

  /**
   * Reset the record UI after we have stopped recording.
   */
  @MainThread
  private fun resetRecorder() {
    // Clears the capture flag and returns the record button to its idle state; it is used after a
    // stop, after an error and after a card post.
    PlatformUtils.AssertMainThread()
    _viewModel!!.isRecording.set(false)
    recorderControlsView.resetRecordButton()
  }

  private fun clearCameraFlipOverlay(animate: Boolean) {
    // Does nothing unless the scrim is showing. The flip button stays hidden until the scrim is
    // gone, then comes back enabled if flip is supported.
    if (flipCameraScrim.visibility == View.VISIBLE) {
      setCameraFlipBtnVisibility(false)

      if (animate) {
        // Fades over FLIP_OVERLAY_FADE_DURATION_MS, which is 150 ms. Cancel ends the same way as a
        // finished fade so the button cannot stay hidden.
        flipCameraScrim.animate()
            .alpha(0f)
            .setDuration(FLIP_OVERLAY_FADE_DURATION_MS.toLong())
            .setListener(object : AnimatorListenerAdapter() {
              override fun onAnimationEnd(animation: Animator) {
                setCameraFlipBtnVisibility(true)

                flipCameraScrim.visibility = View.GONE
              }

              override fun onAnimationCancel(animation: Animator) {
                setCameraFlipBtnVisibility(true)

                flipCameraScrim.visibility = View.GONE
              }
            })
      } else {
        setCameraFlipBtnVisibility(true)

        flipCameraScrim.visibility = View.GONE
      }
    }
  }

  /**
   * Show a confirmation toast.
   *
   * @param msg Text to show in the confirmation toast
   */
  fun showToastConfirmation(msg: String, untilDismissed: Boolean) {
    // Brought to the front first so the toast draws above overlays that were raised earlier, such
    // as the spinner.
    confirmationToast.bringToFront()
    if (untilDismissed) {
      confirmationToast.showUntilDismissed(msg)
    } else {
      confirmationToast.show(msg, ToastView.Length.SHORT)
    }
  }

  //endregion
  //region Visibility Methods
  private fun setRecorderViewVisibility(visible: Boolean) {
    // INVISIBLE rather than GONE keeps the preview laid out, and reconfigBottomSheet can constrain
    // the bottom panel below it.
    recorderPlayerView.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
  }

  private fun setPhotoImportViewVisibility(visible: Boolean) {
    mediaImportView.setVisibility(if (visible) View.VISIBLE else View.GONE)
  }

  /**
   * The permission message stays until dismissed, and tapping it sends the user to the delegate's
   * permission flow.
   */
  private fun setRecordPermissionsToastVisibility(visible: Boolean) {
    if (visible) {
      confirmationToast.showUntilDismissed(
          resources.getString(R.string.seconds_recorder_no_camera_permissions_title)
      )
      confirmationToast.setOnClickListener { _delegate?.didStartRecordWithoutPermissions() }
      confirmationToast.bringToFront()
    } else {
      confirmationToast.hide()
    }
  }

  /**
   * Hides or shows the layout that holds the three mode tabs.
   */
  private fun setRecordConfigBtnsVisibility(visible: Boolean) {
    configButtonsLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
  }

  /**
   * Switches the player into or out of playback and shows the done button only during playback.
   */
  private fun setPlaybackVisibility(isInPlayback: Boolean) {
    playbackPlayer.setPlaybackPlayerVisibility(isInPlayback)
    playbackDoneBtn.setVisibility(if (isInPlayback) View.VISIBLE else View.GONE)
  }

  /**
   * When shown, the overlay is raised above its siblings, and its button passes a fixed type
   * string to the delegate.
   */
  private fun setNoStoragePermissionOverlayVisibility(visible: Boolean) {
    if (visible) {
      noStoragePermissionsOverlayLayout.visibility = View.VISIBLE
      noStoragePermissionsOverlayLayout.bringToFront()
      noStoragePermissionsOverlay.secondsNoStoragePermissionsOverlayBtn
          .setOnClickListener {
            _delegate?.didClickOpenStorageSettings(
                "android.permission.WRITE_EXTERNAL_STORAGEMEDIA_PICKER"
            )
          }
    } else {
      noStoragePermissionsOverlayLayout.visibility = View.GONE
    }
  }

  /**
   * Shows the tap-to-type prompt over the card; tapping the prompt focuses the edit text and opens
   * the keyboard.
   */
  private fun setCardPromptTextVisibility(visible: Boolean) {
    cardCreatePromptText.setVisibility(if (visible) View.VISIBLE else View.GONE)
  }

  /**
   * The card container, its edit text and its background are shown or hidden together.
   */
  private fun setCardVisibility(visible: Boolean) {
    cardLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
    cardCreateEditText.setVisibility(if (visible) View.VISIBLE else View.GONE)
    cardCreateBackgroundView.setVisibility(if (visible) View.VISIBLE else View.GONE)
  }

  /**
   * Visibility of the sheet changes only through the slide animation.
   */
  private fun setBottomSheetVisibility(visible: Boolean) {
    animateBottomSheetVisibility(visible)
  }

  private fun setRecorderControlsVisibility(visible: Boolean) {
    recorderControlsView.setVisibility(if (visible) View.VISIBLE else View.GONE)
  }

  private fun setRecorderButtonVisibility(visible: Boolean) {
    // Forwards the flag to the record options view.
    if (visible) {
      recorderControlsView.setRecordButtonVisibility(true)
    } else {
      recorderControlsView.setRecordButtonVisibility(false)
    }
  }

  @MainThread
  private fun setCameraFlipBtnVisibility(visible: Boolean) {
    // The button is enabled and shown only when visibility is requested and the camera supports
    // flipping. Hiding does not touch the enabled state, so a disabled button stays disabled until
    // the next true call.
    PlatformUtils.AssertMainThread()
    if (visible && CameraManager.getInstance()!!.isFlipSupported) {
      _recordFlipButton.setEnabled(true)
      _recordFlipButton.setVisibility(View.VISIBLE)
    } else {
      _recordFlipButton.setVisibility(View.GONE)
    }
  }

  /**
   * While the subscribers prompt shows, a tap on the scrim advances onboarding and the sheet gets
   * inactive drawables and no elevation.
   */
  private fun setOnboardingDimmingOverlayVisibility(visible: Boolean) {
    if (visible) {
      onboardingScrim.visibility = View.VISIBLE
      onboardingScrim.setOnClickListener { v: View? ->
        _viewModel!!.onboardingViewModel.advanceOnboardingStage()
      }
      bottomSheetLayout.background = ContextCompat.getDrawable(
          context, R.drawable.bg_bottom_sheet_inactive
      )
      bottomSheetHandle.background = ContextCompat.getDrawable(
          context, R.drawable.seconds_drawer_handle_inactive
      )
      bottomSheetLayout.elevation = 0f
      if (_bottomSheetBehavior != null) {
        // Keep the bottom sheet collapsed while the prompt is shown
        _bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
          override fun onSlide(bottomSheet: View, slideOffset: Float) {
            _bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
          }

          override fun onStateChanged(bottomSheet: View, newState: Int) {
            _bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
          }
        })
      }
    } else {
      // Restores the normal drawables and 8 px elevation, and removes the callback so the sheet
      // can move again.
      onboardingScrim.visibility = View.GONE
      bottomSheetLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet)
      bottomSheetHandle.background = ContextCompat.getDrawable(context, R.drawable.seconds_drawer_handle)
      bottomSheetLayout.elevation = 8f
      if (_bottomSheetBehavior != null) {
        _bottomSheetBehavior!!.setBottomSheetCallback(null)
      }
    }
  }

  /**
   * The onboarding empty view's buttons are wired only when it is shown. The primary button starts
   * the trial, switches to DEFAULT, auto-adds subscribers and enables the feature.
   */
  private fun setOnboardingEmptyVisibility(visible: Boolean) {
    val primaryButton = onboardingEmptyView.secondsOnboardingEmptyButton
    val learnMoreButton = onboardingEmptyView.secondsIntroOnboardingLearnMoreBtn
    val backButton = onboardingEmptyView.secondsIntroOnboardingCloseBtn
    val settingsBtn = onboardingEmptyView.secondsIntroOnboardingSettingsBtn
    if (visible) {
      onboardingEmptyView.root.setVisibility(View.VISIBLE)
      learnMoreButton.setOnClickListener { _delegate?.didClickLearnMore() }
      backButton.setOnClickListener { _delegate?.didPressClose() }
      primaryButton.setOnClickListener {
        SecondsAnalytics.instance.secondsTrialStart()
        _viewModel!!.updateViewConfig(ViewConfig.DEFAULT)
        _viewModel!!.onboardingViewModel.autoAddSubscribers()
        _viewModel!!.enableSeconds()
      }
      settingsBtn.setOnClickListener {
        context.startActivity(
            SecondsSettingsActivity.buildStartIntent(
                context,
                (_viewModel!!.onboardingViewModel.showRecorderOnboarding.get() as Boolean)
            )
        )
      }
      // Onboarding lays out the sheet with the timeline hidden; leaving onboarding lays it out
      // again with the timeline shown.
      reconfigBottomSheet(true)
    } else {
      onboardingEmptyView.root.setVisibility(View.GONE)
      reconfigBottomSheet(false)
    }
  }

  //endregion
  //region UI Methods
  /**
   * Animate the opening of the keyboard to move the record button and
   * album list up.
   *
   * @param keyboardHeight Height of the keyboard
   */
  private fun animateCardLayoutChange(keyboardHeight: Int) {
    // Each frame recomputes the same target margin and applies it only if it differs, so the
    // controls jump on the first frame instead of sliding. For example, with the keyboard closed,
    // a 200 px panel, a 100 px list size and a 20 px controls margin give 320 px, plus the minimum
    // album height once that layout was triggered. An open keyboard gives margin 0 and bottom
    // padding equal to the keyboard height.
    val keyboardAnimation: Animation = object : Animation(context, null) {
      override fun applyTransformation(
          interpolatedTime: Float,
          t: Transformation?
      ) {
        val recordBtnParams =
          recorderControlsView.layoutParams as CoordinatorLayout.LayoutParams
        var bottomMargin = 0
        if (keyboardHeight > 0) {
          bottomMargin = 0
        } else {
          bottomMargin =
            recorderPlayerBottomPanel.height + resources.getDimensionPixelSize(
                R.dimen.seconds_playback_list_size
            ) + resources.getDimensionPixelSize(R.dimen.seconds_recorder_controls_bottom_margin)
        }
        if (_triggeredMinimumHeightLayout) {
          val minAlbumPeekHeight =
            resources.getDimensionPixelSize(R.dimen.seconds_recorder_min_album_height)
          if (keyboardHeight <= 0) {
            bottomMargin += minAlbumPeekHeight
          }
        }
        if (recordBtnParams.bottomMargin != bottomMargin) {
          recordBtnParams.bottomMargin = bottomMargin
          recorderControlsView.layoutParams = recordBtnParams
          recorderControlsView.setPadding(0, 0, 0, keyboardHeight)
        }
      }
    }
    // Frames keep running for 900 ms, but after the first one they find the margin already set.
    keyboardAnimation.duration = 900
    startAnimation(keyboardAnimation)
  }

  /**
   * Translate the bottom sheet elements on/off the screen.
   *
   * @param visible True if IN should be used.  False for OUT.
   */
  private fun animateBottomSheetVisibility(visible: Boolean) {
    // The slide distance is the peek height plus the shadow height. For example, a 300 px peek and
    // a 16 px shadow give 316 px. With no behavior yet, only the shadow height is used.
    val distance =
      ((_bottomSheetBehavior?.peekHeight ?: 0) +
          resources.getDimensionPixelSize(R.dimen.seconds_bottom_sheet_shadow_height)).toFloat()
    val bottomSheetAnimation: TranslateAnimation = if (visible) {
      TranslateAnimation(0f, 0f, distance, 0f)
    } else {
      TranslateAnimation(0f, 0f, 0f, distance)
    }
    bottomSheetAnimation.duration = 200
    bottomSheetAnimation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {
        // The sheet becomes visible at the start, so it is on screen while sliding in.
        bottomSheetLayout.setVisibility(View.VISIBLE)
      }

      // After sliding out, the sheet is removed from layout and the album list is scrolled back to
      // the top.
      override fun onAnimationEnd(animation: Animation) {
        if (!visible) {
          bottomSheetLayout.setVisibility(View.GONE)
          recordAlbumListView.scrollToPosition(0)
        }
      }

      override fun onAnimationRepeat(animation: Animation) {}
    })
    bottomSheetLayout.startAnimation(bottomSheetAnimation)
  }

  /**
   * After a card is created, clear its text, show the prompt and
   * reset the recorder.
   */
  private fun animateForCardImport() {
    // The text is cleared and the prompt shown before the recorder reset, leaving the card ready
    // for the next post.
    cardCreateEditText.text?.clear()
    setCardPromptTextVisibility(true)
    resetRecorder()
  }
  //endregion
  //region View Lifecycle Methods

  @MainThread
  fun willShow() {
    // Starts the onboarding listeners and the child views, and covers the preview with the flip
    // scrim without its icon until didBecomeActive or the first frame clears it.
    PlatformUtils.AssertMainThread()
    _viewModel!!.onboardingViewModel.startListenersIfNeeded()
    mediaImportView.willShow()
    playbackPlayer.willShow()
    flipCameraScrim.visibility = View.VISIBLE
    flipCameraScrimIcon.visibility = View.GONE

    // clear out the current filter graph
    _previewRenderer.setCurrentFilterGraph(null)

    // album list
    recordAlbumListView.willShow()
  }

  /**
   * The order matters. requestSurface prepares an existing recorder if the preview is ready, a
   * recorder is created if none exists, listeners are attached, and the back camera opens. The
   * scrim is then cleared without a fade and the preview enabled, and onPreviewReady is called
   * directly if the preview was already ready, because its callback will not come again.
   */
  @MainThread
  fun didBecomeActive() {
    PlatformUtils.AssertMainThread()
    requestSurface()
    if (_recorder == null) {
      _recorder = createRecorder()
    }
    effectsOverlay.setOnEffectsOverlayChangedListener(_previewRenderer)
    CameraManager.getInstance()!!.setCameraErrorListener(this)
    _previewRenderer.setFirstFrameRenderedListener(this)
    CameraManager.getInstance()!!.openBackCamera()
    clearCameraFlipOverlay(false)
    recorderPlayerView.setPreviewEnabled(true)
    if (recorderPlayerView.isPreviewReady) {
      onPreviewReady()
    }
    playbackPlayer.didBecomeActive()
  }

  /**
   * The debug flag wins and also shows the debug button. Otherwise the H.265 flag picks a recorder
   * given both the H.265 and the V3 profile, and the plain V3 profile is the default. Every
   * recorder writes MP4, has audio silenced, reports to this view and is initialized before it is
   * returned.
   */
  private fun createRecorder(): VideoRecorder {
    val recorder: VideoRecorder
    if (FeatureManager.lcUseCustomVideoProfileDebug.get()) {
      videoProfileDebugBtn.visibility = View.VISIBLE
      recorder = VideoRecorder(
          _previewRenderer, VideoQualityProfile.SECONDS_V3_DEBUG, ContainerType.MP4
      )
    } else {
      videoProfileDebugBtn.visibility = View.GONE
      if (FeatureManager.lcH265VideoEncoderAndroid.get()) {
        recorder = VideoRecorder(
            _previewRenderer,
            VideoQualityProfile.SECONDS_H265,
            VideoQualityProfile.SECONDS_V3,
            ContainerType.MP4
        )
      } else {
        recorder = VideoRecorder(
            _previewRenderer, VideoQualityProfile.SECONDS_V3, ContainerType.MP4
        )
      }
    }
    recorder.setSilenceAudio(true)
    recorder.setListener(this)
    recorder.init()
    return recorder
  }

  /**
   * Replaces only a recorder that reports isReleased; a null recorder is left null for
   * didBecomeActive to create.
   */
  private fun checkRecorder() {
    // Recreate the recorder if it has been released
    if (_recorder != null && _recorder!!.isReleased) {
      _recorder = createRecorder()
    }
  }

  /**
   * Reset the bottom sheet by collapsing the sheet and scrolling to the top
   * of the album list.
   */
  private fun resetBottomSheet() {
    if (_bottomSheetBehavior != null) {
      _bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
    }
    recordAlbumListView.scrollToPosition(0)
  }

  @MainThread
  private fun requestSurface() {
    // Registers this view for the surface, interaction and preview-ready callbacks before asking
    // for the renderer.
    PlatformUtils.AssertMainThread()
    if (recorderPlayerView.isPreviewReady) {
      checkRecorder()
      if (_recorder != null) {
        _recorder!!.prepareForCamera()
      }
    }
    recorderPlayerView.setListeners(this, this, this)
    recorderPlayerView.requestPreviewRenderer()
  }

  /**
   * Undoes didBecomeActive. isRecording is cleared before the recorder is released, so a stop
   * callback that still arrives takes the branch of onRecorderStopped that skips the upload. The
   * recording timer is cancelled so that it cannot call stopRecording later.
   */
  fun willBecomeInactive() {
    PlatformUtils.AssertMainThread()
    _viewModel!!.onboardingViewModel.stopListeners()
    effectsOverlay.setOnEffectsOverlayChangedListener(null)
    recordAlbumListView.didHide()
    resetBottomSheet()
    recorderPlayerView.setPreviewEnabled(false)
    _viewModel!!.isRecording.set(false)
    if (_recorder != null) {
      _recorder!!.release()
    }
    _recorder = null
    if (_viewModel!!.recordingTimer != null) {
      _viewModel!!.recordingTimer!!.cancel()
    }
    CameraManager.getInstance()!!.setCameraErrorListener(null)
    playbackPlayer.willBecomeInactive()
  }

  //endregion
  //region RecorderListener Interface
  override fun onRecorderStarted() {
    // The start time goes to analytics, and the player scrolls to its end to make room for the new
    // clip.
    PlatformUtils.AssertMainThread()
    SecondsAnalytics.instance.setProp(
        SecondsAnalytics.PropertyType.RECORD, "recStartTime", System.currentTimeMillis()
    )
    playbackPlayer.smoothScrollToEndForRecord()
    // The timer is kept on the view model so willBecomeInactive can cancel it; when it fires on
    // the main thread after SECOND_RECORDING_LENGTH, it cancels itself and stops the capture.
    _viewModel!!.recordingTimer = PlatformTimer()
    _viewModel!!.recordingTimer?.scheduleOnMain({
      _viewModel!!.recordingTimer?.cancel()
      stopRecording()
    }, SECOND_RECORDING_LENGTH)
  }

  override fun onRecorderStopped(details: RecordingSession.RecordingDetails) {
    PlatformUtils.AssertMainThread()
    // Only a capture still marked as recording is treated as finished; the flag is false when the
    // screen went inactive or an error was reported.
    if ((_viewModel!!.isRecording.get() as Boolean)) {
      val type = SecondsAnalytics.PropertyType.RECORD
      SecondsAnalytics.instance.setProp(type, "recStopTime", System.currentTimeMillis())
      SecondsAnalytics.instance.setProp(type, "durationMs", details.durationMs)
      SecondsAnalytics.instance.setProp(type, "bitrate", details.bitrate)
      SecondsAnalytics.instance.setProp(type, "targetBitrate", details.targetVideoBitRate)
      SecondsAnalytics.instance.setProp(type, "fileSize", details.fileSize)
      SecondsAnalytics.instance.setProp(type, "audioRoute", details.audioRoute ?: "")
      SecondsAnalytics.instance.setProp(type, "audioMic", details.audioMic ?: "")
      SecondsAnalytics.instance.secondsRecordDone()
      // Measures the time from the stop request to this callback; if no stop was requested since
      // init, the base is -1.
      log.debug(
          "Took {} millis to stop recording",
          System.currentTimeMillis() - _stopRequestedMillis
      )
      log.info("Finished capturing video for new Second")
      // The flag is cleared before the upload and the later callbacks run.
      _viewModel!!.isRecording.set(false)

      // Upload second
      val second: Second? = _viewModel!!.uploadSecondUsingVideoFile()

      // Copy to media
      if (Preferences.getInstance().getBoolean("SECONDS_SAVE_SNAPSHOT") && second != null) {
        // The copy happens only when the snapshot preference is on and the upload produced a
        // Second.
        _viewModel!!.copyVideoToMediaFile(_delegate, second)
      }

      _viewModel!!.onRecordingFinished()
      resetRecorder()
    } else {
      log.info("Activity exited before Second recording finished")
    }
  }

  override fun onRecorderError(error: StatusException) {
    PlatformUtils.AssertMainThread()
    // Clears the flag first, so a stop callback after the error skips the upload.
    _viewModel!!.isRecording.set(false)
    SecondsAnalytics.instance.secondsRecordError()
    val activity = MPApplication.getInstance().currentActivity

    // Notify the user
    if (activity != null) {
      val title = activity.getString(R.string.recorder_notification_title_error)
      val message = activity.getString(R.string.recorder_notification_record_error)

      // Log analytics
      Analytics.instance?.errorAlert(title, message, error)

      // Show toast to user
      val toast = Toast(activity)
      toast.makeTextMultiLine(activity.layoutInflater, title, message).show()
    }
    resetRecorder()
  }

  override fun onHdRecorderStopped(videoFileName: String?) {
    // no-op
  }

  override fun onHdRecorderError(error: StatusException?) {
    // no-op
  }

  //endregion
  //region CameraManager Callbacks

  /**
   * Callback from the RecorderPlayerView.
   */
  override fun onPreviewReady() {
    // Runs from the preview callback or from didBecomeActive, and prepares the recorder for the
    // camera, rebuilding it first if it was released.
    PlatformUtils.AssertMainThread()

    // Recreate the recorder if it has been released
    checkRecorder()
    if (_recorder != null) {
      _recorder!!.prepareForCamera()
    }
  }

  override fun onCameraError(throwable: Throwable) {
    // no-op
  }

  /**
   * Callback from the CameraPreviewRenderer.
   */
  override fun onFirstFrameRendered() {
    PlatformUtils.AssertMainThread()
    // The first frame from the new camera fades the flip scrim out.
    clearCameraFlipOverlay(true)
  }
  //endregion
  //region Surface Lifecycle Methods
  /**
   * Callback from the player surface.
   */
  override fun onSurfaceReady() {
  }

  override fun onSurfaceDestroyed() {
    PlatformUtils.AssertMainThread()

    // If we were recording, stop the recording
    if (_viewModel!!.isRecording.get() as Boolean) {
      stopRecording()
    }
  }
  //endregion
  //region Gesture Listeners
  override fun onLeftSwipe() {
    // Swipes move through the tabs card, record and photo: a left swipe goes from record to photo
    // and from card to record. They are ignored while recording, but the keyboard is hidden either
    // way.
    ActivityUtils.hideKeyboard(this)
    if (!(_viewModel!!.isRecording.get() as Boolean)) {
      when (_viewModel!!.viewConfig.get() as ViewConfig?) {
        ViewConfig.DEFAULT -> _viewModel!!.recordOptionsViewModel.setSelectedOption(SecondsRecordOption.PHOTO)
        ViewConfig.CARD -> _viewModel!!.recordOptionsViewModel.setSelectedOption(SecondsRecordOption.RECORD)
        ViewConfig.PHOTO_IMPORT_PREVIEW -> pass
        else -> pass
      }
    }
  }

  /**
   * A right swipe goes from record to card and from photo to record.
   */
  override fun onRightSwipe() {
    ActivityUtils.hideKeyboard(this)
    if (!(_viewModel!!.isRecording.get() as Boolean)) {
      when (_viewModel!!.viewConfig.get() as ViewConfig?) {
        ViewConfig.DEFAULT -> _viewModel!!.recordOptionsViewModel.setSelectedOption(SecondsRecordOption.CARD)
        ViewConfig.PHOTO_IMPORT_PREVIEW -> _viewModel!!.recordOptionsViewModel.setSelectedOption(
            SecondsRecordOption.RECORD
        )
        ViewConfig.CARD -> pass
        else -> pass
      }
    }
  }

  //endregion
  override fun onScrollStart(startX: Float, startY: Float) {
    // Scroll gestures are ignored; zoom uses the drag callbacks instead.
    pass
  }

  override fun onScroll(currentX: Float, currentY: Float, distanceX: Float, distanceY: Float) {
    pass
  }

  override fun onScrollEnd() {
    pass
  }

  /**
   * Zoom follows the drag, scaled against this view's height.
   */
  override fun onDrag(dx: Float, dy: Float): Boolean {
    return _slideToZoom.onDrag(dx, dy, height)
  }

  /**
   * Ends the zoom gesture in the slide-to-zoom controller.
   */
  override fun onDragFinished() {
    _slideToZoom.onDragFinished()
  }

  override fun onDoubleTap() {
    // A double tap on the preview flips the camera, guarded like the flip button.
    flipCamera()
  }

  /**
   * Long presses are ignored; the record button handles its own presses.
   */
  override fun onLongPressStart() {
    pass
  }

  override fun onLongPressEnd() {
    pass
  }

  /**
   * Returns false, so single taps are not consumed here.
   */
  override fun onSingleTapUp(event: MotionEvent): Boolean {
    return false
  }

  //endregion
  //region Seconds Layout Change Listeners
  /**
   * Listener used for finding the size of the [recorderPlayerBottomPanel]
   * after the onMeasure of the elements inside have been completed.  This allows the bottom sheet
   * peek height to be set appropriately.
   */
  inner class CombinedPlayerRecorderLayoutChangeListener(private val _hideTimeline: Boolean) :
      View.OnLayoutChangeListener {
    /**
     * Sizes the bottom sheet from the panel's measured height, applying a minimum, then sets the
     * peek height, the album list offset and the margin of the record controls.
     */
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
      val newHeight = bottom - top
      // The layout pass runs when the panel's top or bottom edge moved. The manual call in
      // reconfigBottomSheet passes zero old values, so it runs whenever either edge is non-zero.
      // For example, top 1500 and bottom 1700 give newHeight 200 and a run; a later pass that only
      // changes the bottom edge also runs.
      val required = (top != oldTop || bottom != oldBottom) && newHeight >= 0
      if (required) {
        var playbackHeight = newHeight
        val minHeight = resources.getDimensionPixelSize(R.dimen.seconds_recorder_min_album_height)
        // The height is clamped to the minimum. For example, a 120 px panel with a 160 px minimum
        // gives playbackHeight 160, sets the flag, and gives the player bottom padding of the
        // minimum padding plus 160.
        if (playbackHeight < minHeight) {
          // manually setting the min height
          _triggeredMinimumHeightLayout = true
          playbackPlayer.setPadding(
              0,
              0,
              0,
              resources.getDimensionPixelSize(R.dimen.seconds_recorder_player_minimum_padding) + minHeight
          )
          playbackHeight = minHeight
        }

        // When calculating bottomsheet, include height of the shadow
        if (_bottomSheetBehavior != null) {
          // The peek includes the shadow, so the visible part of the sheet equals playbackHeight.
          _bottomSheetBehavior!!.setPeekHeight(
              resources.getDimensionPixelSize(R.dimen.seconds_bottom_sheet_shadow_height) + playbackHeight
          )
        }

        // Album list should be pushed up by height of the playback panel
        // and changed to match record button padding.
        recordAlbumListView.setBottomHeight(playbackHeight)
        val recordBtnParams =
          recorderControlsView.layoutParams as CoordinatorLayout.LayoutParams
        val newBottomMargin: Int
        // With the timeline hidden, the margin is playbackHeight plus the shadow height. Otherwise
        // it is playbackHeight plus the list size and the controls margin, which is the same sum
        // animateCardLayoutChange uses when the keyboard is closed.
        if (_hideTimeline) {
          newBottomMargin = playbackHeight + resources.getDimensionPixelSize(
              R.dimen.seconds_bottom_sheet_shadow_height
          )
        } else {
          newBottomMargin = playbackHeight +
              (resources.getDimensionPixelSize(
                  R.dimen.seconds_playback_list_size
              ) + resources.getDimensionPixelSize(R.dimen.seconds_recorder_controls_bottom_margin))
        }
        recordBtnParams.bottomMargin = newBottomMargin
        recorderControlsView.layoutParams = recordBtnParams
      }
    }
  }
  //endregion

  companion object {

    /**
     * Each clip stops 1500 ms after the recorder reports it started.
     */
    val SECOND_RECORDING_LENGTH: Duration = Duration.ofMillis(1500)

    /**
     * Length of the flip scrim fade in clearCameraFlipOverlay.
     */
    private const val FLIP_OVERLAY_FADE_DURATION_MS = 150
  }

  /**
   * Runs after the field initializers above. It inflates the layout and attaches it to this view,
   * reads the preview renderer and flip button from it, and wires the mode tabs. The tab handlers
   * use the view model, so they rely on configure having run.
   */
  init {
    val layoutInflater = LayoutInflater.from(context)
    _viewBinding = SecondsRecorderViewBinding.inflate(layoutInflater, this, true)
    _stopRequestedMillis = -1
    _previewRenderer = recorderPlayerView.cameraPreviewRenderer
    _recordFlipButton = recorderControlsView.findViewById(
        R.id.seconds_record_options_camera_flip_btn
    )
    _recordFlipButton.setOnClickListener { v: View? -> flipCamera() }
    // The tabs only change the selected option; setSelectedRecordOption reacts to that through its
    // binding.
    cardConfigBtn.setOnClickListener {
      _viewModel!!.recordOptionsViewModel.setSelectedOption(SecondsRecordOption.CARD)
    }
    recordConfigBtn.setOnClickListener {
      _viewModel!!.recordOptionsViewModel.setSelectedOption(SecondsRecordOption.RECORD)
    }
    photoConfigBtn.setOnClickListener {
      _viewModel!!.recordOptionsViewModel.setSelectedOption(SecondsRecordOption.PHOTO)
    }
  }

  //region Binding Getters
  private val playbackDoneBtn: TextView
    get() = _viewBinding.secondsRecorderViewPlayerDoneBtn
  /**
   * Each getter reads the view from the binding on every access, with no field of its own.
   */
  private val playbackPlayer: SecondsPlayerView
    get() = _viewBinding.secondsRecorderViewPlayerView
  private val effectsOverlay: EffectsOverlayView
    get() = _viewBinding.secondsRecorderViewEffectsOverlay
  private val recordAlbumListView: SecondsAlbumListView
    get() = _viewBinding.secondsRecorderViewAlbumList
  private val recorderPlayerView: RecorderPlayerView
    get() = _viewBinding.secondsRecorderViewRecorderPlayerView
  private val flipCameraScrim: View
    get() = _viewBinding.secondsRecorderViewFlipCameraScrim
  private val flipCameraScrimIcon: View
    get() = _viewBinding.secondsRecorderViewFlipCameraScrimIcon
  /**
   * Internal rather than private, so other code in the same module can reach the sheet.
   */
  internal val bottomSheetLayout: View
    get() = _viewBinding.secondsRecorderViewBottomSheetLayout
  private val recorderPlayerBottomPanel: View
    get() = _viewBinding.secondsRecorderViewPlayerBottomPanel
  private val videoProfileDebugBtn: ImageView
    get() = _viewBinding.secondsRecorderViewVideoProfileBtn
  private val recorderControlsView: SecondsRecordOptionsView
    get() = _viewBinding.secondsRecorderViewRecordOptionsView
  private val onboardingScrim: View
    get() = _viewBinding.secondsRecorderViewOnboardingDimmingOverlay
  private val settingsButton: ImageView
    get() = _viewBinding.secondsRecorderViewSettingsBtn
  private val closeSecondsButton: ImageView
    get() = _viewBinding.secondsRecorderViewCloseBtn
  private val confirmationToast: ToastView
    get() = _viewBinding.secondsRecorderViewConfirmationToast
  private val mediaImportView: SecondsMediaPickerImportView
    get() = _viewBinding.secondsPlayerPhotoImportView
  /**
   * The overlay is exposed both as its binding, for the button, and as its root view, for
   * visibility.
   */
  private val noStoragePermissionsOverlay: SecondsNoStoragePermissionsOverlayViewBinding
    get() = _viewBinding.secondsRecordOptionsNoPermissionsLayout
  private val noStoragePermissionsOverlayLayout: View
    get() = _viewBinding.secondsRecordOptionsNoPermissionsLayout.root
  private val cardCreateEditText: AppCompatEditText
    get() = _viewBinding.secondsRecorderViewCardEditText
  private val cardCreateBackgroundView: View
    get() = _viewBinding.secondsRecorderViewCardBackground
  private val cardCreatePromptText: TextView
    get() = _viewBinding.secondsRecorderViewCardPromptText
  private val cardLayout: View
    get() = _viewBinding.secondsRecorderViewCardLayout
  private val cardConfigBtn: TextView
    get() = _viewBinding.secondsRecorderViewCardConfigBtn
  private val recordConfigBtn: TextView
    get() = _viewBinding.secondsRecorderViewRecorderConfigBtn
  private val photoConfigBtn: TextView
    get() = _viewBinding.secondsRecorderViewPhotoConfigBtn
  private val configButtonsLayout: View
    get() = _viewBinding.secondsRecorderViewConfigBtnsLayout
  private val progressSpinner: ProgressBar
    get() = _viewBinding.secondsRecorderViewLoadingSpinner
  private val bottomSheetHandle: View
    get() = _viewBinding.secondsDrawerHandle
  private val onboardingEmptyView: SecondsOnboardingEmptyViewBinding
    get() = _viewBinding.secondsRecorderOnboardingEmptyView
  //endregion
}
