/*
 * Collects a name and an optional icon for a new broadcast, asks the view model to create it, and
 * returns the new conversation's id to the caller. onCreate reads the source of interaction and an
 * optional topic from the start intent and builds the view model with them. It then wires the
 * toolbar, the observers and the listeners, and requests keyboard focus. The action button is
 * enabled only while the name is non-blank; pressing it hands the text and the icon editor to the
 * view model, whose callbacks finish the screen with code 8 or show a toast. Tapping the image
 * passes through generated permission checks before a camera capture or gallery pick, and the
 * results come back through the icon editor.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.BroadcastNamingActivityBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.broadcast.create.topics.Topic
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.bindVisibility
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showKeyboard
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.time.Duration
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class BroadcastNamingActivity : BaseActionBarActivity() {

    companion object {
        private const val SOURCE_OF_INTERACTION = "SOURCE_OF_INTERACTION"
        private const val TOPIC = "TOPIC"

        /**
         * The source is stored as its enum ordinal, which onCreate maps back through values(). The
         * topic is read back with getSerializableExtra.
         */
        fun buildStartIntent(
            context: Context,
            sourceOfInteraction: SenderSourceOfInteraction,
            topic: Topic? = null
        ): Intent {
            return BaseActivityLoadIntent(context, BroadcastNamingActivity::class.java).apply {
                putExtra(SOURCE_OF_INTERACTION, sourceOfInteraction.ordinal)
                putExtra(TOPIC, topic)
            }
        }
    }

    private lateinit var _viewBinding: BroadcastNamingActivityBinding
    private lateinit var _analytics: BroadcastAnalytics
    private lateinit var _iconEditor: GroupIconEditor
    private lateinit var _viewModel: BroadcastNamingViewModel
    private lateinit var _sourceOfInteraction: SenderSourceOfInteraction

    override val uiMode: UiMode = UiMode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = BroadcastNamingActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)

        // Handle Activity Back.
        addOnBackPressedCallback {
            setResult(RESULT_OK)
            finish()
        }

        ActivityUtils.setActionBarVisible(this, false)

        intent.apply {
            // A missing extra yields -1, which takeIf turns into null, so the !! throws. The
            // activity therefore needs an intent from buildStartIntent. For example, ordinal 2
            // becomes values()[2].
            val sourceOfInteractionIndex = getIntExtra(SOURCE_OF_INTERACTION, -1)
            _sourceOfInteraction = sourceOfInteractionIndex.takeIf { it != -1 }
                ?.let { SenderSourceOfInteraction.values()[it] }!!

            @Suppress("DEPRECATION")
            val topic = getSerializableExtra(TOPIC) as? Topic

            // The factory passes the source and topic into the view model. ViewModelProvider
            // returns the existing instance after recreation rather than building a new one.
            val viewModelFactory = BroadcastNamingViewModel.Factory(_sourceOfInteraction, topic)
            _viewModel = ViewModelProvider(
                this@BroadcastNamingActivity,
                viewModelFactory
            ).get(BroadcastNamingViewModel::class.java)
        }

        _analytics = BroadcastAnalytics()
        _iconEditor = GroupIconEditor(this)

        // This runs on every onCreate, so a recreated activity logs the show event again.
        _analytics.createShow(_sourceOfInteraction)

        // Order matters here. The toolbar first disables the action, and then configureUI attaches
        // the text watcher before any topic prefill. The prefill's setText therefore re-enables
        // the button.
        configureToolbar()
        configureUI()
        configureClickListeners()
        tryShowKeyboard()
    }

    private fun configureUI(): Unit = with(_viewBinding) {

        with(_viewModel) {
            // A null source gives a null uri. The controller autoplays animations, so a chosen GIF
            // animates in place.
            imageSource.observe(this@BroadcastNamingActivity) {
                val request = ImageRequestBuilder
                    .newBuilderWithSource(it?.uri).setCacheChoice(ImageRequest.CacheChoice.SMALL).build()
                val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build()
                draweeImageView.controller = controller
            }
            // A value of 0 means hide the progress. Any other value is passed on as the string
            // resource for the progress message.
            showProgress.observe(this@BroadcastNamingActivity) { progressStringId ->
                if (progressStringId != 0) {
                    this@BroadcastNamingActivity.showProgress(progressStringId!!)
                } else {
                    this@BroadcastNamingActivity.hideProgress()
                }
            }
            showEdit.bindVisibility(
                editVisibilityGroup,
                addOverlay,
                this@BroadcastNamingActivity
            )
        }

        nameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Enabling uses blank while gravity uses empty. For example, "  " is centered but
                // leaves the button disabled.
                toggleActionButton(!s.isNullOrBlank())
                nameEditText.gravity = if (s.isNullOrEmpty()) {
                    Gravity.START or Gravity.CENTER_VERTICAL
                } else {
                    Gravity.CENTER
                }
            }
        })

        // If user was coming from topic list, prefill the editText with topic name
        // if the user choose custom, we will just leave empty.
        when (val topic = _viewModel.topic) {
            // Null and the two custom topics leave the field empty. Any other topic prefills its
            // title, which fires afterTextChanged and enables the action.
            null, Topic.CUSTOM_F_F, Topic.CUSTOM_IMPACT -> {}
            else -> {
                nameEditText.setText(topic.title, TextView.BufferType.EDITABLE)
            }
        }

        // The editor's chosen icon id or file goes to the view model, which updates imageSource
        // and so the observer above.
        _iconEditor.setNewIconListener { existingIconXId, file ->
            PlatformUtils.AssertMainThread()
            _viewModel.setImageData(existingIconXId, file)
        }

        _iconEditor.setNewGifListener {
            _viewModel.setGifUrl(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The icon editor's state is saved next to the view model's so that a pick in progress
        // survives recreation.
        _iconEditor.onSaveInstanceState(outState)
        _viewModel.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        _iconEditor.onRestoreInstanceState(savedInstanceState)
        _viewModel.onRestoreInstanceState(savedInstanceState)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets the icon editor consume camera (17) and gallery (16) results started
        // from this screen.
        _iconEditor.onActivityResult(requestCode, resultCode, data)
    }

    override fun didBecomeActive() {
        super.didBecomeActive()

        // This can run before onCreate has inflated the binding, so it returns early in that case.
        if (!::_viewBinding.isInitialized) return

        if (_viewBinding.nameEditText.hasFocus()) {
            // The keyboard is shown 100 ms later, and only if the name field still holds focus.
            PlatformUtils.runOnMain({ this.showKeyboard(_viewBinding.nameEditText) }, Duration.ofMillis(100))
        }
    }

    private fun configureToolbar() {
        toggleActionButton(false)

        _viewBinding.toolbar.apply {
            setBackButtonVisibility(true)
            setActionText(getString(R.string.broadcast_create))
            backBtn.setOnClickListener {
                _analytics.createCancel(_sourceOfInteraction)
                hideKeyboard(it)
                cancel()
            }
            action.setOnClickListener {
                hideKeyboard(it)
                createBroadcast(_viewBinding.nameEditText.text.toString())
            }
        }
    }

    private fun toggleActionButton(enable: Boolean) {
        // The enabled state uses summer_sky and the disabled state uses gull. Both use the same
        // font size.
        _viewBinding.toolbar.action.isEnabled = enable
        if (enable) {
            _viewBinding.toolbar.configureActionTextAppearance(
                R.color.summer_sky,
                R.dimen.font_17, false
            )
        } else {
            _viewBinding.toolbar.configureActionTextAppearance(
                R.color.gull,
                R.dimen.font_17, false
            )
        }
    }

    private fun configureClickListeners() = with(_viewBinding) {
        draweeImageView.setOnClickListener {
            // The first callback asks for a camera capture (true) and the second for a gallery
            // pick (false). Both go through the generated wrapper, which checks storage permission
            // before calling checkForWritePermissions.
            _iconEditor.editGroupIcon(
                null,
                { _, _ ->
                    this@BroadcastNamingActivity.checkForWritePermissionsWithPermissionCheck(true)
                },
                { _, _ ->
                    this@BroadcastNamingActivity.checkForWritePermissionsWithPermissionCheck(false)
                },
                false,
                TileImageAnalytics.Source.GroupInfo
            )
        }
    }

    // region Broadcast Creation
    private fun createBroadcast(enteredText: String) {
        // The view model receives the icon editor so it can use the chosen image, and it reports
        // back through exactly one of the two callbacks.
        _viewModel.createBroadcast(
            enteredText,
            _sourceOfInteraction,
            _iconEditor,
            this::onBroadcastCreationSucceeded,
            this::onBroadcastCreationFailed
        )
    }

    private fun onBroadcastCreationSucceeded(conversation: Conversation) {
        val resultIntent = Intent().apply {
            putExtra(SOURCE_OF_INTERACTION, _viewModel.sourceOfInteraction.ordinal)
            putExtra("BROADCAST_CREATE_CONVERSATION_ID", conversation.xid)
        }
        // Result code for a successfully created broadcast
        setResult(8, resultIntent)
        finish()
    }

    private fun onBroadcastCreationFailed() {
        // On failure the activity stays open, so the user can edit and retry.
        Toast(this).makeTextMultiLine(
            layoutInflater,
            getString(R.string.broadcast_creating_group_error_dialog_title),
            getString(R.string.broadcast_creating_group_error_dialog_msg),
            Toast.LENGTH_LONG
        ).show()
    }
    // endregion

    // region Input
    private fun tryShowKeyboard() {
        with(_viewBinding.nameEditText) {
            // requestFocus may return false, and in that case no keyboard is shown.
            val focused = requestFocus()
            if (focused) {
                this@BroadcastNamingActivity.showKeyboard(this)
            }
        }
    }
    // endregion

    // region Other
    private fun cancel() {
        // The cancel analytics event is logged and RESULT_CANCELED is set before back dispatching
        // runs.
        _analytics.startCancel(_sourceOfInteraction)
        setResult(RESULT_CANCELED)
        onBackPressedDispatcher.onBackPressed()
    }
    // endregion

    // region Permissions
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Analytics are recorded before the generated handler runs the granted, rationale or
        // never-ask path.
        submitPermissionAnalytics(
            permissions,
            grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.SHARECAST_NAMING
        )

        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * This runs only after CAMERA is granted, and it is reached from checkForWritePermissions when
     * takePhoto is true.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun capturePhoto() {
        // Request code for a camera capture
        _iconEditor.captureFromDeviceCamera(17)
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    override fun showRationaleForCamera(request: PermissionRequest) {
        super.showRationaleForCamera(request)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraNeverAskAgain() {
        // After a permanent denial, the user is prompted to open the permission settings instead.
        promptOpenPermissionSettings(Manifest.permission.CAMERA)
    }

    /**
     * The storage permission is required only up to Q (API 29). A camera capture then chains a
     * second, separate CAMERA check.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = Build.VERSION_CODES.Q)
    fun checkForWritePermissions(takePhoto: Boolean) {
        if (takePhoto) {
            this.capturePhotoWithPermissionCheck()
        } else {
            // Request code for a gallery pick
            _iconEditor.selectFromGallery(16)
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    override fun showRationaleForStorage(request: PermissionRequest) {
        // The storage rationale reuses the base class's chat-tile wording.
        super.showRationaleForStorageChatTile(request)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    // endregion
}
