/*
 * Runs the profile settings screen: it builds a view model for the current user and a view around
 * it, then wires taps on the photo, birthday and email rows to a photo editor, a spinner date
 * picker and the email screen. A photo edit first goes through the storage permission check, then
 * the camera check for a capture, before the editor captures or picks an image; its result comes
 * back through onActivityResult. Lifecycle callbacks are forwarded to the view, and a one-shot
 * flag from the start intent opens the keyboard on the email field.
 */
package co.prisator.marcopolo.ui.screens.userSettings.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.imageEditor.UserProfilePhotoEditor
import co.prisator.marcopolo.utils.showNoActionAlert
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class UserProfileSettingsActivity : BaseNotificationActionBarActivity() {

    companion object {

        private const val IN_SOURCE = "IN_SOURCE"
        private const val FOCUS_ON_EMAIL_FIELD = "FOCUS_ON_EMAIL_FIELD"

        /**
         * Both extras are always written; the source string later goes to the photo editor and the
         * email screen, and focusOnEmailField defaults to false.
         */
        fun buildStartIntent(
            context: Context,
            source: String,
            focusOnEmailField: Boolean = false,
        ): Intent {
            return BaseActivityLoadIntent(context, UserProfileSettingsActivity::class.java).apply {
                putExtra(IN_SOURCE, source)
                putExtra(FOCUS_ON_EMAIL_FIELD, focusOnEmailField)
            }
        }
    }

    /**
     * Null until onCreate assigns it; every later use goes through ?. so calls made before then do
     * nothing.
     */
    private var _photoEditor: UserProfilePhotoEditor? = null
    private var focusOnEmailField = false
    var source: String? = null

    private lateinit var _view: UserProfileSettingsView

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! assertions throw if there is no user manager or no current user, so this screen
        // can only be opened with a user present.
        val currentUser = ApplicationIntf.getUserManager()!!.getCurrentUser()!!
        val model = UserProfileSettingsViewModel(this@UserProfileSettingsActivity, currentUser)
        _view = UserProfileSettingsView(this@UserProfileSettingsActivity, model)
        // The property stays null when the extra is absent; from the next line on, the local val
        // shadows it and substitutes "unknown", so both the editor and the email screen get a
        // non-null source.
        source = intent.getStringExtra(IN_SOURCE)
        focusOnEmailField = intent.getBooleanExtra(FOCUS_ON_EMAIL_FIELD, false)
        setContentView(_view)

        val source = this.source ?: "unknown"
        val photoEditor = UserProfilePhotoEditor(source, this)
        // A new icon is handled by the view model, and the user it completes with is set on the
        // image view on the main thread.
        photoEditor.setNewIconListener { xid, data ->
            _view.viewModel.handleNewIcon(
                xid,
                data
            ).completeOnMain {
                _view.userImageView.setUser(it)
            }
        }
        _photoEditor = photoEditor

        // Returning false leaves the event unconsumed; the editor opens only on ACTION_DOWN, so
        // one tap opens it once rather than again on ACTION_UP.
        _view.userImageView.setOnTouchListener { _, event ->
            _view.viewModel.onUserImageTapped()
            if (event.action == MotionEvent.ACTION_DOWN) {
                editProfileImage()
            }
            false
        }

        _view.birthdayContainerView.setOnClickListener {
            _view.viewModel.onBirthdayViewTapped()
            // Index 0 is read as the month and index 1 as the day; the year is hidden with NO_YEAR
            // and marked optional, so only month and day are passed to handleBirthdayChange.
            val prefilledDate = _view.viewModel.birthdayForPicker
            log.debug("Showing picker for month = ${prefilledDate[0]}, day = ${prefilledDate[1]}")
            val birthdayPicker = SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback { _, _, monthOfYear, dayOfMonth ->
                    _view.viewModel.handleBirthdayChange(
                        monthOfYear,
                        dayOfMonth
                    )
                }
                .year(DatePicker.NO_YEAR)
                .monthOfYear(prefilledDate[0])
                .dayOfMonth(prefilledDate[1])
                .yearOptional(true)
                .build()
            // The negative button is replaced with a clear action, so pressing it clears the
            // stored birthday rather than only dismissing the dialog.
            birthdayPicker.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.user_settings_birthday_clear)
            ) { _, _ -> _view.viewModel.handleBirthdayClear() }
            birthdayPicker.show()
        }

        _view.emailStatusContainer.setOnClickListener {
            startActivity(UserEmailActivity.buildStartIntent(this@UserProfileSettingsActivity, source))
        }
    }

    override fun willShow() {
        super.willShow()
        _view.onWillShow()
    }

    /**
     * The flag is cleared before showing the keyboard, so the keyboard opens on the first
     * activation only and not each time the screen becomes active again.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()
        if (focusOnEmailField) {
            focusOnEmailField = false
            ActivityUtils.showKeyboard(_view.emailView)
        }
    }

    /**
     * On the way out the view is told before super runs, the reverse of willShow, where super runs
     * first.
     */
    override fun willBecomeInactive() {
        _view.onWillBecomeInactive()
        super.willBecomeInactive()
    }

    override fun didHide() {
        _view.onDidHide()
        super.didHide()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override val uiMode: UiMode get() = UiMode.ACCOUNT

    /**
     * The cursor goes to the old name's length and the field takes focus before the alert, so the
     * user lands back in the name field to correct it.
     */
    fun showErrorNameAlert(oldFullName: String) {
        _view.nameView.setSelection(oldFullName.length)
        _view.nameView.requestFocus()
        val title = getString(R.string.sftr_user_settings_name_error_title)
        val message = getString(R.string.sftr_user_settings_name_error_message)
        showNoActionAlert(title, message)
    }

    /**
     * The first callback leads to the camera and the second to the gallery; both pass through the
     * storage permission check first.
     */
    private fun editProfileImage() {
        _photoEditor?.let {
            it.editUserImage(
                { _, _ -> checkForWritePermissionsWithPermissionCheck(true) },
                { _, _ -> checkForWritePermissionsWithPermissionCheck(false) }
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Super runs first, then the outcome is reported for analytics, then the two-argument
        // overload handles the result so the pending camera or gallery step can continue.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Reached only from checkForWritePermissions(true), so the camera permission is asked for
     * after storage has been handled.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun capturePhoto() {
        _photoEditor?.captureFromDeviceCamera(RequestCode.ImageEditorPhoto)
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    override fun showRationaleForCamera(request: PermissionRequest) {
        super.showRationaleForCamera(request)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    internal fun onCameraNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.CAMERA)
    }

    /**
     * The storage permission is required only up to Android 10 (Q); on newer versions the check
     * does not ask for it.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = Build.VERSION_CODES.Q)
    fun checkForWritePermissions(takePhoto: Boolean) {
        if (takePhoto) {
            capturePhotoWithPermissionCheck()
        } else {
            _photoEditor?.selectFromGallery(RequestCode.ImageEditorGallery)
        }

    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    override fun showRationaleForStorage(request: PermissionRequest) {
        super.showRationaleForStorage(request)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The editor writes its state into the same bundle before super saves, so both are kept
     * together.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        _photoEditor?.onSaveInstanceState(bundle)
        super.onSaveInstanceState(bundle)
    }

    /**
     * Every result is passed to the editor, which started its camera and gallery requests with
     * ImageEditorPhoto and ImageEditorGallery.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        _photoEditor?.onActivityResult(requestCode, resultCode, data)
    }
}
