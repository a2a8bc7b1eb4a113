/*
 * Collects a first name, last name, email and optional profile photo during signup, then passes
 * them to the fux flow's finishSignup. Edits to the three fields call updateDoneEnabled. The Done
 * button checks the names and the email, then asks for a photo if none has been picked. Photo
 * picking goes through PermissionsDispatcher permission checks into ProfilePhotoEditor, whose
 * new-icon listener updates the preview. On the first resume the fields may be prefilled from the
 * device user. The binding and photoEditor exist only between onViewCreated and onDestroyView, and
 * donePressed lets a denied permission still complete signup.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.Manifest.permission.CAMERA
import android.Manifest.permission.GET_ACCOUNTS
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.accounts.AccountManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.RecruitingLocation
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SignupUserInfoFragmentBinding
import co.prisator.marcopolo.features.Experiment
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.ShowKeyboardOnFocusListener
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.UserUtils
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.imageEditor.ProfilePhotoEditor
import co.prisator.marcopolo.utils.promptOpenPermissionSettings
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.wrap
import java.util.Locale
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@StabilityInferred(parameters = 0)
@RuntimePermissions
class SignupUserInfoFragment : FirstUserExperienceFragment(R.layout.signup_user_info_fragment) {

    /**
     * Non-null only between onViewCreated and onDestroyView; every later access uses safe calls,
     * so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: SignupUserInfoFragmentBinding? = null
    /**
     * Created lazily, on its first use by show() in queryDeviceAndFinish.
     */
    private val clientAccountAnalytics by lazy { AnalyticSchema.ClientAccount() }
    /**
     * Makes queryDeviceAndFinish run at most once per fragment instance; it is not put in the
     * saved-state bundle, so a recreated fragment queries again.
     */
    private var queriedDevice = false
    /**
     * Set at the start of a Done attempt and cleared only when validation fails, so a permission
     * denied later inside the photo prompt still finishes signup.
     */
    private var donePressed = false
    /**
     * Holds the picked photo's XID and data; it is rebuilt in each onViewCreated from the saved
     * state.
     */
    private var photoEditor: ProfilePhotoEditor? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SignupUserInfoFragmentBinding.bind(view)
        binding?.let { b ->
            ActivityUtils.setKeyboardVisibilityListener(requireActivity()) { showing ->
                b.signupUserInfoFragmentTitleArea.visibility = if (showing) GONE else VISIBLE
                b.signupUserInfoFragmentScroller.run {
                    post { smoothScrollTo(0, height) }
                }
            }

            // One watcher is shared by all three fields; only afterTextChanged does work, checking
            // the Done state again after every edit.
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    updateDoneEnabled()
                }
            }
            b.signupUserInfoFragmentFirstNameEditText.addTextChangedListener(textWatcher)
            b.signupUserInfoFragmentLastNameEditText.addTextChangedListener(textWatcher)
            b.signupUserInfoFragmentEmailEditText.addTextChangedListener(textWatcher)
            val window: Window = requireActivity().window
            b.signupUserInfoFragmentFirstNameEditText.onFocusChangeListener =
                ShowKeyboardOnFocusListener(window)
            b.signupUserInfoFragmentLastNameEditText.onFocusChangeListener =
                ShowKeyboardOnFocusListener(window)
            b.signupUserInfoFragmentEmailEditText.onFocusChangeListener =
                ShowKeyboardOnFocusListener(window)

            // The two link labels are fetched on their own so the same strings can go into the
            // formatted sentence and then be matched for the clickable spans.
            val privacyText = getString(R.string.signup_privacy_policy)
            val termsText = getString(R.string.signup_terms)
            b.signupUserInfoFragmentPrivacyTextView.text =
                getString(R.string.signup_privacy_text, termsText, privacyText)

            StringUtils.clickifyTextView(b.signupUserInfoFragmentPrivacyTextView,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the environment's privacy policy URL; checkNotNull throws
                        // IllegalStateException if the environment or the Analytics instance is
                        // missing.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                            checkNotNull(MPApplication.getInstance().environment).privacyPolicyUrl))
                        startActivity(intent)
                        checkNotNull(Analytics.instance).viewPrivacyPolicy()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Keeps the link text without an underline; the rest of the span's drawing
                        // comes from super.
                        ds.isUnderlineText = false
                    }
                }, privacyText)

            StringUtils.clickifyTextView(b.signupUserInfoFragmentPrivacyTextView,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Same pattern as the privacy link, using the terms of service URL and its
                        // own analytics event.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                            checkNotNull(MPApplication.getInstance().environment).termsOfServiceUrl))
                        startActivity(intent)
                        checkNotNull(Analytics.instance).viewTermsOfService()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }, termsText)


            b.signupUserInfoFragmentProfilePic.setOnClickListener { editPhoto() }
            b.signupUserInfoFragmentDoneButton.setOnClickListener { handleDoneClicked() }

            // State is restored before the listener is attached. The listener checks it runs on
            // the main thread, puts the new bitmap in the Fresco main cache under the icon URL,
            // then loads that URL, so the preview shows without a fetch. The !! calls throw if the
            // URL or the image is null.
            photoEditor = ProfilePhotoEditor("signup", wrap()).also { pe ->
                pe.onRestoreInstanceState(savedInstanceState)
                pe.setNewIconListener { xid, image ->
                    PlatformUtils.AssertMainThread()
                    val iconURL = User.getIconURL(xid)!!
                    FrescoUtils.insertIntoMainCache(iconURL, image!!)
                    binding?.signupUserInfoFragmentProfilePic?.setImageURI(iconURL)
                    binding?.signupUserInfoFragmentProfilePicEditButton?.visibility = VISIBLE
                    updateDoneEnabled()
                }
            }
        }
    }

    @MainThread
    private fun handleDoneClicked() {
        PlatformUtils.AssertMainThread()

        donePressed = true

        val firstName = getFirstName()
        val lastName = getLastName()
        val email = getEmail()

        // Only the check uses the normalized names; a name that normalizes to empty is rejected,
        // while finishSignup gets the trimmed originals.
        val (normalizedFirstName, normalizedLastName) = StringUtils.normalizeNames(
            arrayOf(firstName, lastName))

        if (normalizedFirstName.isEmpty() || normalizedLastName.isEmpty()) {
            showNoActionAlert(R.string.signup_user_info_invalid_name_error_title,
                R.string.signup_user_info_invalid_name_error_message)
            donePressed = false
            return
        }

        // Rejects a blank email or one that fails Android's EMAIL_ADDRESS pattern, e.g. "ann@";
        // each failure clears donePressed, so a later denied permission does not finish signup.
        if (email.trim { it <= ' ' }.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showNoActionAlert(R.string.signup_user_info_invalid_email_error_title_v2,
                R.string.signup_user_info_invalid_email_error_message)
            donePressed = false
            return
        }

        // Declining goes straight to finishSignup with no photo. Accepting opens the editor with
        // donePressed still true, so a camera or storage denial in that flow also finishes signup
        // through permissionDenied.
        val negativeClickListener = DialogInterface.OnClickListener { _, _ ->
            Analytics.instance!!.profilePhotoPromptCancel()
            finishSignup(firstName, lastName, email)
        }

        val positiveClickListener = DialogInterface.OnClickListener { _, _ ->
            Analytics.instance!!.profilePhotoPromptSuccess()
            editPhoto()
        }

        // The prompt appears only when no photo has been picked; setCancelable(false) makes the
        // user press one of its two buttons.
        if (photoEditor?.photoXID == null) {
            Analytics.instance!!.profilePhotoPromptShow()
            val title = getString(R.string.sftr_signup_user_info_confirm_photo_title)
            val msg = getString(R.string.sftr_signup_user_info_confirm_photo_msg)
            AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(
                    getString(R.string.signup_user_info_confirm_photo_ok), positiveClickListener)
                .setNegativeButton(getString(R.string.not_now).uppercase(Locale.getDefault()),
                    negativeClickListener)
                .setCancelable(false)
                .create()
                .show()
        } else {
            finishSignup(firstName, lastName, email)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first, reporting the signup screen to the experiment
        // manager; checkNotNull throws if that manager is missing.
        Experiment.reportRecruitingLocation(
            RecruitingLocation.SIGNUP_SCREEN,
            checkNotNull(ApplicationIntf.experimentManager()),
        )
    }

    override fun onResume() {
        super.onResume()
        // Shows the picked photo again after a return from the camera or gallery, or after
        // recreation.
        photoEditor?.photoXID?.let { xid ->
            binding?.signupUserInfoFragmentProfilePic?.setImageURI(User.getIconURL(xid))
        }
        if (!queriedDevice) queryDeviceAndFinish()
        // Puts focus on the first empty field each time the fragment resumes.
        focusFirstUnfilled()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) focusFirstUnfilled()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The editor writes its state into the bundle before super saves the rest; onViewCreated
        // reads it back.
        photoEditor?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Releasing both here stops later callbacks from touching a destroyed view; onViewCreated
        // builds a new editor.
        binding = null
        photoEditor = null
        super.onDestroyView()
    }

    override val uiMode: UiMode
        get() = UiMode.SIGNUP

    override val needsKeyboard: Boolean
        get() = true

    /**
     * Hides the keyboard, then lets the editor offer its choices: the first listener leads to the
     * camera (true), the second to the gallery (false). Both go through the permission-check
     * variant, which asks for storage access before calling checkForWritePermissions.
     */
    private fun editPhoto() {
        MPApplication.getInstance().currentActivity?.let {
            it.hideKeyboard(requireActivity().currentFocus)
        }

        val editor = photoEditor
        // Null once the view has been destroyed.
        if (editor == null) {
            log.error("null photo editor")
            return
        }
        editor.editUserImage(
            DialogInterface.OnClickListener { _, _ ->
                this@SignupUserInfoFragment
                    .checkForWritePermissionsWithPermissionCheck(true)
            },
            DialogInterface.OnClickListener { _, _ ->
                this@SignupUserInfoFragment
                    .checkForWritePermissionsWithPermissionCheck(false)
            }
        )
    }

    /**
     * Checks first name, last name, then email, focuses the first empty one and hides the title
     * area. E.g. first name filled and last name empty focuses the last name; if all three are
     * filled nothing changes.
     */
    private fun focusFirstUnfilled() {
        binding?.let { b ->
            if (!b.signupUserInfoFragmentFirstNameEditText.text.isEmpty()) {
                if (!b.signupUserInfoFragmentLastNameEditText.text.isEmpty()) {
                    if (!b.signupUserInfoFragmentEmailEditText.text.isEmpty()) {
                        return
                    }
                    b.signupUserInfoFragmentEmailEditText.requestFocus()
                    b.signupUserInfoFragmentTitleArea.visibility = GONE
                    return
                }
                b.signupUserInfoFragmentLastNameEditText.requestFocus()
                b.signupUserInfoFragmentTitleArea.visibility = GONE
                return
            }
            b.signupUserInfoFragmentFirstNameEditText.requestFocus()
            b.signupUserInfoFragmentTitleArea.visibility = GONE
        }
    }

    @MainThread
    private fun queryDeviceAndFinish() {
        PlatformUtils.AssertMainThread()

        queriedDevice = true

        // Prefill runs only if contact permission is already held; the result passes through the
        // GET_ACCOUNTS check and is dropped if the host activity was destroyed first.
        if (PermissionsUtils.hasContactPermissions()) {
            UserUtils.queryDeviceUser(requireContext()).completeOnMain { userDetails: UserUtils.UserDetails ->
                (activity as BaseActionBarActivity?)?.let {
                    if (!it.isActivityDestroyed) {
                        this@SignupUserInfoFragment
                            .populateUserDetailsWithPermissionCheck(userDetails)
                    }
                }
            }
        }
        // Runs whether or not prefill happens, so the Done state and the analytics event do not
        // wait for the query.
        updateDoneEnabled()
        clientAccountAnalytics.show()
    }

    private fun getFirstName(): String {
        // Trims whitespace at both ends; the other two getters work the same way.
        return binding?.signupUserInfoFragmentFirstNameEditText?.text?.trim().toString()
    }

    private fun getLastName(): String {
        return binding?.signupUserInfoFragmentLastNameEditText?.text?.trim().toString()
    }

    private fun getEmail(): String {
        return binding?.signupUserInfoFragmentEmailEditText?.text?.trim().toString()
    }

    private fun updateDoneEnabled() {
        binding?.signupUserInfoFragmentDoneButton?.isEnabled = true
        binding?.signupUserInfoFragmentDoneButton?.isActivated =
            !(getFirstName().isBlank() || getLastName().isBlank() ||
                    getEmail().isBlank() || !Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches())
    }

    /**
     * Reads the photo state at call time; with no photo picked, the XID and the data are null.
     */
    private fun finishSignup(firstName: String, lastName: String, email: String) {
        val photoXID = photoEditor?.photoXID
        val photoData = photoEditor?.photoData
        requireFuxFlow().finishSignup(firstName, lastName, email, photoXID, photoData)
    }

    /**
     * With maxSdkVersion Q, storage access is requested only on Android 10 and below; on newer
     * versions this runs straight away. takePhoto true goes on to the camera check, false opens
     * the gallery.
     */
    @NeedsPermission(value = [WRITE_EXTERNAL_STORAGE], maxSdkVersion = Build.VERSION_CODES.Q)
    fun checkForWritePermissions(takePhoto: Boolean) {
        if (takePhoto) {
            this@SignupUserInfoFragment.capturePhotoWithPermissionCheck()
        } else {
            photoEditor?.selectFromGallery(16)
        }
    }

    @NeedsPermission(CAMERA)
    fun capturePhoto() {
        photoEditor?.captureFromDeviceCamera(17)
    }

    @OnPermissionDenied(CAMERA)
    fun cameraPermissionDenied() {
        // Both denial handlers share permissionDenied, so a denial finishes signup only during a
        // Done attempt.
        permissionDenied()
    }

    @OnPermissionDenied(WRITE_EXTERNAL_STORAGE)
    fun storagePermissionDenied() {
        permissionDenied()
    }

    /**
     * Only acts during a Done attempt. It finishes signup without choosing a photo, so
     * finishSignup then passes null photo data.
     */
    private fun permissionDenied() {
        if (donePressed) {
            finishSignup(getFirstName(), getLastName(), getEmail())
        }
    }

    @NeedsPermission(GET_ACCOUNTS)
    fun populateUserDetails(result: UserUtils.UserDetails) {
        val firstName = result.firstName
        val lastName = result.lastName
        var email = result.email
        // When the details have no email, the device accounts are scanned; the last account name
        // that matches the email pattern wins, and the email stays null if none matches.
        if (email == null) {
            for (account in AccountManager.get(requireContext()).accounts) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    email = account.name
                }
            }
        }
        // setText also triggers the shared watcher; the call at the end still checks again with
        // all three fields set.
        binding?.signupUserInfoFragmentFirstNameEditText?.setText(firstName)
        binding?.signupUserInfoFragmentLastNameEditText?.setText(lastName)
        binding?.signupUserInfoFragmentEmailEditText?.setText(email)
        updateDoneEnabled()
    }

    @OnShowRationale(value = [WRITE_EXTERNAL_STORAGE])
    fun showRationaleForStorage(request: PermissionRequest) {
        // Shows the rationale for the pending request; the request then goes on or is cancelled
        // through the PermissionRequest.
        PermissionsUtils.showRationale(requireContext(), WRITE_EXTERNAL_STORAGE, null, request)
    }

    @OnShowRationale(value = [CAMERA])
    fun showRationaleForCamera(request: PermissionRequest) {
        PermissionsUtils.showRationale(requireContext(), CAMERA, null, request)
    }

    @OnNeverAskAgain(CAMERA)
    fun onCameraNeverAskAgain() {
        // After a "never ask again" denial, prompts the user to open the app's permission settings
        // instead.
        promptOpenPermissionSettings(this, CAMERA)
    }

    @OnNeverAskAgain(WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(this, WRITE_EXTERNAL_STORAGE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes results to PermissionsDispatcher's two-argument dispatcher; without it, granted
        // or denied requests would never reach the annotated methods.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and gallery results go to the editor, which may then call the new-icon listener
        // set in onViewCreated.
        photoEditor?.onActivityResult(requestCode, resultCode, data)
    }
}
