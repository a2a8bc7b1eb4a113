/*
 * Holds the state of a recorder screen that can record video, preview imported photos or compose a
 * text card, and turns that state into a set of observable visibility flags for the screen to
 * read. The inputs are the current ViewConfig, whether playback is active, whether the keyboard is
 * up (card compose), whether recorder onboarding is showing, and repository permission and count
 * checks. Each change of input calls updateVisibility or a narrower group of determine functions,
 * and each of these rewrites its flags only from those inputs, never from another flag. While
 * onboarding is showing, determineState forces the DEFAULT config, so onboarding changes and
 * seconds-count changes all pass through it.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder

import androidx.lifecycle.ViewModel
import co.prisator.hbmx.PlatformTimer
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.repository.OngoingRepositoryRequest
import co.prisator.marcopolo.ui.screens.seconds.CopyMediaIntf
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageViewModel
import co.prisator.marcopolo.ui.screens.seconds.SecondsUtils
import co.prisator.marcopolo.ui.screens.seconds.album.SecondsAlbumListViewModel
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalyticsIntf
import co.prisator.marcopolo.ui.screens.seconds.onboarding.SecondsOnboardingViewModelIntf
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewModelIntf
import co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport.SecondsMediaPickerImportViewModelIntf
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsRecorderRepositoryIntf
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.video.recorder.VideoRecorderIntf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * SecondsRecorderViewModel owns the data and visibility state of the Seconds recorder screen.
 */
class SecondsRecorderViewModel(
    private val _repository: SecondsRecorderRepositoryIntf,
    val mediaImportViewModel: SecondsMediaPickerImportViewModelIntf,
    val playbackViewModel: SecondsPlaybackViewModelIntf,
    val onboardingViewModel: SecondsOnboardingViewModelIntf,
    val recordOptionsViewModel: SecondsRecordOptionsViewModelIntf =
            SecondsRecordOptionsViewModel(
                    _repository, onboardingViewModel, SecondsSubscribersViewModel(_repository)
            ),
    private val _analytics: SecondsAnalyticsIntf =
            SecondsAnalytics.instance
) : ViewModel() {
    /**
     * The three screen modes; updateViewConfig maps each to one record option,
     * PHOTO_IMPORT_PREVIEW to PHOTO, CARD to CARD and DEFAULT to RECORD.
     */
    enum class ViewConfig {
        PHOTO_IMPORT_PREVIEW,
        CARD,
        DEFAULT
    }

    val albumListViewModel by lazy {
        SecondsAlbumListViewModel(_repository)
    }
    /**
     * Shows the newest second for the current user; both load listeners feed it the last result of
     * the all-seconds request.
     */
    val latestSecondsImageViewModel by lazy {
        SecondsImageViewModel(null, true)
    }

    /**
     * Created on first access, which happens in prepareAllSecondsCount during init; the same
     * request object is reused by onRecordingFinished, so both listeners read the same results.
     */
    private val _allSecondsForCurrentUserRequest by lazy {
        _repository.allSecondsForCurrentUserRequest()
    }
    private val _hasSeconds = Property(false)
    private val _isStoragePermissionOverlayVisible = Property(false)
    private val _isRecorderButtonVisible = Property(false)
    private val _isCardPromptTextVisible = Property(false)
    private val _isCardVisible = Property(false)
    private val _isPhotoImportVisible = Property(false)
    private val _isRecorderVisible = Property(false)
    private val _isCardHideKeyboardBtnVisible = Property(false)
    private val _isShareBtnVisible = Property(false)
    private val _isBottomSheetVisible = Property(false)
    private val _isCameraFlipBtnVisible = Property(false)
    private val _isRecordPermissionsToastVisible = Property(false)
    private val _areRecordConfigBtnsVisible = Property(false)
    private val _areRecorderControlsVisible = Property(false)
    private val _viewConfig = Property(ViewConfig.DEFAULT, true)
    private val _keyboardHeight = Property(0)
    private val _isInPlayback = Property(false)
    var recordingTimer: PlatformTimer? = null

    private var _videoFile: File? = null
    /**
     * True while the keyboard height is above zero; updateKeyboardHeight is the only place that
     * sets it.
     */
    private var _isInCardCompose: Boolean = false
    var isRecording = Property(false)
    /**
     * Not observed: the card prompt only reflects a new value the next time
     * determineCardPromptTextVisibility runs through updateVisibility or updateKeyboardHeight.
     */
    var cardText = ""

    // Runs after all properties above are initialized, since determineState reads them
    init {
        // Seeds the flag from a direct count so the screen has a state before the request below
        // finishes loading.
        updateHasSeconds(_repository.allSecondsCountForCurrentUser() > 0)
        prepareAllSecondsCount()
        // Any change to the onboarding flag re-evaluates the config and all visibility flags.
        onboardingViewModel.showRecorderOnboarding.observable.subscribe { determineState() }
    }

    val isStoragePermissionOverlayVisible: ImmutableProperty<Boolean>
        get() = _isStoragePermissionOverlayVisible
    val isRecorderButtonVisible: ImmutableProperty<Boolean>
        get() = _isRecorderButtonVisible
    val isCardPromptTextVisible: ImmutableProperty<Boolean>
        get() = _isCardPromptTextVisible
    val isCardVisible: ImmutableProperty<Boolean>
        get() = _isCardVisible
    val isPhotoImportVisible: ImmutableProperty<Boolean>
        get() = _isPhotoImportVisible
    val isRecorderVisible: ImmutableProperty<Boolean>
        get() = _isRecorderVisible
    val isCardHideKeyboardBtnVisible: ImmutableProperty<Boolean>
        get() = _isCardHideKeyboardBtnVisible
    val isShareBtnVisible: ImmutableProperty<Boolean>
        get() = _isShareBtnVisible
    val isBottomSheetVisible: ImmutableProperty<Boolean>
        get() = _isBottomSheetVisible
    val isCameraFlipBtnVisible: ImmutableProperty<Boolean>
        get() = _isCameraFlipBtnVisible
    val isRecordPermissionsToastVisible: ImmutableProperty<Boolean>
        get() = _isRecordPermissionsToastVisible
    val areRecordConfigBtnsVisible: ImmutableProperty<Boolean>
        get() = _areRecordConfigBtnsVisible
    val areRecorderControlsVisible: ImmutableProperty<Boolean>
        get() = _areRecorderControlsVisible
    val viewConfig: ImmutableProperty<ViewConfig>
        get() = _viewConfig
    val keyboardHeight: ImmutableProperty<Int>
        get() = _keyboardHeight
    /**
     * Asks the repository on every read rather than caching the count.
     */
    val hasSubscribers: Boolean
        get() = _repository.allSubscribersCount() > 0
    val isInPlayback: ImmutableProperty<Boolean>
        get() = _isInPlayback

    /**
     * While onboarding shows, the config is forced back to DEFAULT; updateViewConfig then runs
     * updateVisibility itself, so both branches end with every flag recomputed.
     */
    private fun determineState() {
        if (onboardingViewModel.showRecorderOnboarding.get()) {
            updateViewConfig(ViewConfig.DEFAULT)
        } else {
            updateVisibility()
        }
    }

    private fun prepareAllSecondsCount() {
        // On each load, recomputes the has-seconds flag and the latest-image preview from the
        // loaded results.
        _allSecondsForCurrentUserRequest.setResultsLoadedListener(object : OngoingRepositoryRequest.OnResultsLoadedListener {
            override fun onLoadFinished() {
                updateHasSeconds(_allSecondsForCurrentUserRequest.count() > 0)
                latestSecondsImageViewModel.setSecond(_allSecondsForCurrentUserRequest.getLast())
            }
        })
    }

    fun createCard(text: String) {
        _repository.createCard(text, recordOptionsViewModel.cardBackground.get())
    }

    fun enableSeconds() {
        _repository.enableSeconds()
    }

    /* recording */

    fun startRecording(recorder: VideoRecorderIntf) {
        // The same key names the recording file, is passed to the recorder and is logged, tying
        // the three together; createRecordingFile must return a file, since the next line asserts
        // it is non-null.
        val videoKey = _repository.createRecordingKey()
        _videoFile = _repository.createRecordingFile(videoKey)
        recorder.startRecording(_videoFile!!, videoKey)
        _analytics.setProp(SecondsAnalytics.PropertyType.RECORD, "videoKey", videoKey)
        // Recording advances onboarding only from the DEFAULT (video) mode, not from photo or card
        // modes.
        if (_viewConfig.get() == ViewConfig.DEFAULT) {
            recordOptionsViewModel.onboardingViewModel.advanceOnboardingStage()
        }
    }

    fun onRecordingFinished() {
        // Same as the listener in prepareAllSecondsCount, plus a homescreen prompt when the count
        // is exactly 1, that is, when the first second exists; a count of 2 or 0 leaves the prompt
        // flag unchanged.
        _allSecondsForCurrentUserRequest.setResultsLoadedListener(object : OngoingRepositoryRequest.OnResultsLoadedListener {
            override fun onLoadFinished() {
                updateHasSeconds(_allSecondsForCurrentUserRequest.count() > 0)
                latestSecondsImageViewModel.setSecond(_allSecondsForCurrentUserRequest.getLast())
                if (_allSecondsForCurrentUserRequest.count() == 1) {
                    _repository.markSecondsHomescreenPromptToShow(true)
                }
            }
        })
    }

    fun uploadSecondUsingVideoFile(): Second? {
        // Returns null when no recording has started in this view model, because _videoFile is
        // only set by startRecording.
        return _videoFile?.let { videoFile -> _repository.createAndUploadSecond(videoFile) }
    }

    fun copyVideoToMediaFile(copyMedia: CopyMediaIntf?, second: Second) {
        // The target name comes from the second's added time in the pattern
        // year-month-day_hour-minute-second, so two seconds added within the same second get the
        // same file name.
        val dstFileName =
                "${SecondsUtils.getExportDirectory()}/${getSecondTimestampString(second)}.mp4"
        // Nothing is copied if the second has no video path or no copier is given.
        second.videoPath?.let { srcVideoPath -> copyMedia?.copyMedia(File(srcVideoPath), File(dstFileName)) }
    }

    /* visibility configuration */

    fun updateViewConfig(viewConfig: ViewConfig) {
        // Stored first because every determine function called below reads _viewConfig.
        _viewConfig.set(viewConfig)
        when (viewConfig) {
            ViewConfig.PHOTO_IMPORT_PREVIEW -> {
                // The media import prompt needs both the repository's permission to show it and at
                // least one imported image; null image data counts as empty.
                if (_repository.shouldShowSecondsMediaImportPrompt()) {
                    if (mediaImportViewModel.imageData.get()?.isNotEmpty() == true) {
                        onboardingViewModel.showMediaImportPromptIfNecessary()
                    }
                }
                _isStoragePermissionOverlayVisible.set(!_repository.hasStoragePermissions())
                recordOptionsViewModel.setSelectedOption(SecondsRecordOptionsViewModel.SecondsRecordOption.PHOTO)
            }
            ViewConfig.CARD -> {
                _isStoragePermissionOverlayVisible.set(false)
                recordOptionsViewModel.setSelectedOption(SecondsRecordOptionsViewModel.SecondsRecordOption.CARD)
            }
            ViewConfig.DEFAULT -> {
                _isStoragePermissionOverlayVisible.set(false)
                recordOptionsViewModel.setSelectedOption(SecondsRecordOptionsViewModel.SecondsRecordOption.RECORD)
            }
        }
        // Recomputes every flag except the hide-keyboard button, which depends only on the
        // keyboard.
        updateVisibility()
    }

    /**
     * Every step reads only the inputs, never another step's flag, so the order of these calls
     * does not change the result.
     */
    private fun updateVisibility() {
        updateVisibilityForPlayback()
        determineShareButtonVisibility()
        determineRecorderButtonVisibility()
        determineBottomSheetVisibility()
        determineCardPromptTextVisibility()
        determineCameraFlipBtnVisibility()
        determineRecordConfigBtnsVisibility()
        determineRecordPermissionsToastVisibility()
        determineRecorderControlsVisibility()
    }

    /**
     * The recorder surface stays visible in all three modes outside playback; card and photo
     * import each show only in their own mode.
     */
    private fun updateVisibilityForPlayback() {
        if (isInPlayback.get()) {
            _isCardVisible.set(false)
            _isRecorderVisible.set(false)
            _isPhotoImportVisible.set(false)
        } else {
            _isCardVisible.set(_viewConfig.get() == ViewConfig.CARD)
            _isPhotoImportVisible.set(_viewConfig.get() == ViewConfig.PHOTO_IMPORT_PREVIEW)
            _isRecorderVisible.set(true)
        }
    }

    fun updateKeyboardHeight(keyboardHeight: Int) {
        // Any positive height counts as composing; 0 ends compose mode.
        _isInCardCompose = keyboardHeight > 0
        _keyboardHeight.set(keyboardHeight)
        // Only the flags that read _isInCardCompose are recomputed here, not the whole set.
        determineCardHideKeyboardBtnVisibility()
        determineShareButtonVisibility()
        determineBottomSheetVisibility()
        determineCardPromptTextVisibility()
    }

    private fun determineCardHideKeyboardBtnVisibility() {
        _isCardHideKeyboardBtnVisible.set(_isInCardCompose)
    }

    private fun determineShareButtonVisibility() {
        _isShareBtnVisible.set(!_isInCardCompose && _viewConfig.get() != ViewConfig.PHOTO_IMPORT_PREVIEW)
    }

    private fun determineRecorderButtonVisibility() {
        if (isInPlayback.get() || _viewConfig.get() == ViewConfig.PHOTO_IMPORT_PREVIEW) {
            _isRecorderButtonVisible.set(false)
        } else {
            // Outside playback and photo preview, the record button is hidden only while
            // onboarding is showing.
            _isRecorderButtonVisible.set(!onboardingViewModel.showRecorderOnboarding.get())
        }
    }

    private fun determineBottomSheetVisibility() {
        if (isInPlayback.get()) {
            _isBottomSheetVisible.set(false)
        } else {
            when (_viewConfig.get()) {
                ViewConfig.PHOTO_IMPORT_PREVIEW, ViewConfig.DEFAULT -> _isBottomSheetVisible.set(true)
                // In card mode the bottom sheet gives way to the keyboard, e.g. height 300 hides
                // it and height 0 shows it again.
                ViewConfig.CARD -> _isBottomSheetVisible.set(!_isInCardCompose)
                else -> pass
            }
        }
    }

    private fun determineRecordPermissionsToastVisibility() {
        when (_viewConfig.get()) {
            ViewConfig.DEFAULT -> {
                // Shown only in DEFAULT mode, after onboarding, when the camera permission is
                // missing; playback does not hide it.
                _isRecordPermissionsToastVisible.set(!onboardingViewModel.showRecorderOnboarding.get() && !_repository.hasCameraPermissions())
            }
            else -> _isRecordPermissionsToastVisible.set(false)
        }
    }

    private fun determineCameraFlipBtnVisibility() {
        if (_viewConfig.get() == ViewConfig.DEFAULT) {
            // Only DEFAULT mode shows the flip button, and only after onboarding.
            _isCameraFlipBtnVisible.set(!onboardingViewModel.showRecorderOnboarding.get())
        } else {
            _isCameraFlipBtnVisible.set(false)
        }
    }

    private fun determineRecordConfigBtnsVisibility() {
        if (isInPlayback.get()) {
            _areRecordConfigBtnsVisible.set(false)
        } else if (_viewConfig.get() == ViewConfig.DEFAULT) {
            _areRecordConfigBtnsVisible.set(!onboardingViewModel.showRecorderOnboarding.get())
        } else {
            // Photo preview and card modes always show the config buttons when not in playback.
            _areRecordConfigBtnsVisible.set(true)
        }
    }

    private fun determineRecorderControlsVisibility() {
        when {
            // Playback hides the controls only once onboarding is over; with onboarding still
            // showing, playback falls through to the config checks, e.g. DEFAULT mode gives false
            // and CARD mode gives true.
            isInPlayback.get() && !onboardingViewModel.showRecorderOnboarding.get() -> _areRecorderControlsVisible.set(
                    false
            )
            _viewConfig.get() == ViewConfig.DEFAULT -> _areRecorderControlsVisible.set(!onboardingViewModel.showRecorderOnboarding.get())
            else -> _areRecorderControlsVisible.set(true)
        }
    }

    /**
     * The prompt shows only in card mode with the keyboard down and no card text; typing text or
     * raising the keyboard hides it.
     */
    private fun determineCardPromptTextVisibility() {
        if (_viewConfig.get() == ViewConfig.CARD) {
            when {
                _isInCardCompose -> _isCardPromptTextVisible.set(false)
                cardText.isEmpty() -> _isCardPromptTextVisible.set(true)
                else -> _isCardPromptTextVisible.set(false)
            }
        } else {
            _isCardPromptTextVisible.set(false)
        }
    }

    private fun updateHasSeconds(hasSeconds: Boolean) {
        // Storing the flag is followed by determineState so the config and visibility are
        // refreshed with it.
        _hasSeconds.set(hasSeconds)
        determineState()
    }

    /**
     * The added time is treated as seconds and multiplied to milliseconds, e.g. 1 becomes 1000,
     * before formatting in the device's default time zone.
     */
    private fun getSecondTimestampString(second: Second): String =
            mDateFormatter.format(second.getAddedUTC() * 1000)

    fun setIsInPlayback(isInPlayback: Boolean) {
        _isInPlayback.set(isInPlayback)
        // Leaving playback stops the player; entering it only hides the recorder views via
        // updateVisibility.
        if (!isInPlayback) {
            playbackViewModel.stop()
        }
        updateVisibility()
    }

    companion object {
        /**
         * Locale.US keeps the digits in the file name the same whatever the device language.
         */
        private val mDateFormatter = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
    }
}
