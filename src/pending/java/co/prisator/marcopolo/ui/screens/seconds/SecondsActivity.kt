/*
 * Runs the Seconds recorder screen. On creation it sends a user with no signed-in account to the
 * launch flow. Otherwise it builds a SecondsRecorderView driven by a SecondsRecorderViewModel,
 * which is assembled from the recorder repository, a media import view model, an activity-scoped
 * playback view model and an onboarding view model. The view calls back through
 * SecondsRecorderViewDelegate to open contact pickers, album playback, permission screens and
 * settings, and results from those screens come back through onActivityResult. Base-class
 * lifecycle hooks drive the view and attach or detach keyboard-height tracking, while
 * PermissionsDispatcher guards the storage write used for media export.
 */
package co.prisator.marcopolo.ui.screens.seconds

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SecondsSubscriptionType
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.screens.seconds.onboarding.SecondsLearnMoreActivity
import co.prisator.marcopolo.ui.screens.seconds.onboarding.SecondsOnboardingViewModel
import co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker.SecondsContactPickerActivity
import co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker.SecondsContactPickerActivityViewModel
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackActivity
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewDelegate
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewModel
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewModelFactory
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightObserver
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecorderView
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecorderViewModel
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsSubscribersViewModel
import co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport.SecondsImportFacilitator
import co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport.SecondsImportFacilitatorIntf
import co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport.SecondsMediaPickerImportViewModel
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsPlaybackRepository
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsRecorderRepository
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsRecorderRepositoryIntf
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.FileUtils
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor

import java.io.File

import kotlin.jvm.JvmStatic

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SecondsActivity : BaseNotificationActionBarActivity(), SecondsRecorderView.SecondsRecorderViewDelegate, KeyboardHeightObserver {

    /**
     * Assigned in init, so it exists before onCreate builds the view models that share it.
     */
    private val _repository: SecondsRecorderRepositoryIntf
    /**
     * This and the other lateinit view fields except _keyboardHeightProvider are set only in the
     * signed-in branch of onCreate.
     */
    private lateinit var _recorderView: SecondsRecorderView
    private lateinit var _recorderViewModel: SecondsRecorderViewModel
    private var _photoEditor: PhotoOverlayEditor? = null
    private lateinit var _secondsImportFacilitator: SecondsImportFacilitatorIntf
    private lateinit var _keyboardHeightProvider: KeyboardHeightProvider

    /**
     * Runs when the activity object is constructed, before any lifecycle callback, so app
     * initialization precedes building the repository.
     */
    init {
        MPApplication.getInstance().initializeApp()
        _repository = SecondsRecorderRepository(this)
    }

    /**
     * Opens the contact picker in REQUEST mode; the picked users come back to onActivityResult
     * under RequestCode.PickUsersForSecondsRequestShare.
     */
    override fun didRequestAlbumInvite() {
        log.info("User Flow - Seconds Recorder - requested other user invite")
        startActivityForResult(
            Intent(
                this,
                SecondsContactPickerActivity::class.java
            ).apply {
                // The mode travels as an enum ordinal keyed by ViewConfig's qualified class name,
                // so the picker must read the same key, and reordering ViewConfig constants
                // changes which mode is sent.
                putExtra(
                    SecondsContactPickerActivityViewModel.ViewConfig::class.qualifiedName,
                    SecondsContactPickerActivityViewModel.ViewConfig.REQUEST.ordinal
                )
            }, RequestCode.PickUsersForSecondsRequestShare
        )
    }

    /**
     * Same picker as didRequestAlbumInvite, but the caller picks the mode and the result returns
     * under RequestCode.PickUsersForSecondsShare.
     */
    override fun didRequestToShareAlbum(viewConfig: SecondsContactPickerActivityViewModel.ViewConfig) {
        log.info("User Flow - Seconds Recorder - requested share album")
        startActivityForResult(
            Intent(
                this,
                SecondsContactPickerActivity::class.java
            ).apply {
                putExtra(SecondsContactPickerActivityViewModel.ViewConfig::class.qualifiedName, viewConfig.ordinal)
            }, RequestCode.PickUsersForSecondsShare
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ADJUST_NOTHING stops the window from resizing for the soft keyboard; instead
        // KeyboardHeightProvider reports the height and onKeyboardHeightChanged sizes a spacer
        // view.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // Without a current user the launch intent is started and this activity finishes, skipping
        // all view setup below.
        if (ApplicationIntf.getUserManager()?.currentUser == null) {
            startActivity(MPApplication
                .getInstance()
                .createLaunchIntent(this, Intent.ACTION_VIEW, null, false))
            finish()
        } else {
            setContentView(R.layout.seconds_activity)
            ActivityUtils.setActionBarVisible(this, false)

            _photoEditor = PhotoOverlayEditor(this)
            // The non-null assertion holds because the editor is created on the line above.
            _secondsImportFacilitator = SecondsImportFacilitator(this, _photoEditor!!)

            _recorderView = findViewById(R.id.seconds_activity_recorder_view)
            // ViewModelProvider returns the existing playback view model for this activity if one
            // exists; the factory's current user cannot be null here because of the check above.
            val viewModel = ViewModelProvider(
                this,
                SecondsPlaybackViewModelFactory(SecondsPlaybackRepository(this), null, ApplicationIntf.getUserManager()!!.currentUser!!)
            ).get(SecondsPlaybackViewModel::class.java)

            // Built directly rather than through a provider, so a fresh recorder view model is
            // made on every onCreate.
            _recorderViewModel = SecondsRecorderViewModel(
                _repository,
                SecondsMediaPickerImportViewModel(_secondsImportFacilitator),
                viewModel,
                SecondsOnboardingViewModel(SecondsSubscribersViewModel(_repository), _repository)
            )

            // Only back presses and media copies are forwarded from this delegate; the other
            // callbacks deliberately do nothing.
            _recorderView.configure(this, _recorderViewModel, object : SecondsPlaybackViewDelegate {
                override fun errorAddingSubscribers(names: String) = Unit
                override fun subscriberLimitReached() = Unit
                override fun backPressed() = this@SecondsActivity.onBackPressed()
                override fun urlPressed(url: String) = Unit
                override fun getPermissions() = Unit
                override fun copyMedia(fileSource: File, fileTarget: File) = this@SecondsActivity.copyMedia(fileSource, fileTarget)
            })

            // When the view opens a conversation, its result code and intent become this
            // activity's result and the activity finishes, handing them to the caller.
            _recorderView.setOnConversationOpenedListener(object :
                SecondsActivity.OnConversationOpenedListener {
                override fun onConversationOpened(resultCode: Int, intent: Intent?) {
                    this@SecondsActivity.setResult(resultCode, intent)
                    this@SecondsActivity.finish()
                }
            })
        }

        // Created in both branches, so onDestroy can always close it.
        _keyboardHeightProvider = KeyboardHeightProvider(this)
    }

    /**
     * The spacer with id keyboard must live in a LinearLayout, since its params are treated as
     * LinearLayout.LayoutParams; the same height is pushed to the view model.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        findViewById<View>(R.id.keyboard).updateLayoutParams<LinearLayout.LayoutParams> {
            this.height = height
        }
        _recorderViewModel.updateKeyboardHeight(height)
    }

    override fun onDestroy() {
        // Closed before super.onDestroy so tracking stops while the activity is still intact.
        _keyboardHeightProvider.close()
        super.onDestroy()
    }

    override fun willBecomeInactive() {
        super.willBecomeInactive()
        // Clearing the observer stops height updates from reaching the view while inactive;
        // didBecomeActive reattaches it.
        _keyboardHeightProvider.keyboardHeightObserver = null
        _recorderView.willBecomeInactive()
    }

    override fun willShow() {
        super.willShow()
        log.info("User Flow - Seconds Recorder - will show")
        // Without camera permission the permission screen is opened with a CAMERA_PERMISSIONS
        // extra and this screen finishes, so the recorder is never shown.
        if (PermissionsUtils.hasCameraPermissions) {
            showRecorderView()
        } else {
            val permissionIntent = Intent(this, SecondsPermissionsActivity::class.java)
            permissionIntent.putExtra("CAMERA_PERMISSIONS", "CAMERA_PERMISSIONS")
            startActivity(permissionIntent)
            finish()
        }
    }

    /**
     * Order matters: the view is activated, the spacer is reset to height 0, the observer is
     * attached, and only then is the provider started.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()
        setReturnHomeOnBackgrounding()
        val prefs = Preferences.getInstance()
        // The visited flag is written once; later visits find it already true.
        if (!prefs.getBoolean("HAS_VISITED_SECONDS_TAB")) {
            prefs.setBoolean("HAS_VISITED_SECONDS_TAB", true)
        }
        _recorderView.didBecomeActive()
        onKeyboardHeightChanged(0)
        _keyboardHeightProvider.keyboardHeightObserver = this
        // Posting to the view defers start until the view's message queue runs it, after the
        // current activation pass.
        _recorderView.post { _keyboardHeightProvider.start() }
    }

    override fun didHide() {
        super.didHide()
        log.info("User Flow - Seconds Recorder - did hide")
    }

    /**
     * Tells the base activity this screen is in SECONDS mode.
     */
    override val uiMode: UiMode get() = UiMode.SECONDS

    override fun onBackPressed() {
        // The recorder view gets the back press first; only when it returns false does the screen
        // go to RootNavigationActivity and finish.
        if (!_recorderView.onBackPressed()) {
            log.info("User Flow - Seconds Recorder - back pressed")
            startActivity(BaseActivityLoadIntent(this, RootNavigationActivity::class.java))
            finish()
        }
    }

    private fun showRecorderView() {
        _recorderView.willShow()
    }

    override fun copyMedia(fileSource: File, fileTarget: File) {
        // Routes through the permission check, which calls copyMediaFile once storage write access
        // is granted.
        copyMediaFileWithPermissionCheck(fileSource, fileTarget)
    }

    /**
     * maxSdkVersion 29 limits the storage permission request to Android 10 and below; the file is
     * copied, then a media-scanner broadcast is sent for the target, then the confirmation toast
     * is shown through PlatformUtils.runOnMain.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    fun copyMediaFile(fileSource: File, fileTarget: File) {
        FileUtils.copyFile(fileSource, fileTarget)
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(fileTarget)
        ).also {
            sendBroadcast(it)
        }
        PlatformUtils.runOnMain {
            _recorderView.showToastConfirmation(
                resources.getString(R.string.seconds_export_menu_toast_confirmation), false
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OkShowConversation result, matched by ordinal, from any request is passed on as this
        // activity's result and ends the screen.
        if (resultCode == ResultCode.OkShowConversation.ordinal) {
            log.info("User Flow - Seconds Recorder - result = show conversation")
            setResult(resultCode, data)
            finish()
        } else if (RequestCode.SecondsImportGallery.equals(requestCode) && (data != null) && (data.data != null)) {
            log.info("User Flow - Seconds Recorder - selected image")
            _secondsImportFacilitator.imageUri = data.data
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Opens the current user's own album with HOME as its back behaviour.
     */
    override fun didSelectCurrentUsersSubscription() {
        log.info("User Flow - Seconds Recorder - clicked current user album")
        startActivity(SecondsPlaybackActivity.buildStartIntent(
            this,
            User.currentUserXID()!!,
            SecondsPlaybackViewModel.BackConfiguration.HOME
        ))
    }

    override fun didSelectSubscription(subscription: SecondsSubscription) {
        // A PENDING album is not played: the active conversation with its publisher is looked up
        // and returned to the caller through a RootNavigationActivity intent.
        if (subscription.subscriptionType == SecondsSubscriptionType.PENDING) {
            SecondsAnalytics.instance.requestFollowUp()
            log.info("User Flow - Seconds Recorder - clicked other user pending album")
            val conversationId = Conversation.queryActiveByRecipient(subscription.publisher).synchronouslyOnMain!!.id
            Intent(this, RootNavigationActivity::class.java).also {
                intent -> intent.putExtra("RESULT_OK_SHOW_CONVERSATION_ID", conversationId)
                // HOME tells the navigation screen where back should lead after the conversation.
                intent.putExtra("ON_BACK_CONFIG_FROM_CONVERSATION", RootNavigationActivity.Configuration.HOME)
                setResult(ResultCode.OkShowConversation, intent)
            }
            finish()
        } else {
            log.info("User Flow - Seconds Recorder - clicked other user album")
            // RequestCode.None still routes the playback result here, so an OkShowConversation
            // from playback is forwarded by onActivityResult.
            startActivityForResult(
                SecondsPlaybackActivity.buildStartIntent(
                this,
                    subscription.publisher.getXID()!!,
                SecondsPlaybackViewModel.BackConfiguration.HOME
                ),
                RequestCode.None
            )
        }
    }

    override fun didStartRecordWithoutPermissions() {
        // Same hand-off as willShow without camera permission: open the permission screen and
        // finish.
        Intent(this, SecondsPermissionsActivity::class.java).apply { putExtra("CAMERA_PERMISSIONS", "CAMERA_PERMISSIONS") }.also {
            startActivity(it)
            finish()
        }
    }
    override fun didSelectPhotoTabWithoutPermissions() {
        // Acts only when no rationale should be shown for storage; when one should, this method
        // does nothing.
        if (!PermissionsUtils.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent(this, SecondsPermissionsActivity::class.java).apply { putExtra("STORAGE_PERMISSIONS", "STORAGE_PERMISSIONS") }.also {
                startActivity(it)
                finish()
            }
        }
    }

    override fun didClickOpenStorageSettings(type: String) {
        // Opens this app's details settings only if the user agrees; the callback's second
        // argument is ignored.
        PermissionsUtils.promptOpenPermissionSettings(this, type) { isOpenSettings, _ ->
            if (isOpenSettings) {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:co.prisator.marcopolo")))
            }
        }
    }

    override fun didClickLearnMore() {
        // The learn-more screen is told the user came from the TRIAL source.
        startActivityForResult(
            SecondsLearnMoreActivity.buildStartIntent(this, SecondsAnalytics.SecondsSource.TRIAL),
            RequestCode.SecondsLearnMore
        )
    }

    override fun didPressClose() {
        log.info("User Flow - Seconds Recorder - close pressed")
        // Close follows exactly the back-press path, so the recorder view can still consume it.
        onBackPressed()
    }

    override fun shouldBlockUIInteractions(block: Boolean) {
        if (block) {
            // FLAG_NOT_TOUCHABLE makes the window ignore all touches until a later call with false
            // clears it.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * super runs first, then analytics record the grants, then PermissionsDispatcher dispatches to
     * copyMediaFile or the never-ask-again handlers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    internal fun onCameraNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.CAMERA)
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(context: Context, userId: String?, config: SecondsPlaybackViewModel.BackConfiguration?): Intent {
            return if (userId != null) {
                SecondsPlaybackActivity.buildStartIntent(context, userId, config ?: SecondsPlaybackViewModel.BackConfiguration.RECORDER)
            } else {
                BaseActivityLoadIntent(context, SecondsActivity::class.java)
            }
        }
    }

    /**
     * Implemented in onCreate so the recorder view can report an opened conversation and end this
     * activity.
     */
    interface OnConversationOpenedListener {
        fun onConversationOpened(resultCode: Int, intent: Intent?)
    }
}
