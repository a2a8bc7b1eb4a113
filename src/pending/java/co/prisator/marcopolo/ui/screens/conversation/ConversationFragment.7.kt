package co.prisator.marcopolo.ui.screens.conversation

import android.Manifest
import android.animation.LayoutTransition
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.hbmx.VideoPlayerIntf
import co.prisator.hbmx.mp.AutoplayControllerDelegateIntf
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationController
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackController
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadViewModelDelegate
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderHintOverlayView
import co.prisator.marcopolo.utils.DialogChoices
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.showKeyboard
import co.prisator.marcopolo.utils.showSingleSelectMultiItemAlert
import co.prisator.marcopolo.utils.submitPermissionAnalytics
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * Conversation screen host that wires the player, recorder, scratchpad, header and photo editor
 * together. Storage permission for the gallery is handled through PermissionsDispatcher
 * annotations, which generate the request and result routing.
 */
@RuntimePermissions
class ConversationFragment : BaseFragmentWithListener<ConversationFragment.OnConversationInteractionListener>(),
    VideoPoloPlayerFragment.OnPlayerTransitionsListener,
    VideoPoloPlayerFragment.OnPlayerInteractionListener,
    VideoPoloPlayerFragment.OnPlayerTranscriptListener,
    NoteSharePlaybackController.OnNotePlayerTransitionsListener,
    NoteSharePlaybackController.QuickReplyListener,
    NoteShareCreationController.OnNoteCreationTransitionsListener,
    RecorderFragment.OnRecorderTransitionsListener,
    StorylineFragment.OnStorylineInteractionListener,
    ConversationControllerDelegate,
    RecorderFragment.RecorderFragmentInteractionListener,
    ScratchpadViewModelDelegate,
    StorylineFragment.BackgroundAudioDelegate,
    BackgroundAudioPlaybackCoordinator,
    LogProducer {

    @Suppress("LateinitUsage")
    internal lateinit var _view: ConversationFragmentView
    internal var _conversation: Conversation? = null
    @Suppress("LateinitUsage")
    private lateinit var _conversationHeaderController: ConversationHeaderController
    @Suppress("LateinitUsage")
    internal lateinit var _player: MessagePlayerFragment
    @Suppress("LateinitUsage")
    private lateinit var _recorder: RecorderFragment
    /**
     * NONE until the first real configuration is set.
     */
    private val configuration = Property<Configuration>(Configuration.NONE)
    private val _subscriptionPlanFeatures = SubscriptionPlanFeatures()

    // Photo
    @Suppress("LateinitUsage")
    private lateinit var _photoEditor: PhotoOverlayEditor
    private var _photoPoloPermissionRequest: PermissionRequest? = null

    // Scratchpad

    private fun setScratchpadVisible(shouldBeVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden scratchpad takes no layout space.
        _view.scratchpadViewBinding.root.isGone = !shouldBeVisible
        // The keyboard opens only when showing, the plan enables scratchpad and the controller
        // asks for it. Every other case, including hiding, closes it.
        if (shouldBeVisible && _subscriptionPlanFeatures.scratchpadEnabled && conversationController.showScratchpadKeyboardOnScratchpadShow) {
            requireActivity().showKeyboard(_view.scratchpadViewBinding.scratchpadNotesText)
        } else {
            requireActivity().hideKeyboard(_view.scratchpadViewBinding.scratchpadNotesText)
        }
        _conversationHeaderController.setIsScratchpadButtonSelected(shouldBeVisible)
    }

    private fun configureScratchpadLayoutAnimations() {
        val scratchpadView = _view.scratchpadViewBinding.root as ViewGroup
        scratchpadView.layoutTransition.apply {
            setDuration(150)
            // CHANGING is off by default in LayoutTransition. Without it, size changes inside the
            // scratchpad jump instead of animating over 150 ms.
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    private fun setScratchpadMarginBottom(@Px marginBottom: Int) {
        val scratchpadViewLayoutParams =
            _view.scratchpadViewBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        scratchpadViewLayoutParams.bottomMargin = marginBottom
        // Reassigning the params requests a relayout, which changing the field in place does not.
        _view.scratchpadViewBinding.root.layoutParams = scratchpadViewLayoutParams
    }

    private fun layoutScratchpadForPlusUpsell() {
        val scratchpadView = _view.scratchpadViewBinding.root
        val layoutParams = scratchpadView.layoutParams
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.scratchpad_upsell_height)
        scratchpadView.layoutParams = layoutParams
    }

    // State Management

    enum class Configuration {
        WELCOME, PREVIEW, PRERECORD, RECORDING, PLAYING, PAUSED,
        NOTE_PLAYING, NOTE_CREATION,
        PHOTO_POLO_PLAYING, PHOTO_POLO_PAUSED, PHOTO_POLO_PREVIEW,
        SECONDS_REPLY_PLAYING, SECONDS_REPLY_PAUSED,
        CARD_REPLY_PLAYING, CARD_REPLY_PAUSED,
        INVITE_EDITOR,
        BROADCAST_IDLE, BROADCAST_INVITED, NONE
    }

    interface OnConversationInteractionListener {
        fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext)

        fun onConversationSecondClicked_IT_CKqA(userXid: String)

        fun onIntroMessageRecorded(conversation: Conversation)

        fun onNoteRequestSecondsLinkClicked(senderId: String)
    }

    // Auto Play
    private var autoplayController: AutoplayControllerIntf? = null
    /**
     * Must be assigned before onBackgroundAudioServiceConnected runs, which reads it.
     */
    private lateinit var _autoplayControllerDelegate: AutoplayControllerDelegateIntf

    private fun onBackgroundAudioServiceConnected(
        autoplayController: AutoplayControllerIntf?,
        videoPlayer: VideoPlayerIntf
    ) {
        log.info("fragment $this autoplay $autoplayController player $videoPlayer")
        this.autoplayController = autoplayController
        // The delegate is attached before the player is connected. A null controller gets no
        // delegate and null is passed on to the player.
        this.autoplayController?.setDelegate(_autoplayControllerDelegate)
        _player.connectAutoplayController(this.autoplayController, videoPlayer)
    }

    private fun adjustForKeyboard(keyboardHeightPixels: Int) {
        // Negative heights are clamped to 0 before reaching the views.
        _view.inviteEditorView.onKeyboardHeightChanged(keyboardHeightPixels.coerceAtLeast(0))
        // Live text follows the keyboard unless live texts are UNAVAILABLE for this conversation.
        // A null conversation counts as unavailable.
        if (_conversation?.let { conversation ->
                _subscriptionPlanFeatures.liveTextsAvailabilityForConversation(conversation) !=
                    SubscriptionPlanFeatures.UpsellFeatureAvailability.UNAVAILABLE
            } == true) {
            _view.header.liveTextInputView.onKeyboardHeightChanged(keyboardHeightPixels.coerceAtLeast(0))
        }
        // Hide the feature slider while the keyboard is showing.
        if (configuration.get() == Configuration.NOTE_CREATION) {
            // The slider comes back only once the keyboard height is 0 or less.
            _view.recorderControlsView.setFeatureSliderVisibility(
                keyboardHeightPixels <= 0,
                true
            )
        }
    }

    private fun configureTitleClickListener() {
        _view.titleLayout.setOnClickListener { showInfo(ConversationAnalytics.ConversationUserInfoReferrer.CONVERSATION) }
    }

    // Photo polo capture and permissions
    private fun showCameraChoicesDialog() {
        val choices = DialogChoices.Builder(requireContext())
            .add(R.string.photo) { _, _ ->
                _view.setSelectingPhotoForPolo(true)
                _photoEditor.captureFromDeviceCamera(23)
            }
            .add(R.string.video) { _, _ ->
                requireActivity().runOnUiThread {
                    val videoCaptureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    // Capture starts only when some app handles ACTION_VIDEO_CAPTURE; otherwise
                    // choosing video does nothing.
                    if (videoCaptureIntent.resolveActivity(requireActivity().packageManager) != null) {
                        _photoEditor.conversation = _conversation
                        // Started from the activity, so the result with code 24 is delivered to
                        // the activity's onActivityResult, not this fragment's.
                        requireActivity().startActivityForResult(
                            videoCaptureIntent,
                            24
                        )
                    }
                }
            }
            .build()
        requireActivity().showSingleSelectMultiItemAlert(
            getString(R.string.media_picker_camera_dialog_title),
            getString(R.string.media_picker_camera_dialog_message),
            choices,
            R.string.cancel
        )
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result is recorded, tagged as coming from the conversation screen,
        // before it is dispatched.
        submitPermissionAnalytics(
            this,
            permissions,
            grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.CONVO
        )
        // Forwards to the PermissionsDispatcher-generated handler, which calls the
        // @NeedsPermission, @OnPermissionDenied or @OnNeverAskAgain method for the matching
        // request.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * With maxSdkVersion = Q, Android 11 and later never request this permission and run
     * selectFromGallery directly.
     */
    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = Build.VERSION_CODES.Q
    )
    fun selectFromGallery() {
        _view.setSelectingPhotoForPolo(true)
        _photoEditor.conversation = _conversation

        _photoEditor.selectFromGallery(
            16,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.wrap()
            } else {
                requireActivity().wrap()
            }
        )
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForStorage(request: PermissionRequest) {
        // Kept so the hint's button can continue this same request instead of opening settings.
        _photoPoloPermissionRequest = request
        showPermissionAskingHint()
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        // Cleared so a later tap on the hint's button opens app settings, because the system will
        // no longer show the prompt.
        _photoPoloPermissionRequest = null
        showPermissionAskingHint()
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalPermissionDenied() {
        showPermissionAskingHint()
    }

    private fun showPermissionAskingHint() {
        _recorder.showHintOverlay(
            RecorderHintOverlayView.Settings(
                R.drawable.photo_picker_hint_icon,
                null,
                getString(R.string.recorder_photo_polo_mode_rationale_message),
                getString(R.string.recorder_hd_mode_open_settings_button)
            ),
            null,
            {
                // While a pending request exists, the button resumes the system prompt. After
                // never-ask-again the request is cleared, so the only route left is the app's
                // settings page.
                _photoPoloPermissionRequest?.proceed() ?: openAppSettings()
            }
        )
    }

    private fun cleanupBroadcastFragments() {
        // Fragment transactions are not allowed on a destroyed manager, so nothing is dismissed
        // then.
        if (childFragmentManager.isDestroyed)
            return

        // Dismiss any open broadcast bottom sheet
        (childFragmentManager.findFragmentByTag("BroadcastCoownerBottomSheet") as? DialogFragment)?.dismiss()
        (childFragmentManager.findFragmentByTag("BroadcastInvitedDirectBottomSheet") as? DialogFragment)?.dismiss()
        (childFragmentManager.findFragmentByTag("BroadcastPrivateMessagesBottomSheet") as? BottomSheetDialogFragment)?.dismiss()
        (childFragmentManager.findFragmentByTag("BroadcastInteractionDrawer") as? BottomSheetDialogFragment)?.dismiss()
        (parentFragmentManager.findFragmentByTag("VideoResponsePlayerDialogFragment") as? DialogFragment)?.dismiss()
    }

    private fun openAppSettings() {
        // Opens this app's details page in system settings, where a permission denied for good can
        // be granted by hand.
        requireActivity().startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:co.prisator.marcopolo")
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Editor state rides in the fragment's bundle and is read back in onViewStateRestored.
        _photoEditor.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // savedInstanceState is null on a fresh start and is passed to the editor as is.
        _photoEditor.onRestoreInstanceState(savedInstanceState)
    }
}
