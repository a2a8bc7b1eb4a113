/*
 * Runs a two-page flow for creating a broadcast: a start page with create and learn-more buttons,
 * then a naming page where the user types a name and picks an icon. onCreate reads the launch
 * extras written by buildStartIntent and passes them to a view model factory, then wires observed
 * view model values to the progress display, the icon preview and the edit overlay. Icon picking
 * goes through a GroupIconEditor whose camera and gallery paths are gated by PermissionsDispatcher
 * checks. The editor and view model state are saved and restored together, and activity results
 * are forwarded to the editor. Creation succeeds by returning result extras and finishing, or
 * fails with a toast.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.CreateBroadcastActivityBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.bindVisibility
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.setContentView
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
class CreateBroadcastActivity : BaseNotificationActionBarActivity() {
    private lateinit var _binding: CreateBroadcastActivityBinding
    private lateinit var _viewModel: CreateBroadcastViewModel
    private lateinit var _iconEditor: GroupIconEditor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setActionBarVisible(this, false)
        _binding = CreateBroadcastActivityBinding.inflate(layoutInflater)
        setContentView(_binding)

        // The enum ordinal is stored under the enum's qualified class name. A missing extra gives
        // -1, which becomes null, so the !! throws; the activity therefore cannot start without
        // this extra. For example, ordinal 2 maps to the third enum constant.
        val sourceOfInteraction = intent.getIntExtra(SenderSourceOfInteraction::class.qualifiedName, -1)
            .takeIf { it != -1 }
            ?.let {
                SenderSourceOfInteraction::class.java.enumConstants?.get(it)
            }!!
        // This can be null, since buildStartIntent accepts a null array and passes it through
        // unchanged.
        val usersToPreselectIds = intent.getIntArrayExtra(USERS_TO_PRESELECT_IDS)
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes, so the factory arguments only take effect on first creation.
        _viewModel = ViewModelProvider(this, CreateBroadcastViewModel.Factory(sourceOfInteraction, usersToPreselectIds))[CreateBroadcastViewModel::class.java]
        _iconEditor = GroupIconEditor(this)
        // The value 0 means no progress; any other value is passed to showProgress as the text to
        // display.
        _viewModel.showProgress.observe(this) { progressText ->
            if (progressText != 0) {
                showProgress(progressText)
            } else {
                hideProgress()
            }
        }
        val headerCancelButton = _binding.headerCancelButton
        headerCancelButton.setOnClickListener {
            ActivityUtils.hideKeyboard(headerCancelButton)
            cancel()
        }
        val headerCreateButton = _binding.headerCreateButton
        headerCreateButton.setOnClickListener {
            ActivityUtils.hideKeyboard(headerCreateButton)
            createBroadcast(_binding.createBroadcastNamingPage.nameEditText.text.toString())
        }
        val createBroadcastStartPage = _binding.createBroadcastStartPage
        createBroadcastStartPage.createButton.setOnClickListener {
            goToNamingPage()
        }
        createBroadcastStartPage.learnMoreButton.setOnClickListener {
            goToLearnMore()
        }
        val createBroadcastNamingPage = _binding.createBroadcastNamingPage
        // Each new image source replaces the drawee controller with one built for that URI, using
        // the small image cache. A null source yields a null URI.
        _viewModel.imageSource.observe(this) {
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(it?.uri)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .build()
            val draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .build()
            createBroadcastNamingPage.broadcastDraweeView.controller = draweeController
        }
        _viewModel.showEdit.bindVisibility(
            createBroadcastNamingPage.editVisibilityGroup,
            createBroadcastNamingPage.addOverlay,
            this
        )
        createBroadcastNamingPage.nameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The create button is enabled only for non-blank text, so a name of "   " leaves
                // it disabled.
                headerCreateButton.isEnabled = !s.isNullOrBlank()
                // Empty field keeps the hint start-aligned; typed names are centered
                createBroadcastNamingPage.nameEditText.gravity =
                    if (s == null || s.isEmpty()) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
            }
        })
        // Icon data chosen in the editor is handed to the view model only after asserting that
        // this runs on the main thread.
        _iconEditor.setNewIconListener { xid, data ->
            PlatformUtils.AssertMainThread()
            _viewModel.setImageData(xid, data)
        }
        _iconEditor.setNewGifListener { gifUrl ->
            _viewModel.setGifUrl(gifUrl)
        }
        // The first editor callback takes the camera path and the second takes the gallery path.
        // Both go through the storage permission check first.
        createBroadcastNamingPage.broadcastDraweeView.setOnClickListener {
            _iconEditor.editGroupIcon(
                null,
                { _, _ -> checkForWritePermissionsWithPermissionCheck(true) },
                { _, _ -> checkForWritePermissionsWithPermissionCheck(false) },
                false,
                TileImageAnalytics.Source.GroupInfo
            )
        }
    }

    override fun willShow() {
        super.willShow()

        val createBroadcastNamingPage = _binding.createBroadcastNamingPage
        // The keyboard is reopened only if the name field already had focus. The 100 ms delay
        // posts it to the main thread after the screen is shown.
        if (createBroadcastNamingPage.nameEditText.hasFocus()) {
            PlatformUtils.runOnMain({ ActivityUtils.showKeyboard(createBroadcastNamingPage.nameEditText) }, Duration.ofMillis(100))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // State is saved as editor first, then view model. onRestoreInstanceState restores in the
        // same order.
        _iconEditor.onSaveInstanceState(outState)
        _viewModel.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        _iconEditor.onRestoreInstanceState(savedInstanceState)
        _viewModel.onRestoreInstanceState(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwarded so the editor receives the camera and gallery results it requested with the
        // RequestCode.IMAGE_EDITOR_* codes.
        _iconEditor.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        submitPermissionAnalytics(permissions, grantResults)
        // After analytics, the PermissionsDispatcher-generated overload routes the grant result to
        // the annotated methods in this class.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun capturePhoto() {
        // Reached only through capturePhotoWithPermissionCheck, once CAMERA is granted.
        _iconEditor.captureFromDeviceCamera(RequestCode.IMAGE_EDITOR_PHOTO)
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    override fun showRationaleForCamera(request: PermissionRequest) {
        super.showRationaleForCamera(request)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.CAMERA)
    }

    /**
     * Storage permission is requested only up to SDK 29; on newer versions this body runs without
     * a prompt. For takePhoto, a second check then chains the CAMERA request.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    fun checkForWritePermissions(takePhoto: Boolean) {
        if (takePhoto) capturePhotoWithPermissionCheck() else _iconEditor.selectFromGallery(RequestCode.IMAGE_EDITOR_GALLERY)
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    override fun showRationaleForStorage(request: PermissionRequest) {
        // Reuses the base class's chat-tile wording for the storage rationale.
        super.showRationaleForStorageChatTile(request)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override val uiMode: UiMode get() {
        return UiMode.NONE
    }

    /**
     * The editor is passed along so the view model can read the chosen icon during creation.
     */
    private fun createBroadcast(name: String) {
        _viewModel.createBroadcast(
            name,
            _iconEditor,
            ::onBroadcastCreationSucceeded,
            ::onBroadcastCreationFailed
        )
    }

    /**
     * The caller receives the source ordinal, the new conversation xid and the preselected user
     * ids under these keys, with the ResultCode.OkShowCreateBroadcast code.
     */
    private fun onBroadcastCreationSucceeded(conversation: Conversation) {
        setResult(
            ResultCode.OkShowCreateBroadcast,
            Intent().apply {
                putExtra(SenderSourceOfInteraction::class.qualifiedName, _viewModel.sourceOfInteraction.ordinal)
                putExtra("BROADCAST_CREATE_CONVERSATION_ID", conversation.xid)
                putExtra("BROADCAST_CREATE_USER_TO_PRESELECT_IDS", _viewModel.usersToPreselectIDs)
            }
        )
        finish()
    }

    /**
     * The activity stays open, so the user can retry with the same name and icon.
     */
    private fun onBroadcastCreationFailed() {
        Toast(this).makeTextMultiLine(
            layoutInflater,
            getString(R.string.broadcast_creating_group_error_dialog_title),
            getString(R.string.broadcast_creating_group_error_dialog_msg),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun goToNamingPage() {
        val binding = _binding
        // The create header button becomes visible only on the naming page. Its enabled state
        // comes from the text watcher.
        binding.createBroadcastSwitcher.displayedChild = NAMING_PAGE
        binding.headerCreateButton.visibility = View.VISIBLE
        tryShowKeyboard()
    }

    private fun goToLearnMore() {
        // The !! throws if the application environment has not been set.
        startActivity(WebViewActivity.buildStartIntent(this, R.string.broadcast_help_title, MPApplication.getInstance().environment!!.broadcastLearnMoreURL))
    }

    private fun tryShowKeyboard() {
        val createBroadcastNamingPage = _binding.createBroadcastNamingPage
        // The keyboard is shown only if the field actually took focus.
        if (createBroadcastNamingPage.nameEditText.requestFocus()) {
            ActivityUtils.showKeyboard(createBroadcastNamingPage.nameEditText)
        }
    }

    private fun cancel() {
        // The Canceled result tells the caller that no broadcast was made.
        setResult(ResultCode.Canceled)
        finish()
    }

    companion object {
        private const val NAMING_PAGE = 1
        private const val USERS_TO_PRESELECT_IDS = "USERS_TO_PRESELECT_IDS"

        /**
         * Writes the same two extras that onCreate reads: the ordinal under the enum's qualified
         * name, and the optional user ids.
         */
        fun buildStartIntent(context: Context, sourceOfInteraction: SenderSourceOfInteraction, usersToPreselectIDs: IntArray?): Intent {
            return BaseActivityLoadIntent(context, CreateBroadcastActivity::class.java).apply {
                putExtra(SenderSourceOfInteraction::class.qualifiedName, sourceOfInteraction.ordinal)
                putExtra(USERS_TO_PRESELECT_IDS, usersToPreselectIDs)
            }
        }
    }
}
