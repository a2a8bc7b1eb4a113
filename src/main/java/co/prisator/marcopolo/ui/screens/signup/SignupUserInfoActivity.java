/*
 * Collects a new user's first name, last name, email and an optional profile photo, checks them,
 * and sends a registration request on a background task. The first willShow queries the device
 * user once; if contact permission is held, the result goes through a GET_ACCOUNTS check in
 * SignupUserInfoActivityPermissionsDispatcher before the fields are prefilled. Photo editing also
 * runs through that dispatcher: a storage check (only up to Android Q), then a camera check or the
 * gallery, and the photo editor reports each new picture back through a listener. Done validates
 * the fields, may prompt once for a photo, then calls finishSignup, which finishes with an Ok
 * result on success or shows a dialog for the returned status. The _donePressed flag lets a
 * permission denial during that flow drop the photo editor and resume submission without a photo.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.Manifest;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.hbmx.PlatformImpl;
import co.prisator.hbmx.Hbmx;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.CompleteRegistrationRequest;
import co.prisator.hbmx.mp.CompleteRegistrationResponse;
import co.prisator.hbmx.mp.CompleteRegistrationStatus;
import co.prisator.hbmx.mp.RecruitingLocation;
import co.prisator.hbmx.mp.RegistrationShareLinks;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.Experiment;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.RequestCode;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.widgets.ResultCode;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.FrescoUtils;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.StringUtils;
import co.prisator.marcopolo.utils.UserUtils;
import co.prisator.marcopolo.utils.imageEditor.UserProfilePhotoEditor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the class for the permissions library, whose companion dispatcher calls the methods
 * annotated below once it has checked, requested or been refused a permission.
 */
@RuntimePermissions
public class SignupUserInfoActivity extends BaseActionBarActivity {
    /** Request code FinishSignupTask starts SignupUserInfoPhotoActivity with. */
    private static final int SIGNUP_USER_INFO_PHOTO_REQUEST = 2;

    private static final Logger Log = LoggerFactory.getLogger(SignupUserInfoActivity.class);
    /**
     * Source tag handed to the photo editor so it can tell where the photo was taken.
     */
    private static final String PHOTO_SOURCE = "signup";

    /**
     * Starts non-null in onCreate and is set to null only by permissionDenied during a Done
     * submission; after that, submission sends no photo and onActivityResult no longer forwards
     * results to the editor.
     */
    @Nullable
    private UserProfilePhotoEditor _photoEditor;
    private SignupUserInfoActivityView _view;
    /**
     * Set before the device query starts, so later willShow calls never query again, even if the
     * async result has not arrived yet.
     */
    private boolean _queriedDevice;
    /**
     * True from a Done tap until validation fails; while it is true, a denied camera or storage
     * permission continues the submission instead of being ignored.
     */
    private boolean _donePressed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every text edit recomputes the Done button state, and the terms and privacy links open
        // the environment's URLs in an external viewer and record an analytics event.
        final SignupUserInfoActivityView.ViewListener viewListener = new SignupUserInfoActivityView.ViewListener() {

            @Override
            public void onTextChanged(final Editable s) {
                updateDoneEnabled();
            }

            @Override
            public void onTermsClicked() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MPApplication.getInstance().getEnvironment().getTermsOfServiceUrl())));
                Analytics.getInstance().viewTermsOfService();
            }

            @Override
            public void onPrivacyClicked() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MPApplication.getInstance().getEnvironment().getPrivacyPolicyUrl())));
                Analytics.getInstance().viewPrivacyPolicy();
            }
        };

        _view = new SignupUserInfoActivityView(this, viewListener);
        setContentView(_view);

        // The editor is created before the touch listener is set, so the first tap on the picture
        // always finds a non-null editor.
        _photoEditor = new UserProfilePhotoEditor(PHOTO_SOURCE, this);
        // Caching the raw bytes under the icon URL lets setImageURI show the new photo at once,
        // with no download, and shows the edit badge from then on.
        _photoEditor.setNewIconListener((photoXID, photoData) -> {
            PlatformUtils.AssertMainThread();
            final String cacheURL = User.getIconURL(photoXID);
            FrescoUtils.INSTANCE.insertIntoMainCache(cacheURL, photoData);
            _view.profilePic.setImageURI(Uri.parse(cacheURL));
            _view.editProfilePic.setVisibility(View.VISIBLE);
            updateDoneEnabled();
        });

        // Returns false so the touch is not consumed; the editor opens on ACTION_DOWN rather than
        // waiting for a click.
        _view.profilePic.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                editPhoto();
            }
            return false;
        });

        _view.done.setOnClickListener(view -> handleDoneClicked());

        Experiment.reportRecruitingLocation(RecruitingLocation.SIGNUP_SCREEN, ApplicationIntf.experimentManager());
    }

    @MainThread
    public void queryDeviceAndFinish() {
        PlatformUtils.AssertMainThread();

        // Set before the async query so a second willShow arriving first cannot start a second
        // query.
        _queriedDevice = true;

        // Without contact permission nothing is prefilled; with it, the result still needs
        // GET_ACCOUNTS, which the dispatcher checks or requests before calling
        // populateUserDetails.
        if (PermissionsUtils.hasContactPermissions()) {
            UserUtils.queryDeviceUser(this).completeOnMain(result -> {
                // The query finishes on the main thread and may arrive after the activity is gone,
                // so the view is not touched then.
                if (isActivityDestroyed()) {
                    return;
                }

                SignupUserInfoActivityPermissionsDispatcher.populateUserDetailsWithPermissionCheck(SignupUserInfoActivity.this, result);
            });
        }

        updateDoneEnabled();
        MPApplication.getInstance().getAppComponent().getAnalyticTracker().track(AnalyticSchema.ClientAccount.Show.INSTANCE);
    }

    @NeedsPermission(Manifest.permission.GET_ACCOUNTS)
    public void populateUserDetails(UserUtils.UserDetails result) {
        final String firstName = result.getFirstName();
        final String lastName = result.getLastName();
        String email = result.getEmail();

        if (email == null) {
            // Fall back to an email address taken from the device accounts
            final Account[] accounts = AccountManager.get(SignupUserInfoActivity.this).getAccounts();
            for (Account account : accounts) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    email = account.name;
                }
            }
        }

        _view.setName(firstName, lastName);
        _view.setEmail(email);
        updateDoneEnabled();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Analytics are recorded for every permission result before the dispatcher routes it to a
        // granted, denied or never-ask-again handler.
        submitPermissionAnalytics(permissions, grantResults);

        SignupUserInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void willShow() {
        super.willShow();
        setVisible(true);

        final String photoXID = _photoEditor != null ? _photoEditor.getPhotoXID() : null;
        if (photoXID != null) {
            _view.profilePic.setImageURI(Uri.parse(User.getIconURL(photoXID)));
        }

        if (!_queriedDevice) {
            queryDeviceAndFinish();
        }

        _view.focusFirstUnfilled();
    }

    @Override
    public void didHide() {
        setVisible(false);
        super.didHide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Each cancel event carries a retry count that is stored persistently and grows by one on
        // every back press.
        MPApplication.getInstance().getAppComponent().getAnalyticTracker().track(new AnalyticSchema.ClientAccount.Cancel(incrementAndGetRetryCount()));
    }

    @Override
    @NonNull
    public UiMode getUiMode() {
        return UiMode.SIGNUP;
    }

    private void editPhoto() {
        // The keyboard is hidden so it does not cover the editor's choice dialog. The first
        // listener is the camera path and passes takePhoto true; the second is the gallery path.
        // Both go through the storage permission check first.
        ActivityUtils.hideKeyboard(getCurrentFocus());

        if (_photoEditor != null) {
            _photoEditor.editUserImage((dialog, which) -> SignupUserInfoActivityPermissionsDispatcher.checkForWritePermissionsWithPermissionCheck(SignupUserInfoActivity.this, true),
                    (dialog, which) -> SignupUserInfoActivityPermissionsDispatcher.checkForWritePermissionsWithPermissionCheck(SignupUserInfoActivity.this, false));
        } else {
            Log.error("null photo editor");
        }
    }

    /**
     * On versions above Q the dispatcher skips the storage check and calls this directly. With
     * takePhoto true it asks for the camera next; otherwise it opens the gallery.
     */
    @NeedsPermission(value = Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = Build.VERSION_CODES.Q)
    public void checkForWritePermissions(boolean takePhoto) {
        if (takePhoto) {
            SignupUserInfoActivityPermissionsDispatcher.capturePhotoWithPermissionCheck(SignupUserInfoActivity.this);
        } else {
            _photoEditor.selectFromGallery(RequestCode.IMAGE_EDITOR_GALLERY);
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void capturePhoto() {
        _photoEditor.captureFromDeviceCamera(RequestCode.IMAGE_EDITOR_PHOTO);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void cameraPermissionDenied() {
        permissionDenied();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void storagePermissionDenied() {
        permissionDenied();
    }

    /**
     * Outside a Done submission a denial only cancels the photo step. During one, nulling the
     * editor makes handleDoneClicked skip the photo prompt, and finishSignup then sends no photo.
     */
    private void permissionDenied() {
        if (_donePressed) {
            _photoEditor = null;
            handleDoneClicked();
        }
    }

    /**
     * The rationale UI is left to the base activity; the request object it gets resumes or cancels
     * the permission flow.
     */
    @Override
    @OnShowRationale(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void showRationaleForStorage(PermissionRequest request) {
        super.showRationaleForStorage(request);
    }

    @Override
    @OnShowRationale(value = Manifest.permission.CAMERA)
    public void showRationaleForCamera(PermissionRequest request) {
        super.showRationaleForCamera(request);
    }

    /**
     * Once the user has chosen never to be asked again, the only way to grant the permission is
     * system settings, so the user is prompted to open them.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.CAMERA);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @MainThread
    private void handleDoneClicked() {
        PlatformUtils.AssertMainThread();

        _donePressed = true;

        final String firstName = _view.getFirstName();
        final String lastName = _view.getLastName();
        final String email = _view.getEmail();

        // Both names are normalized together; if either comes back empty (for example a name that
        // is only spaces), the name error is shown and no email check runs.
        final String[] names = StringUtils.normalizeNames(new String[]{firstName, lastName});
        if (names[0].isEmpty() || names[1].isEmpty()) {
            // Not providing a first and last name is an error.
            final String title = getString(R.string.signup_user_info_invalid_name_error_title);
            final String message = getString(R.string.signup_user_info_invalid_name_error_message);
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .create();
            alertDialog.show();
            _donePressed = false;
        } else if (email.trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // An invalid email address is an error.
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.signup_user_info_invalid_email_error_title_v2))
                    .setMessage(getString(R.string.signup_user_info_invalid_email_error_message))
                    .setPositiveButton(R.string.ok, null)
                    .create();
            alertDialog.show();
            _donePressed = false;
        } else {
            // "Not now" submits without a photo. "OK" reopens the photo editor with _donePressed
            // still true, so a later permission denial resumes the submission.
            DialogInterface.OnClickListener profileSubmitPhotoCancelClickListener = (dialog, which) -> {
                Analytics.getInstance().profilePhotoPromptCancel();
                finishSignup(firstName, lastName, email);
            };
            DialogInterface.OnClickListener profileSubmitPhotoSuccessClickListener = (dialog, which) -> {
                Analytics.getInstance().profilePhotoPromptSuccess();
                editPhoto();
            };
            // The prompt appears only while an editor exists and no photo is chosen; it cannot be
            // dismissed, so the user must pick one of the two buttons.
            if (_photoEditor != null && _photoEditor.getPhotoXID() == null) {
                Analytics.getInstance().profilePhotoPromptShow();
                final String title = getString(R.string.sftr_signup_user_info_confirm_photo_title);
                final String message = getString(R.string.sftr_signup_user_info_confirm_photo_msg);
                final AlertDialog submitPhotoAlertDialog = new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.signup_user_info_confirm_photo_ok), profileSubmitPhotoSuccessClickListener)
                        .setNegativeButton(getString(R.string.not_now).toUpperCase(), profileSubmitPhotoCancelClickListener)
                        .setCancelable(false)
                        .create();
                submitPhotoAlertDialog.show();
            } else {
                finishSignup(firstName, lastName, email);
            }
        }
    }

    /**
     * Done always stays clickable so an invalid form still reaches the error dialogs; the
     * activated state only shows whether the required fields and the email look valid.
     */
    private void updateDoneEnabled() {
        _view.done.setEnabled(true);
        _view.done.setActivated(_view.areRequiredFieldsFilledIn() && _view.isEmailValid());
    }

    private void finishSignup(final String firstName, final String lastName, final String email) {

        // Photo ID and bytes are read on the main thread before the background task so it works
        // from a snapshot rather than the live editor.
        final String photoXID = _photoEditor != null ? _photoEditor.getPhotoXID() : null;
        final byte[] photoData = _photoEditor != null ? _photoEditor.getPhotoData() : null;
        boolean isProfileSubmitWithPhoto = photoXID != null;
        Analytics.getInstance().profileSubmit(isProfileSubmitWithPhoto);

        showProgress(getString(R.string.one_moment));
        // Runs the blocking registration call off the main thread. The request carries the
        // READ_CONTACTS status string and a fixed "deny" for contact access.
        Task.submit(() -> {
            final String permissionStatus = PermissionsUtils.getPermissionStatusString(this, Manifest.permission.READ_CONTACTS);
            final String requestContactAccess = "deny";

            RegistrationShareLinks deepLinkInfo = new RegistrationShareLinks(
                    Preferences.getInstance().getString("DEEP_LINK_GROUP_ID"),
                    Preferences.getInstance().getString("DEEP_LINK_SHARE_TOKEN"),
                    null);

            CompleteRegistrationRequest request = new CompleteRegistrationRequest(
                    firstName, lastName, email, null, permissionStatus, requestContactAccess
            );
            final CompleteRegistrationResponse response = ApplicationIntf.getUserManager().completeRegistration(request);

            // An upload is queued only after registration succeeds and a photo exists. If queuing
            // returns null, the photo ID is saved on the current user directly so the profile
            // still points at it.
            if (response.getStatus() == CompleteRegistrationStatus.NO_ERROR && photoXID != null) {
                final User user = User.currentUser();
                if (ApplicationIntf.getDataLayer().getUserOps().queueProfileImageUpload(user, photoXID, photoData) == null) {
                    // Set the icon and save the user if we failed to queue the upload operation.
                    user.setIconID(photoXID);
                    user.update();
                }
            }
            return response;
        }).completeOnMain(result -> {
            if (isActivityDestroyed()) {
                return;
            }

            // The result is delivered on the main thread; a destroyed activity is skipped before
            // the progress UI or dialogs are touched.
            hideProgress();

            final CompleteRegistrationStatus status = result
                        .getStatus();
            // On success the caller receives Ok and this screen closes; every other status leaves
            // the form open with a dialog.
            if (status == CompleteRegistrationStatus.NO_ERROR) {
                setResult(ResultCode.Ok);
                finish();
            } else {
                final int titleId;
                final int messageId;
                final ErrorCode errorCode;
                // Maps each status to a dialog and an error code. INVALID_EMAIL_ADDRESS maps to
                // NO_ERROR, so no exception is built and no error alert is logged; NETWORK_ERROR,
                // for example, logs a StatusException with the NETWORK_ERROR code.
                switch (status) {
                    case NETWORK_ERROR: {
                        titleId = R.string.signup_no_connection_error_title;
                        messageId = R.string.signup_no_connection_error;
                        errorCode = ErrorCode.NETWORK_ERROR;
                        break;
                    }
                    case INVALID_EMAIL_ADDRESS: {
                        titleId = R.string.signup_user_info_invalid_email_error_title;
                        messageId = R.string.signup_user_info_invalid_email_error;
                        errorCode = ErrorCode.NO_ERROR;
                        break;
                    }
                    case USER_NOT_CREATED: {
                        titleId = R.string.signup_user_info_user_not_created_error_title;
                        messageId = R.string.signup_user_info_user_not_created_error;
                        errorCode = ErrorCode.INVALID_PARAMETER;
                        break;
                    }
                    case PHONE_NUMBER_DOES_NOT_EXIST: {
                        titleId = R.string.signup_user_info_phone_does_not_exist_error_title;
                        messageId = R.string.signup_user_info_phone_does_not_exist_error;
                        errorCode = ErrorCode.INVALID_PARAMETER;
                        break;
                    }
                    default: {
                        titleId = R.string.signup_user_info_general_error_title;
                        messageId = R.string.signup_general_error;
                        errorCode = ErrorCode.UNKNOWN_ERROR;
                        break;
                    }
                }
                final String title = getString(titleId);
                final String message = getString(messageId);
                final StatusException exception = errorCode != ErrorCode.NO_ERROR ? new StatusException(errorCode, getClass().getSimpleName()) : null;
                if (Analytics.getInstance() != null && exception != null) {
                    Analytics.getInstance().errorAlert(title, message, exception);
                }
                final AlertDialog alertDialog =
                        new AlertDialog.Builder(this)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, null)
                                .create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The editor's state goes into the bundle before the superclass saves, and is restored
        // after the superclass restores, so a picked photo survives activity recreation.
        if (_photoEditor != null) {
            _photoEditor.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (_photoEditor != null) {
            _photoEditor.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // While the editor exists it receives every result, including camera and gallery. Once it
        // has been nulled, only the photo-request result is handled, finishing with Ok.
        if (_photoEditor != null) {
            _photoEditor.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == SIGNUP_USER_INFO_PHOTO_REQUEST) {
            setResult(ResultCode.Ok);
            finish();
        }
    }

    /**
     * Stores the bumped sign-in retry count before returning it, so repeated calls keep counting
     * upward.
     */
    private static int incrementAndGetRetryCount() {
        PlatformImpl platform = Hbmx.getInstance().getPlatform();
        // A missing key is read through getKeyValueInteger as stored; a stored 2 becomes 3, which
        // is written back and returned.
        int count = platform.getKeyValueInteger("SIGNIN_RETRY") + 1;
        platform.setKeyValueInteger("SIGNIN_RETRY", count);
        return count;
    }
}
