/*
 * Runs the user profile settings screen. It builds a view model for the current user and a view
 * around it, then wires taps on the photo, the birthday row and the email field. Photo changes go
 * through a photo editor that receives activity results and saved state from here; each new image
 * is passed to the view model and then shown on the image view once that work completes on the
 * main thread. Camera and storage access go through a permissions dispatcher, which calls back
 * into the public methods here. Launch options arrive as intent extras set by buildStartIntent.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.userSettings.UserSettingsAnalytics
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.imageEditor.ImageEditor
import co.prisator.marcopolo.utils.imageEditor.UserProfilePhotoEditor
import co.prisator.marcopolo.utils.log

import com.tsongkha.spinnerdatepicker.DatePicker

import e.l.a.f_2

import m.a.b_2

import java.util.Calendar

class UserProfileSettingsActivity : BaseNotificationActionBarActivity() {

    private lateinit var _view: UserProfileSettingsView
    private var _photoEditor: UserProfilePhotoEditor? = null

    // result from intent
    private var focusOnEmailField: Boolean = false
    /**
     * The launch origin read from the intent; other code can read it, but only onCreate sets it.
     */
    var source: String? = null
        private set

    override fun willShow() {
        super.willShow()
        _view.onWillShow()
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        // The flag is cleared before the keyboard is shown, so the email field gets focus only on
        // the first activation after launch, not each time the screen becomes active again.
        if (focusOnEmailField) {
            focusOnEmailField = false
            ActivityUtils.showKeyboard(_view.emailView)
        }
    }

    override val uiMode: UiMode
        get() = UiMode.ACCOUNT

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to the photo editor so it can handle the camera and gallery
        // requests it started.
        _photoEditor?.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = UserProfileSettingsViewModel(this, User.currentUser())
        _view = UserProfileSettingsView(this, viewModel)
        source = intent.getStringExtra(IN_SOURCE)
        focusOnEmailField = intent.getBooleanExtra(FOCUS_ON_EMAIL_FIELD, false)
        setContentView(_view)
        // The editor gets the launch source, or "unknown" when none was passed. Its listener hands
        // each new image to the view model and, when that finishes, shows the returned user on the
        // image view.
        val editor = UserProfilePhotoEditor(source ?: "unknown", this).apply {
            PlatformUtils.AssertMainThread()
            _newIconListener = object : ImageEditor.NewIconListener {
                override fun onNewIcon(xid: String, data: ByteArray) {
                    _view.viewModel.handleNewIcon(xid, data).completeOnMain(
                            TaskResult {
                                _view.userImageView.setUser(it as User)
                            })
                }
            }
        }
        _photoEditor = editor
        // Returning true consumes every touch on the photo, and only the finger lift opens the
        // editing choices, so one press and release starts one edit.
        _view.userImageView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                editProfileImage()
            }
            true
        }

        _view.birthdayContainerView.setOnClickListener {

            _view.viewModel._settingsBadgeController.markProfileBirthdayAsTapped()
            val currentValue = _view.viewModel._birthday
            val calendar = Calendar.getInstance()
            // A saved birthday is read with month at index 0 and day at index 1. Without one, the
            // picker opens at today's month and day from Calendar, where January is 0, so on March
            // 5 it opens at month 2, day 5.
            val month = currentValue?.get(0) ?: calendar.get(Calendar.MONTH)
            val day = currentValue?.get(1) ?: calendar.get(Calendar.DAY_OF_MONTH)

            log.debug("Showing picker for month = $month, day = $day")

            val dialog: AlertDialog = f_2(this, -1, -1,
                    object : f_2.a_2 {
                        override fun onDateSet(view: DatePicker, pickedYear: Int, pickedMonth: Int, pickedDay: Int) {
                            // Whether a birthday existed before this pick decides between the set
                            // and the edit analytics events.
                            if (_view.viewModel._birthday == null) {
                                UserSettingsAnalytics.getInstance().birthdaySet()
                            }
                            else {
                                UserSettingsAnalytics.getInstance().birthdayEdit()
                            }
                            val birthday = StringUtils.formatBirthday(pickedMonth, pickedDay)

                            _view.viewModel.log.debug("Setting birthday of {} from pickedMonth = {}, pickedDay = {}", birthday, pickedMonth, pickedDay)

                            // Update server and model values
                            ApplicationIntf.getUserManager()?.setBirthday(birthday)
                            // The shown birthday text is built by the view model from the same
                            // picked month and day that were sent to the user manager.
                            _view.viewModel.birthdayProperty.value = _view.viewModel.birthdayText(pickedMonth, pickedDay)
                        }
                    }, DatePicker.a, month, day, true)

            // Clear acts only when a birthday is set, so clearing an empty birthday sends no
            // analytics event and no server call.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.user_settings_birthday_clear), { _, _ ->
                if (_view.viewModel._birthday != null) {
                    UserSettingsAnalytics.getInstance().birthdayClear()
                    ApplicationIntf.getUserManager()?.clearBirthday()
                    _view.viewModel.birthdayProperty.value = null
                }
            })

            dialog.show()
        }
        // Returning false lets the field still handle the touch itself, such as placing the
        // cursor, after the keyboard is requested.
        _view.emailView.setOnTouchListener { _, _ ->
            ActivityUtils.showKeyboard(_view.emailView)
            false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The action bar home arrow behaves like the back button; other items go to the base
        // class.
        return if (id == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)

    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Analytics are recorded before the dispatcher routes the result by request code to the
        // matching capture or write callback.
        submitPermissionAnalytics(permissions, grantResults)
        UserProfileSettingsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // The editor writes its state into the same bundle the framework then saves.
        _photoEditor?.onSaveInstanceState(bundle)
        super.onSaveInstanceState(bundle)
    }

    // Offers taking a new photo or picking one from the gallery
    private fun editProfileImage() {
        // The first choice means take a photo and the second means pick from the gallery. Both
        // first pass through the write permission check, carrying that choice as true or false.
        _photoEditor?.editUserImage(
                { UserProfileSettingsActivityPermissionsDispatcher.checkForWritePermissionsWithPermissionCheck(this, true) },
                { UserProfileSettingsActivityPermissionsDispatcher.checkForWritePermissionsWithPermissionCheck(this, false) })
    }

    fun capturePhoto() {
        _photoEditor?.captureFromDeviceCamera(RequestCode.ImageEditorPhoto)
    }

    fun showErrorNameAlert(oldFullName: String) {
        // The cursor goes to the old name's length in the name field and the field takes focus
        // before the error alert is shown.
        _view.nameView?.setSelection(oldFullName.length)
        _view.nameView?.requestFocus()
        DialogBuilder.showAlert(getString(R.string.sftr_user_settings_name_error_title),
                getString(R.string.sftr_user_settings_name_error_message))
    }

    fun showErrorEmailAlert(oldEmail: String) {
        // Same as the name alert, for the email field.
        _view.emailView?.setSelection(oldEmail.length)
        _view.emailView?.requestFocus()
        DialogBuilder.showAlert(getString(R.string.user_settings_email_error_title),
                getString(R.string.user_settings_email_error_message))
    }

    /**
     * Runs once write access is granted. Taking a photo still needs the camera permission check,
     * while the gallery is opened directly.
     */
    fun checkForWritePermissions(takePhoto: Boolean) {
        if (takePhoto) {
            UserProfileSettingsActivityPermissionsDispatcher.capturePhotoWithPermissionCheck(this)
        }
        else {
            _photoEditor?.selectFromGallery(RequestCode.ImageEditorGallery)
        }
    }

    fun showRationaleForCamera(request: b_2) {
        PermissionsUtils.showRationale(this,
                Manifest.permission.CAMERA, request)
    }

    /**
     * When camera access has been denied for good, the user is pointed to the permission settings.
     */
    internal fun onCameraNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.CAMERA)
    }

    fun showRationaleForStorage(request: b_2) {
        PermissionsUtils.showRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, request)
    }

    internal fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    companion object {

        // extra info put in the intent
        private const val IN_SOURCE = "IN_SOURCE"
        private const val FOCUS_ON_EMAIL_FIELD = "FOCUS_ON_EMAIL_FIELD"

        /**
         * Both extras are always set. The flag makes the email field take focus and open the
         * keyboard on the screen's first activation.
         */
        fun buildStartIntent(activity: Activity, source: String, focusOnEmailField: Boolean): Intent {
            return BaseActivityLoadIntent(activity, UserProfileSettingsActivity::class.java).apply {
                putExtra(IN_SOURCE, source)
                putExtra(FOCUS_ON_EMAIL_FIELD, focusOnEmailField)
            }
        }
    }
}
