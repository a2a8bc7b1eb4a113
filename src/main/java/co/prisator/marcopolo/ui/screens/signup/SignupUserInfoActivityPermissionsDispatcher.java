/*
 * Routes the activity's permission-gated actions: each WithPermissionCheck method calls the target
 * method at once when the permission is held, otherwise it shows a rationale or asks the system.
 * Camera, account and storage requests each use their own request code, so
 * onRequestPermissionsResult can tell the results apart and call capture, populate or the storage
 * handlers, or the denied and never-ask-again callbacks. The account and storage flows keep their
 * arguments in static pending requests between asking and the result. Request objects hold the
 * activity weakly and do nothing once it has been collected.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import co.prisator.marcopolo.utils.UserUtils;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SignupUserInfoActivityPermissionsDispatcher {

    /**
     * Request code for the camera; it must differ from the other two codes because
     * onRequestPermissionsResult switches on it.
     */
    private static final int REQUEST_CAPTUREPHOTO = 38;

    private static final String[] PERMISSION_CAPTUREPHOTO = new String[] {"android.permission.CAMERA"};

    private SignupUserInfoActivityPermissionsDispatcher() { }

    /**
     * The camera flow stores no pending request: its arguments are fixed, so the result handler
     * calls capturePhoto directly on a grant.
     */
    public static void capturePhotoWithPermissionCheck(@NonNull SignupUserInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAPTUREPHOTO)) {
            target.capturePhoto();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAPTUREPHOTO)) {
                target.showRationaleForCamera(new SignupUserInfoActivityCapturePhotoPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO);
            }
        }
    }

    /**
     * Handed to the rationale UI. proceed asks the system again and cancel counts as a denial. The
     * weak reference keeps a pending rationale from holding a finished activity in memory.
     */
    public static final class SignupUserInfoActivityCapturePhotoPermissionRequest implements PermissionRequest {
        private final WeakReference<SignupUserInfoActivity> weakTarget;

        private SignupUserInfoActivityCapturePhotoPermissionRequest(SignupUserInfoActivity target) {
            this.weakTarget = new WeakReference<SignupUserInfoActivity>(target);
        }

        @Override
        public void proceed() {
            SignupUserInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO);
        }

        @Override
        public void cancel() {
            SignupUserInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.cameraPermissionDenied();
        }
    }

    private static final int REQUEST_POPULATEUSERDETAILS = 40;

    private static final String[] PERMISSION_POPULATEUSERDETAILS = new String[] {"android.permission.GET_ACCOUNTS"};

    /**
     * No rationale is shown for this permission. The pending request is stored before asking, so a
     * later grant can replay populateUserDetails with these exact device details.
     */
    public static void populateUserDetailsWithPermissionCheck(@NonNull SignupUserInfoActivity target,
                                                              UserUtils.UserDetails result) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_POPULATEUSERDETAILS)) {
            target.populateUserDetails(result);
        } else {

            PENDING_POPULATEUSERDETAILS = new SignupUserInfoActivityPopulateUserDetailsPermissionRequest(target, result);
            ActivityCompat.requestPermissions(target, PERMISSION_POPULATEUSERDETAILS, REQUEST_POPULATEUSERDETAILS);
        }
    }

    /**
     * Keeps the queried details until GET_ACCOUNTS is granted; cancel is empty, so a refusal just
     * leaves the fields unfilled.
     */
    public static final class SignupUserInfoActivityPopulateUserDetailsPermissionRequest implements GrantableRequest {
        private final WeakReference<SignupUserInfoActivity> weakTarget;

        private final UserUtils.UserDetails result;

        private SignupUserInfoActivityPopulateUserDetailsPermissionRequest(SignupUserInfoActivity target,
                                                                           UserUtils.UserDetails result) {
            this.weakTarget = new WeakReference<SignupUserInfoActivity>(target);
            this.result = result;
        }

        @Override
        public void proceed() {
            SignupUserInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_POPULATEUSERDETAILS, REQUEST_POPULATEUSERDETAILS);
        }

        @Override
        public void grant() {
            SignupUserInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.populateUserDetails(result);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * A single slot: a second check before the result replaces the first pending request, and each
     * result for this code clears it.
     */
    private static GrantableRequest PENDING_POPULATEUSERDETAILS;

    private static final int REQUEST_CHECKFORWRITEPERMISSIONS = 39;

    private static final String[] PERMISSION_CHECKFORWRITEPERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Above Android Q storage permission is not checked and the action runs at once. Otherwise the
     * pending request is stored before either the rationale or the system prompt, so both paths
     * resume with the same takePhoto choice.
     */
    public static void checkForWritePermissionsWithPermissionCheck(@NonNull SignupUserInfoActivity target,
                                                                   boolean takePhoto) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            target.checkForWritePermissions(takePhoto);
        } else {
            if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                target.checkForWritePermissions(takePhoto);
            } else {

                PENDING_CHECKFORWRITEPERMISSIONS = new SignupUserInfoActivityCheckForWritePermissionsPermissionRequest(target, takePhoto);
                if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                    target.showRationaleForStorage(PENDING_CHECKFORWRITEPERMISSIONS);
                } else {
                    ActivityCompat.requestPermissions(target, PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS);
                }
            }
        }
    }

    /**
     * Carries takePhoto across the permission prompt, so a grant resumes the camera or the gallery
     * path the user first picked.
     */
    public static final class SignupUserInfoActivityCheckForWritePermissionsPermissionRequest implements GrantableRequest {
        private final WeakReference<SignupUserInfoActivity> weakTarget;

        private final boolean takePhoto;

        private SignupUserInfoActivityCheckForWritePermissionsPermissionRequest(SignupUserInfoActivity target,
                                                                                boolean takePhoto) {
            this.weakTarget = new WeakReference<SignupUserInfoActivity>(target);
            this.takePhoto = takePhoto;
        }

        @Override
        public void proceed() {
            SignupUserInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS);
        }

        @Override
        public void grant() {
            SignupUserInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.checkForWritePermissions(takePhoto);
        }

        @Override
        public void cancel() {
            SignupUserInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.storagePermissionDenied();
        }
    }

    private static GrantableRequest PENDING_CHECKFORWRITEPERMISSIONS;

    /**
     * A result counts as granted only when verifyPermissions accepts the grant results. A denial
     * for which the system no longer wants a rationale is treated as never ask again; any other
     * denial goes to the denied callback. Both pending slots are cleared after their result,
     * granted or not.
     */
    public static void onRequestPermissionsResult(@NonNull SignupUserInfoActivity target, int requestCode,
                                                  @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAPTUREPHOTO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.capturePhoto();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAPTUREPHOTO)) {
                        target.onCameraNeverAskAgain();
                    } else {
                        target.cameraPermissionDenied();
                    }
                }
                break;
            case REQUEST_POPULATEUSERDETAILS:
                // A refused account permission calls nothing on the activity; the stored details
                // are simply dropped.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_POPULATEUSERDETAILS != null) {
                        PENDING_POPULATEUSERDETAILS.grant();
                    }
                }
                PENDING_POPULATEUSERDETAILS = null;
                break;
            case REQUEST_CHECKFORWRITEPERMISSIONS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_CHECKFORWRITEPERMISSIONS != null) {
                        PENDING_CHECKFORWRITEPERMISSIONS.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                        target.onWriteExternalNeverAskAgain();
                    } else {
                        target.storagePermissionDenied();
                    }
                }
                PENDING_CHECKFORWRITEPERMISSIONS = null;
                break;
            default:
                break;
        }
    }
}
