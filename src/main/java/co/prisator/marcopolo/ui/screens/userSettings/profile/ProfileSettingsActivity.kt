/*
 * Shows and edits the signed-in user's profile: name, phone, email status, birthday, photo, plus
 * account deletion and purchase restore. ProfileSettingsViewModel exposes observable properties
 * that the activity observes and pushes into the ViewBinding interface, and taps flow back as
 * view-model commits, dialogs or launched activities. Photo changes go through ProfilePhotoEditor,
 * gated by PermissionsDispatcher runtime checks, with activity results and saved state forwarded
 * to the editor. The source extra must be read in onCreate before the view model is first touched,
 * because the lazy factory captures it.
 */
package co.prisator.marcopolo.ui.screens.userSettings.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView

import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.log
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.DialogEditFirstLastNameBinding
import co.prisator.marcopolo.databinding.ProfileSettingsViewBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.logging.ChangePhoneSource
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.ui.screens.userSettings.changePhone.ChangePhoneIntroActivity
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailActivity
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailStatus
import co.prisator.marcopolo.utils.EditViewCommitSupport
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.imageEditor.ProfilePhotoEditor
import co.prisator.marcopolo.utils.wrap

import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder

import java.time.MonthDay

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ProfileSettingsActivity : BaseNotificationActionBarActivity() {
    /**
     * The base activity reads this to pick the account presentation for this screen.
     */
    override val uiMode get() = UiMode.ACCOUNT

    /**
     * Assigned in onCreate; willShow, willBecomeInactive and the listeners all dereference it, so
     * they rely on onCreate having run first.
     */
    private lateinit var _viewBinding: ViewBinding

    /**
     * Taken from the launch intent and cleared on the first didBecomeActive; nothing else reads it
     * here.
     */
    private var _focusOnEmailField = false
    /**
     * Guards the profile-shown analytics event so it fires once per activity instance, not on
     * every return to the foreground.
     */
    private var _hasBecomeActive = false
    /**
     * Only built when the binding exposes a name EditText; New returns null there, so with that
     * binding this stays null.
     */
    private var _nameCommitSupport: EditViewCommitSupport? = null
    /**
     * Created in onCreate; the nullable type lets the permission, save-state and result callbacks
     * no-op if it is absent.
     */
    private var _photoEditor: ProfilePhotoEditor? = null

    /**
     * Analytics source from the IN_SOURCE extra; null falls back to "unknown" wherever it is
     * passed on.
     */
    var source: String? = null

    /**
     * The factory runs only on first access, so source must already be set; after a configuration
     * change the retained view model keeps the source it was created with.
     */
    private val _viewModel: ProfileSettingsViewModel by viewModels {
        viewModelFactory { initializer { ProfileSettingsViewModel(source ?: "unknown") } }
    }

    private val analyticTracker: AnalyticTracker
        get() = getAppComponent().analyticTracker

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Default false when the extra is missing, as in intents not built by buildStartIntent.
        _focusOnEmailField = intent.getBooleanExtra(FOCUS_ON_EMAIL_FIELD, false)
        source = intent.getStringExtra(IN_SOURCE)

        ActivityUtils.setBackVisible(this, true)
        co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(this, getString(R.string.profile_account))

        val viewBinding = ProfileSettingsViewBinding.inflate(LayoutInflater.from(this))
        _viewBinding = ViewBinding.New(viewBinding)
        setContentView(viewBinding.root)

        // The editor receives the same source fallback as the view model so its analytics carry
        // matching context.
        val photoEditor = ProfilePhotoEditor(source ?: "unknown", wrap())
        // When the editor produces a new icon, the view model stores it and the refreshed user is
        // drawn on the main thread; the user is asserted non-null.
        photoEditor.setNewIconListener { xid, cachedProfileImage ->
            _viewModel.handleNewIcon(xid, cachedProfileImage).completeOnMain { user ->
                _viewBinding.setUserImage(user!!)
            }
        }
        _photoEditor = photoEditor

        // Draws the current image straight away instead of waiting for willShow.
        _viewBinding.setUserImage(_viewModel.getCurrentUser())

        _viewModel.nameProperty.observe(this) { name: String? -> _viewBinding.setName(name ?: "") }
        _viewBinding.setChangeNumberOnClickListener {
            // Its result also reaches onActivityResult, which hands every request code to the
            // photo editor.
            startActivityForResult(ChangePhoneIntroActivity.buildStartIntent(this), 33)

            // Analytics
            analyticTracker.track(
                AnalyticSchema.ChangePhone.StartShow(ChangePhoneSource.SETTINGS.analyticValue)
            )
        }

        _viewModel.emailProperty.observe(this) { updateEmailUi() }
        _viewModel.phoneProperty.observe(this) { phone: String? -> _viewBinding.setPhone(phone ?: "") }
        _viewModel.birthdayProperty.observe(this) { it: String? -> _viewBinding.setBirthday(it ?: "") }
        _viewModel.avatarBadgeProperty.observe(this) { visible: Boolean? -> _viewBinding.setAvatarBadgeVisible(visible ?: false) }
        _viewModel.birthdayBadgeProperty.observe(this) { visible: Boolean? -> _viewBinding.setBirthdayBadgeVisible(visible ?: false) }

        val nameEditText = _viewBinding.getNameEditText()
        // The commit only hides the keyboard when commitName reports success, so a rejected name
        // leaves the field open for correction.
        _nameCommitSupport = nameEditText?.let {
            val listener = EditViewCommitSupport.OnCommitListener { text ->
                if (_viewModel.commitName(text, true)) {
                    hideKeyboard(_viewBinding.getNameEditText())
                }
            }
            EditViewCommitSupport(it, listener)
        }
        // Editing goes through a two-field dialog; commitName receives first and last name
        // separately here, unlike the single-string commit above.
        _viewBinding.setNameOnClickListener { v ->
            showEditNameDialog { firstName, lastName ->
                _viewModel.commitName(firstName, lastName, true)
            }
        }

        // Name validation failures arrive as an ErrorState and are shown by handleErrorState.
        _viewModel.errorStateProperty.observe(this, this::handleErrorState)
        // onUserImageTapped runs for every touch event that reaches this listener, but the editor
        // opens only on ACTION_DOWN; returning false leaves the event to the view's own handling.
        _viewBinding.setUserImageOnTouchListener { _, event ->
            _viewModel.onUserImageTapped()

            if (event.action == MotionEvent.ACTION_DOWN) {
                editProfileImage()
            }
            false
        }

        _viewBinding.setBirthdayOnClickListener {
            // Analytics
            _viewModel.onBirthdayViewTapped()

            // Date the picker starts on
            val dateForPicker = _viewModel.getBirthdayForPicker()
            // dateForPicker is a month-day value; the picker works with 0-based months, so March
            // (monthValue 3) is passed as 2.
            log
                .debug("Showing picker for month = ${dateForPicker.monthValue}, day = ${dateForPicker.dayOfMonth}")

            // Create and show the picker
            val picker = SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback { _, _, monthOfYear, dayOfMonth ->
                    _viewModel.handleBirthdayChange(MonthDay.of(monthOfYear + 1, dayOfMonth))
                }
                .year(DatePicker.NO_YEAR)
                .monthOfYear(dateForPicker.monthValue - 1)
                .dayOfMonth(dateForPicker.dayOfMonth)
                .yearOptional(true)
                .build()
            // Replaces the picker's negative button so it clears the stored birthday instead of
            // only cancelling; e.g. choosing index 2, day 5 yields MonthDay 03-05 in the callback.
            picker.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.user_settings_birthday_clear)
            ) { _, _ ->
                _viewModel.handleBirthdayClear()
            }
            picker.show()
        }
        _viewBinding.setEmailOnClickListener { UserEmailActivity.buildStartIntent(this, source ?: "unknown").let(this::startActivity) }
        _viewBinding.setDeleteAccountOnClickListener {
            // The environment is asserted non-null; the page is tried in Chrome first and, if that
            // package cannot handle it, the package is cleared so any app that handles the view
            // intent opens it.
            val uri = Uri.parse(MPApplication.getInstance().environment!!.deleteAccountUrl)
            Intent(Intent.ACTION_VIEW, uri).let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.setPackage("com.android.chrome")
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    it.setPackage(null)
                    startActivity(it)
                }
            }
        }
        _viewBinding.setRestorePurchasesListener {
            // The progress indicator stays up until reportPriorPurchases calls back, which is the
            // only place it is hidden.
            showProgress("")
            log.info("Restoring Purchases...")
            PlusSubscriptionAnalytics.instance.subRestorePurchases()
            MPApplication.getInstance().paidProductManager.reportPriorPurchases {
                hideProgress()
            }
        }
    }

    /**
     * Runs each time the screen shows, so a photo or email changed elsewhere is reflected on
     * return.
     */
    override fun willShow() {
        super.willShow()

        _viewBinding.setUserImage(_viewModel.getCurrentUser())
        // The email row is redrawn after the refresh completes, on the main thread, whatever
        // status it returns.
        _viewModel.attemptEmailStatusRefresh().completeOnMain { updateEmailUi() }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()

        if (!_hasBecomeActive) {
            _hasBecomeActive = true
            SettingsAnalytics.instance.profileShow()
        }

        if (_focusOnEmailField) {
            _focusOnEmailField = false
        }
    }

    /**
     * The keyboard is hidden before the base class handles inactivity, while the field is still
     * attached.
     */
    override fun willBecomeInactive() {
        hideKeyboard(_viewBinding.getNameEditText())
        super.willBecomeInactive()
    }

    /**
     * Saves whatever name the view model currently holds when the screen hides, passing false
     * where the explicit commit passes true; a null name skips the commit.
     */
    override fun didHide() {
        _viewModel.nameProperty.value?.let {
            _viewModel.commitName(it, false)
        }

        super.didHide()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow is routed through the back dispatcher so it behaves like the
            // system back button.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the first/last name dialog prefilled from the current user and calls commit with both
     * fields only when Done is pressed; Cancel does nothing.
     */
    private fun showEditNameDialog(commit: (first: String, last: String) -> Unit) {
        val binding = DialogEditFirstLastNameBinding.inflate(LayoutInflater.from(this))
        val firstName = binding.dialogEditFirstLastNameFirst
        val lastName = binding.dialogEditFirstLastNameLast

        val currentUser = _viewModel.getCurrentUser()
        firstName.setText(currentUser.firstName)
        // Places the cursor after the prefilled first name so typing appends to it.
        firstName.setSelection(firstName.length())
        lastName.setText(currentUser.lastName)

        val buttonTextColor = ContextCompat.getColor(this, R.color.summer_sky)
        val buttonDisabledTextColor = ContextCompat.getColor(this, R.color.sub_button_disabled)

        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Your Name")
            .setView(binding.root)
            .setNegativeButton(
                R.string.cancel
            ) { _, _ -> }
            .setPositiveButton(
                R.string.done_initial_cap
            ) { _, _ ->
                commit(firstName.text.toString(), lastName.text.toString())
            }
            .setOnDismissListener {
                // Dismissing the dialog asks the input method to hide the keyboard, but only if it
                // was shown implicitly.
                ContextCompat.getSystemService(this, InputMethodManager::class.java)
                    ?.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }
            .create()

        // The positive button is fetched in the show listener because the dialog builds its
        // buttons when shown.
        alertDialog.setOnShowListener { dialog ->
            val btn = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)

            // Done is enabled only when both fields are non-empty; e.g. "Ann" and "" disables it
            // and switches its text to the disabled colour.
            val updateButton: (Editable?) -> Unit = {
                val enabled = firstName.text.isNotEmpty() && lastName.text.isNotEmpty()
                btn.setEnabled(enabled)
                btn.setTextColor(
                    if (!enabled) buttonDisabledTextColor else buttonTextColor
                )
            }

            firstName.addTextChangedListener(afterTextChanged = updateButton)
            lastName.addTextChangedListener(afterTextChanged = updateButton)
            // Applies the rule once for the prefilled text, since the text watchers only react to
            // later edits.
            updateButton(null)
        }
        alertDialog.show()

        // Set after show so the keyboard is forced visible while the dialog window is up.
        alertDialog.window?.let {
            val layoutParams = WindowManager.LayoutParams().apply {
                copyFrom(it.attributes)
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            }
            it.attributes = layoutParams
        }
    }

    /**
     * NoError needs no UI; NameError moves focus back to the name field, when the binding provides
     * one, and shows an alert whose OK tells the view model the error was acknowledged.
     */
    private fun handleErrorState(errorState: ProfileSettingsViewModel.ErrorState) {
        when (errorState) {
            is ProfileSettingsViewModel.ErrorState.NoError -> {}
            is ProfileSettingsViewModel.ErrorState.NameError -> {
                _viewBinding.getNameEditText()?.let {
                    // The cursor goes to the end of the previous full name, which assumes the
                    // field holds that name again.
                    it.setSelection(errorState.oldFullName.length)
                    _viewBinding.getNameEditText()?.requestFocus()
                }

                AlertDialog.Builder(this)
                    .setTitle(R.string.sftr_user_settings_name_error_title)
                    .setMessage(R.string.sftr_user_settings_name_error_message)
                    .setPositiveButton(
                        R.string.ok
                    ) { _, _ -> _viewModel.errorAlertOk() }
                    .create()
                    .show()
            }
        }
    }

    /**
     * The editor offers two choices; the first leads to the camera path and the second to the
     * gallery path, both behind the storage permission check.
     */
    private fun editProfileImage() {
        _photoEditor?.editUserImage(
            { _, _ -> checkForWritePermissionsWithPermissionCheck(takePhoto = true) },
            { _, _ -> checkForWritePermissionsWithPermissionCheck(takePhoto = false) }
        )
    }

    /**
     * Maps the view model's email status onto the row: EMPTY shows a placeholder and an add
     * prompt, UNVERIFIED the address in a warning colour with a badge, VERIFIED the address
     * without a badge.
     */
    private fun updateEmailUi() {
        when (_viewModel.getUserEmailStatus()) {
            UserEmailStatus.EMPTY -> {
                _viewBinding.setEmail(
                    email = getString(R.string.profile_settings_view_email_address),
                    status = getString(R.string.profile_settings_view_add_email),
                    statusColor = ContextCompat.getColor(this, R.color.summer_sky),
                    badgeVisible = true,
                    descriptor = getString(R.string.profile_settings_view_email_descriptor_empty)
                )
            }
            UserEmailStatus.UNVERIFIED -> {
                _viewBinding.setEmail(
                    email = _viewModel.getCurrentUser().email ?: "",
                    status = getString(R.string.profile_settings_view_unverified),
                    statusColor = ContextCompat.getColor(this, R.color.flamenco),
                    badgeVisible = true,
                    descriptor = getString(R.string.profile_settings_view_email_descriptor_unverified)
                )
            }
            UserEmailStatus.VERIFIED -> {
                _viewBinding.setEmail(
                    email = _viewModel.getCurrentUser().email ?: "",
                    status = getString(R.string.profile_settings_view_verified),
                    statusColor = ContextCompat.getColor(this, R.color.light_blue_green),
                    badgeVisible = false,
                    descriptor = getString(R.string.profile_settings_view_email_descriptor_verified)
                )
            }
        }
    }

    /**
     * Decouples the activity from the inflated layout so every screen update goes through these
     * setters.
     */
    interface ViewBinding {
        fun getRoot(): View
        fun setChangeNumberOnClickListener(listener: View.OnClickListener)
        fun setNameOnClickListener(listener: View.OnClickListener)
        fun setEmailOnClickListener(listener: View.OnClickListener)
        fun setEmail(email: String, status: String, @ColorInt statusColor: Int, badgeVisible: Boolean, descriptor: String)
        fun setBirthday(birthday: String)
        fun setBirthdayOnClickListener(listener: View.OnClickListener)
        fun setAvatarBadgeVisible(visible: Boolean)
        fun setBirthdayBadgeVisible(visible: Boolean)
        fun setName(name: String)
        fun setPhone(phone: String)
        fun setUserImage(user: User)
        fun setDeleteAccountOnClickListener(listener: View.OnClickListener)
        fun setRestorePurchasesListener(listener: View.OnClickListener)
        /**
         * Nullable so bindings without an inline name field can return null; callers skip their
         * name-field work then.
         */
        fun getNameEditText(): EditText?
        fun setUserImageOnTouchListener(listener: View.OnTouchListener)

        /**
         * Wraps the generated ProfileSettingsViewBinding and maps each setter onto the matching
         * settings row.
         */
        class New(val _binding: ProfileSettingsViewBinding) : ViewBinding {
            // Narrows the return type to ScrollView, the layout's root.
            override fun getRoot(): ScrollView {
                return _binding.root
            }

            // This layout edits the name through the dialog, so no inline field is exposed.
            override fun getNameEditText(): EditText? {
                return null
            }

            override fun setName(name: String) {
                _binding.settingsProfileName.title = name
            }

            override fun setPhone(phone: String) {
                _binding.settingsProfilePhone.subtitle = phone
            }

            override fun setUserImage(user: User) {
                _binding.settingsProfileImage.setUser(user)
            }

            override fun setAvatarBadgeVisible(visible: Boolean) {
                _binding.settingsProfileImageBadge.visibility = if (visible) View.VISIBLE else View.GONE
            }

            override fun setBirthdayBadgeVisible(visible: Boolean) {
                _binding.settingsProfileBirthday.badgeVisible = visible
            }

            override fun setBirthdayOnClickListener(listener: View.OnClickListener) {
                _binding.settingsProfileBirthday.setOnClickListener(listener)
            }

            override fun setBirthday(birthday: String) {
                _binding.settingsProfileBirthday.subtitle = birthday
            }

            override fun setChangeNumberOnClickListener(listener: View.OnClickListener) {
                _binding.settingsProfilePhone.setOnClickListener(listener)
            }

            override fun setDeleteAccountOnClickListener(listener: View.OnClickListener) {
                _binding.settingsProfileDeleteAccount.setOnClickListener(listener)
            }

            override fun setRestorePurchasesListener(listener: View.OnClickListener) {
                _binding.settingsProfileRestorePurchases.setOnClickListener(listener)
            }

            // Fills the email row's title, subtitle, subtitle colour and badge together, plus the
            // footer text below it.
            override fun setEmail(email: String, status: String, @ColorInt statusColor: Int, badgeVisible: Boolean, descriptor: String) {
                _binding.apply {
                    settingsProfileEmail.run {
                        title = email
                        subtitle = status
                        subtitleTextColor = statusColor
                        this.badgeVisible = badgeVisible
                    }
                    settingsProfileEmailFooter.text = descriptor
                }
            }

            override fun setEmailOnClickListener(listener: View.OnClickListener) {
                _binding.settingsProfileEmail.setOnClickListener(listener)
            }

            override fun setNameOnClickListener(listener: View.OnClickListener) {
                _binding.settingsProfileName.setOnClickListener(listener)
            }

            override fun setUserImageOnTouchListener(listener: View.OnTouchListener) {
                _binding.settingsProfileImage.setOnTouchListener(listener)
            }
        }
    }

    /**
     * After the base handling, grant results are sent to analytics tagged with this screen, then
     * PermissionsDispatcher's generated dispatcher runs the annotated method matching the request
     * code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(
            permissions, grantResults, AnalyticSchema.Properties.PermissionRequestSource.PROFILE_SETTINGS
        )
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    /**
     * Reached only after the storage check succeeded with takePhoto set and the camera permission
     * is granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun capturePhoto() {
        _photoEditor?.captureFromDeviceCamera(17)
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    override fun showRationaleForCamera(request: PermissionRequest) {
        super.showRationaleForCamera(request)
    }

    /**
     * When the user has blocked the camera prompt permanently, the user is pointed to the app's
     * permission settings instead.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    internal fun onCameraNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.CAMERA)
    }

    /**
     * The maxSdkVersion of 29 means the storage permission is only required up to that level; the
     * camera path then adds its own camera check.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    fun checkForWritePermissions(takePhoto: Boolean) {
        if (takePhoto) {
            capturePhotoWithPermissionCheck()
        } else {
            _photoEditor?.selectFromGallery(16)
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
     * The editor's pending state is written before the base class saves, so it is part of the same
     * bundle.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        _photoEditor?.onSaveInstanceState(bundle)
        super.onSaveInstanceState(bundle)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed to the editor after the base class, so it must ignore request
        // codes it did not start.
        _photoEditor?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val FOCUS_ON_EMAIL_FIELD = "FOCUS_ON_EMAIL_FIELD"
        private const val IN_SOURCE = "IN_SOURCE"

        /**
         * Only this builder writes both extras that onCreate reads; focusOnEmailField defaults to
         * false.
         */
        fun buildStartIntent(context: Context, source: String, focusOnEmailField: Boolean = false): Intent {
            val intent = BaseActivityLoadIntent(context, ProfileSettingsActivity::class.java)
            intent.putExtra(IN_SOURCE, source)
            intent.putExtra(FOCUS_ON_EMAIL_FIELD, focusOnEmailField)
            return intent
        }
    }
}
