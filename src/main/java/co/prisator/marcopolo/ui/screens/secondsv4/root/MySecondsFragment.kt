/*
 * Hosts the personal seconds screen: the base class supplies playback, and this class adds a
 * header, a footer of tabs, a camera recorder and a text-notes editor, all driven by
 * SecondsRootViewModel flows bound in setupBindings. The view model factory builds the
 * SecondsRecorderCoordinator first, so the coordinator exists once viewModel is first read.
 * Lifecycle callbacks then resume and pause it according to camera permission state and whether
 * the screen is active. Notes, recordings and imported photos all pass through
 * viewModel.createSecond and then onSecondCreated, which resets the notes UI, scrolls the list and
 * logs analytics. Permission-gated actions enter through the dispatcher's WithPermissionCheck
 * extensions and come back to the annotated methods at the end.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.fragment.BaseFragment
import co.prisator.common.rx.Property
import co.prisator.common.utils.consume
import co.prisator.common.utils.generateHaptic
import co.prisator.common.utils.observe
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.Type
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.seconds.SecondsUtils
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightObserver
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport.SecondsPhotoImporter
import co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking.MySecondsAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackFragment
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackFragmentViewBinding
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.domain.MySecondsFuxEvent
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.ui.MySecondsFuxCoordinator
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.guard
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.showKeyboard
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * Maps a card background color to its analytics value. Purple, Orange, Black and Green map one to
 * one. Blue, null, Rainbow, Red and White all report BLUE, and for every one of those except Blue
 * PlatformUtils.AssertionFailure is also called, so Color.Red yields BLUE plus that call.
 */
val Color?.asAnalyticProperty: AnalyticSchema.Properties.TextBackgroundColor get() =
    when (this) {
        Color.Purple -> AnalyticSchema.Properties.TextBackgroundColor.PURPLE
        Color.Orange -> AnalyticSchema.Properties.TextBackgroundColor.ORANGE
        Color.Blue, null, Color.Rainbow, Color.Red, Color.White -> AnalyticSchema.Properties.TextBackgroundColor.BLUE.also {
            if (this != Color.Blue) PlatformUtils.AssertionFailure("Received a Second card color not supported by analytics")
        }
        Color.Black -> AnalyticSchema.Properties.TextBackgroundColor.BLACK
        Color.Green -> AnalyticSchema.Properties.TextBackgroundColor.GREEN
    }

@RuntimePermissions
class MySecondsFragment :
    SecondsPlaybackFragment<SecondsRootViewModel, SecondsPlaybackFragmentViewBinding.Root>(MySecondsAttentionSeekerCoordinator()),
    KeyboardHeightObserver {

    /**
     * Navigation requests the fragment hands to its host; each one is invoked from a header button
     * click.
     */
    interface NavigationFlow {
        fun onMySecondsSubscriptionsClicked()
        fun onMySecondsSettingsClicked()
        fun onMySettingsShareALinkClicked()
    }

    /**
     * Must be implemented by the parent fragment or, failing that, by the context passed to
     * onAttach, which reads its navigation flow.
     */
    interface NavHost {
        val mySecondsNavigationFlow: NavigationFlow
    }

    private val homeSkinConfig: HomeSkinConfigIntf by lazy {
        requireAppComponent().homeSkinConfig
    }

    /**
     * The factory builds the recorder coordinator before the view model because
     * secondsRootViewModel takes it as an argument. _recorderCoordinator is assigned in
     * setupRecorderCoordinator, which this factory calls, so viewModel must be read before any
     * coordinator use. Any other requested class throws IllegalArgumentException.
     */
    override val viewModel: SecondsRootViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(SecondsRootViewModel::class.java)) {
                    setupRecorderCoordinator()
                    return requireAppComponent()
                        .secondsRootViewModel(_recorderCoordinator) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }
    override val viewLayout by lazy { SecondsPlaybackFragmentViewBinding.Root(layoutInflater) }

    internal val analyticTracker: AnalyticTracker by lazy {
        requireAppComponent().analyticTracker
    }

    /**
     * Shows tooltips, toasts and the share sheet for fuxEvent and action handling; it is built
     * lazily with this fragment.
     */
    private val fuxController by lazy { MySecondsFuxCoordinator(this) }

    private val _headerView get() = viewLayout.binding.headerView
    private val _footerView get() = viewLayout.binding.footerView
    private val _notesView get() = viewLayout.binding.notesViewLayout
    private val _recorderViewLayout get() = viewLayout.binding.recorderViewLayout
    /**
     * Cleared in onDetach. Every use goes through ?., so navigation clicks after detaching do
     * nothing.
     */
    private var _navigationFlow: NavigationFlow? = null

    /**
     * Last keyboard height in pixels stored by updateKeyboardHeight; it starts at 0.
     */
    private val _keyboardHeight = Property(0)
    /**
     * True between didBecomeActive and willBecomeInactive. setupCamera resumes the recorder only
     * while this is set.
     */
    private var _active: Boolean = false
    /**
     * Camera permission outcome. Granted lets didBecomeActive resume the recorder directly. Denied
     * stops didBecomeActive from asking again automatically, though the camera tab still asks.
     * Both false means the fragment has not asked yet.
     */
    private var _permissionGranted = false
    private var _permissionDenied = false

    /**
     * Created in setupNotesView, which runs from onCreated. didBecomeActive and willBecomeInactive
     * assume it exists; onDestroy checks first.
     */
    private lateinit var _keyboardHeightProvider: KeyboardHeightProvider
    internal lateinit var _recorderCoordinator: SecondsRecorderCoordinator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? NavHost ?: context as? NavHost).let {
            // A parent fragment implementing NavHost wins over the context. If neither implements
            // it, the assertion reports it and the !! on the next line throws.
            PlatformUtils.Assert(it != null) { "$context must implement ${NavHost::class.simpleName}" }
            _navigationFlow = it!!.mySecondsNavigationFlow
        }
    }

    override fun onDetach() {
        super.onDetach()
        _navigationFlow = null
    }

    /**
     * Wires the header's subscription child fragment and every click listener. setupNotesView here
     * also creates the keyboard height provider that didBecomeActive needs.
     */
    override fun onCreated() {
        setManagedChildFragments(_headerView.subscriptionButtonFragmentView.getFragment<BaseFragment>())
        setupOnClickListeners()
        setupHeaderView()
        setupFooterView()
        setupNotesView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tooltips are shown only while the fragment is visible, and a null event hides all of
        // them. Each show call receives view model callbacks, so the view model learns when a
        // tooltip was shown, accepted, tapped or closed.
        observe(viewModel.fuxEvent) { fuxEvent ->
            if (isHidden) {
                return@observe
            }
            when (fuxEvent) {
                null -> fuxController.hideAllTooltips()
                MySecondsFuxEvent.SHOW_PRIVACY_SETTINGS_TOOLTIP -> fuxController.showPrivacySettingsTooltip(
                    viewModel::onPrivacySettingsTooltipShown,
                    viewModel::onPrivacySettingsTooltipAccepted
                )
                MySecondsFuxEvent.SHOW_TAKE_A_SECOND_TOOLTIP -> fuxController.showTakeASecondTooltip(viewModel::onTakeASecondTooltipClosed)
                MySecondsFuxEvent.SHOW_FIRST_SECOND_RECORDED_TOAST -> fuxController.showFirstSecondTakenToast(viewModel::onFirstSecondToastShown)
                MySecondsFuxEvent.SHOW_SHARE_LINK_TOOLTIP -> fuxController.showShareALinkTooltip(
                    viewModel::onShareALinkTooltipTap,
                    viewModel::onShareALinkTooltipClosed
                )
            }
        }

        // Actions are one-shot. A link opens the share sheet and reports back through
        // onLinkShared; the offline action shows a toast from its string resource.
        consume(viewModel.action) { action ->
            when (action) {
                is MySecondsAction.ShareALink -> fuxController.showShareSheet(action.url, viewModel::onLinkShared)
                is MySecondsAction.ShowConnectionErrorToast -> fuxController.showErrorToast(action.textRes)
            }
        }
    }

    /**
     * Runs before the screen is shown: applies the seconds system bar theme and tells the view
     * model the screen is becoming active.
     */
    override fun willShow() {
        super.willShow()
        homeSkinConfig.applySecondsSystemBarsTheme(activity)
        viewModel.onViewBecomeActive()
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        _active = true
        // If permission is already granted, the recorder resumes. If it was never asked, the
        // camera request starts, and its grant path resumes the recorder through setupCamera
        // because _active is now true. After a denial nothing is requested.
        if (_permissionGranted) {
            _recorderCoordinator.onLifecycleResume()
        } else if (!_permissionDenied) {
            setupCameraWithPermissionCheck()
        }

        // Resets the notes layout to its no-keyboard form before observing new heights; this takes
        // effect only in NOTES state.
        onKeyboardHeightChanged(0)
        _keyboardHeightProvider.keyboardHeightObserver = this
        // Started through post, so it runs on the main thread after this callback returns rather
        // than during it.
        viewLayout.root.post { _keyboardHeightProvider.start() }
    }

    override fun willBecomeInactive() {
        super.willBecomeInactive()
        _active = false
        // The recorder pauses and keyboard updates stop reaching this fragment. The provider
        // itself is closed only in onDestroy.
        _recorderCoordinator.onLifecyclePause()
        _keyboardHeightProvider.keyboardHeightObserver = null
    }

    override fun didHide() {
        super.didHide()
        fuxController.hideAllTooltips()
    }

    override fun onDestroy() {
        super.onDestroy()

        // These isInitialized checks cover a fragment destroyed before viewModel was read or
        // onCreated ran, when the lateinit fields are still unset.
        if (this::_recorderCoordinator.isInitialized) {
            _recorderCoordinator.onLifecycleDestroy()
        }
        if (this::_keyboardHeightProvider.isInitialized) {
            _keyboardHeightProvider.close()
        }
    }

    override fun onKeyboardHeightChanged(height: Int) {
        // Keyboard changes only reshape the notes editor. In any other state they are ignored and
        // the stored height is not updated.
        if (viewModel.state.value != SecondsRootViewModel.State.NOTES) {
            return
        }
        updateKeyboardHeight(height)
    }

    private fun updateKeyboardHeight(height: Int) {
        // With the keyboard open, the notes root becomes the root height minus the keyboard height
        // plus the tabs height. For example, a 2000 px root, an 800 px keyboard and 150 px tabs
        // give 1350 px. The options row shows, and the text field takes focus with no hint.
        if (height > 0) {
            _notesView.noteOptionsContainerView.visibility = View.VISIBLE
            _notesView.textView.hint = ""
            _notesView.textView.requestFocus()
            _notesView.rootLayout.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                viewLayout.root.height - height + resources.getDimensionPixelSize(R.dimen.tabs_height)
            )
        } else {
            // With the keyboard closed, the hint returns, focus clears and the layout goes back to
            // full height. The options row hides only when no text is left, so a draft keeps its
            // controls.
            _notesView.textView.hint = getString(R.string.note_record_hint)
            _notesView.textView.clearFocus()
            _notesView.rootLayout.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            if (_notesView.textView.text.isNullOrBlank()) {
                _notesView.noteOptionsContainerView.visibility = View.INVISIBLE
            }
        }
        _keyboardHeight.set(height)
    }

    /**
     * Each flow is collected in the view lifecycle's scope, so collection stops with the view.
     * isRecorderViewVisible is collected twice: once to tell the recorder coordinator, and once
     * for the layout visibility.
     */
    override fun setupBindings(viewLifecycleOwner: LifecycleOwner) {
        viewModel.headerViewEntity
            .onEach { _headerView.configure(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.footerViewEntity
            .onEach { _footerView.configure(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.recorderViewEntity
            .onEach { _recorderViewLayout.configure(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.notesViewEntity
            .onEach { _notesView.configure(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.isRecorderViewVisible
            .onEach { _recorderCoordinator.onRecorderVisibilityChanged(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.isHeaderViewVisible.bindVisible(_headerView.root, viewLifecycleOwner, true)
        viewModel.isFooterViewVisible.bindVisible(_footerView.root, viewLifecycleOwner, true)
        viewModel.isNotesViewVisible.bindVisible(_notesView.rootLayout, viewLifecycleOwner, true)
        viewModel.isRecorderViewVisible.bindVisible(_recorderViewLayout.rootLayout, viewLifecycleOwner, true)
    }

    private fun setupOnClickListeners() {
        _headerView.subscriptionButtonFragmentView.setOnClickListener {
            fuxController.hideAllTooltips()
            _navigationFlow?.onMySecondsSubscriptionsClicked()
        }
        _recorderViewLayout.flipCameraButton.setOnClickListener { _recorderCoordinator.flipCamera() }
    }

    private fun setupHeaderView() {
        _headerView.shareButton.setOnClickListener { onShareButtonClicked() }
        _headerView.settingsButton.setOnClickListener {
            fuxController.hideAllTooltips()
            _navigationFlow?.onMySecondsSettingsClicked()
        }
        // Close ends playback through the base class's playbackCoordinator.
        _headerView.closeButton.setOnClickListener { playbackCoordinator.stopPlaying() }
    }

    private fun setupFooterView() {
        _footerView.textTab.setOnClickListener {
            generateHaptic()
            // The text tab switches to NOTES, which enables keyboard-driven resizing in
            // onKeyboardHeightChanged.
            viewModel.state.value = SecondsRootViewModel.State.NOTES
            analyticTracker.track(
                AnalyticSchema.Sec.RecordTabSwitch(AnalyticSchema.Properties.SecondsRecordTab.TEXT)
            )
        }

        _footerView.cameraTab.setOnClickListener {
            generateHaptic()
            // The camera tab always runs the permission check again, even after an earlier denial,
            // then shows the recorder and hides the keyboard.
            setupCameraWithPermissionCheck()
            viewModel.state.value = SecondsRootViewModel.State.RECORDER
            MPApplication.getInstance().currentActivity?.hideKeyboard(it)
            analyticTracker.track(
                AnalyticSchema.Sec.RecordTabSwitch(AnalyticSchema.Properties.SecondsRecordTab.CAMERA)
            )
        }

        _footerView.photoTab.setOnClickListener {
            generateHaptic()
            // The photo tab leaves the state unchanged. It opens the image picker once storage
            // permission allows, and the result arrives in onActivityResult.
            setupPhotoSelectionViewWithPermissionCheck()
            MPApplication.getInstance().currentActivity?.hideKeyboard(it)
            analyticTracker.track(
                AnalyticSchema.Sec.RecordTabSwitch(AnalyticSchema.Properties.SecondsRecordTab.PHOTO)
            )
        }
    }

    private fun setupNotesView() {
        // requireActivity means this must run while the fragment is attached; onCreated calls it.
        _keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        _notesView.layoutEditText.setOnClickListener {
            MPApplication.getInstance().currentActivity?.showKeyboard(_notesView.textView)
        }
        _notesView.keyboardButton.setOnClickListener {
            generateHaptic()
            MPApplication.getInstance().currentActivity?.hideKeyboard(it)
        }
        _notesView.colorButton.setOnClickListener {
            generateHaptic()
            viewModel.swapToNextNoteBackground()
        }
        _notesView.addButton.setOnClickListener {
            val text = _notesView.textView.text.toString()
            // Blank or whitespace-only text is rejected with a centered toast built from the view
            // model's message resource, and nothing is created.
            if (text.isBlank()) {
                Toast(requireContext()).makeText(
                    layoutInflater,
                    getString(viewModel.emptyNoteErrorMessageResource)
                ).apply {
                    setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    show()
                }
            } else {
                generateHaptic()
                // createSecond(text) returns the created card directly here. The card is logged
                // with its id and its color mapped through asAnalyticProperty, then passed to
                // onSecondCreated.
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.createSecond(text).also { room ->
                        analyticTracker.track(
                            AnalyticSchema.Sec.CardAdd(room.secondXid, room.color.asAnalyticProperty)
                        )
                        onSecondCreated(room)
                    }
                }
            }
        }
    }

    internal fun setupRecorderCoordinator() {
        // Recorder events: starting a recording hides tooltips, and a finished file becomes a
        // second on the main thread.
        val callback = object : SecondsRecorderCoordinatorListener {
            override fun onStartRecord() {
                fuxController.hideAllTooltips()
            }

            override fun onSecondRecorded(file: File) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // createSecond(file) yields a Result. Only on success is the second shown,
                    // passed with its file to saveSecondToMovies, and reported to the view model;
                    // a failure runs none of these.
                    viewModel.createSecond(file).getOrNull()?.let {
                        onSecondCreated(it)
                        viewModel.saveSecondToMovies(it, file)
                        viewModel.onSecondRecorded()
                    }
                }
            }
        }
        _recorderCoordinator = SecondsRecorderCoordinator(
            _recorderViewLayout,
            requireContext().filesDir,
            callback
        )
    }

    /**
     * Null, as from a failed import, is ignored. Text cards also clear the editor, collapse the
     * keyboard layout and return to RECORDER. Every created second triggers the delayed scroll and
     * the analytics record call.
     */
    internal fun onSecondCreated(second: SecondRoom?) {
        if (second != null) {
            if (second.type == Type.Card) {
                _notesView.textView.setText("")
                _notesView.textView.clearFocus()
                updateKeyboardHeight(0)
                MPApplication.getInstance().currentActivity?.hideKeyboard(_notesView.textView)
                viewModel.state.value = SecondsRootViewModel.State.RECORDER
            }
            // scroll to the end after a slight delay
            Handler(Looper.getMainLooper()).postDelayed({
                playbackRecyclerView.smoothScrollToLast()
            }, 250L)

            // Skipped when no activity is attached, since the repository comes from the activity's
            // app component.
            activity?.let {
                SecondsAnalytics.instance.secondsRecord(it.appComponent.secondsRepository)
            }
        }
    }

    private fun onShareButtonClicked() {
        _navigationFlow?.onMySettingsShareALinkClicked()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 22 is the request code that setupPhotoSelectionView passes to startActivityForResult.
        // Other codes and non-OK results are ignored.
        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                data?.data?.let { videoUri ->
                    val outputFile = File.createTempFile("SPI", "mp4", requireContext().cacheDir)
                    SecondsPhotoImporter(requireContext()).import(
                        videoUri,
                        outputFile
                    ) { importedFile ->
                        importedFile?.let {
                            lifecycleScope.launch(Dispatchers.Main) {
                                viewModel.createSecond(it).apply {
                                    // Success and failure are both tracked, the failure with its
                                    // message or a fallback. getOrNull passes null on failure,
                                    // which onSecondCreated ignores.
                                    fold(
                                        onSuccess = { second ->
                                            analyticTracker.track(
                                                AnalyticSchema.Sec.PhotoImport(
                                                    second.secondXid,
                                                    false
                                                )
                                            )
                                        },
                                        onFailure = { error ->
                                            analyticTracker.track(
                                                AnalyticSchema.Sec.PhotoImportError(
                                                    false,
                                                    error.message ?: "Unknown error"
                                                )
                                            )
                                        }
                                    )
                                    onSecondCreated(getOrNull())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override val uiMode: UiMode get() = UiMode.SECONDS

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the dispatcher's two-argument overload, which routes by request code to the
        // annotated methods.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = Build.VERSION_CODES.Q)
    fun copyMediaFile(secondIntf: SecondIntf) {
        // The export runs in the activity's lifecycle scope rather than the fragment's, and reads
        // the second's content through the view model's content repository.
        requireActivity().lifecycleScope.launch {
            SecondsUtils.exportToPublicDeviceStorage(
                requireContext(),
                viewModel.contentRepository,
                secondIntf
            )
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalPermissionDenied() {
        // Denial and never-ask-again both lead to the same settings prompt.
        openPermissionSettings(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalPermissionNeverAskAgain() {
        openPermissionSettings(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun setupCamera() {
        // Granted: if the screen is already active the recorder resumes now; otherwise the next
        // didBecomeActive resumes it.
        _permissionGranted = true
        _permissionDenied = false

        if (_active) {
            _recorderCoordinator.onLifecycleResume()
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionsDenied() {
        // Recorded so that didBecomeActive stops asking again; the camera tab can still ask.
        _permissionGranted = false
        _permissionDenied = true
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, maxSdkVersion = Build.VERSION_CODES.Q)
    fun setupPhotoSelectionView() {
        // Content picker restricted to images; the result comes back to onActivityResult with
        // request code 22.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
        }
        startActivityForResult(intent, 22)
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun onReadExternalPermissionsDenied() {
        openPermissionSettings(arrayOf("android.permission.READ_EXTERNAL_STORAGE", "MEDIA_PICKER"))
    }

    private fun openPermissionSettings(permissions: Array<String>) {
        PermissionsUtils.promptOpenPermissionSettingsForSeconds(
            requireContext(),
            permissions
        ) { openSettings, _ ->
            if (openSettings) {
                // Only an affirmative answer opens the system app details settings; the second
                // callback value is ignored.
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:co.prisator.marcopolo")
                    )
                )
            }
        }
    }
}
