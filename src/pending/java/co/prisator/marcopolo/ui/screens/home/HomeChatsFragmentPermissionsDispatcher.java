/*
 * Gates HomeChatsFragment's photo-capture and storage-write actions behind runtime permissions,
 * using PermissionsDispatcher types. Each WithPermissionCheck method runs the action at once when
 * the permission is already held. Otherwise it shows the fragment's rationale with a request
 * object, or asks the system directly with request code 19 for the camera or 20 for storage. The
 * fragment must forward its permission results to onRequestPermissionsResult, which runs the
 * action when the permission is granted or reports never-ask-again. The storage path keeps its
 * pending request, including the takePhoto flag, in a static field until the result arrives.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeChatsFragmentPermissionsDispatcher {
    private static final int REQUEST_CAPTUREPHOTO = 19;
    private static final String[] PERMISSION_CAPTUREPHOTO = new String[]{"android.permission.CAMERA"};
    private static final int REQUEST_CHECKFORWRITEPERMISSIONS = 20;
    private static final String[] PERMISSION_CHECKFORWRITEPERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Holds the storage request between asking and the result, so the takePhoto flag survives the
     * system dialog. It is static, so one pending request is shared by all fragment instances, and
     * it is cleared after each code-20 result.
     */
    private static GrantableRequest PENDING_CHECKFORWRITEPERMISSIONS;

    private HomeChatsFragmentPermissionsDispatcher() {
    }

    public static void capturePhotoWithPermissionCheck(@NonNull HomeChatsFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_CAPTUREPHOTO)) {
            fragment.capturePhoto();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSION_CAPTUREPHOTO)) {
            fragment.showRationaleForCamera(new HomeChatsFragmentPermissionsDispatcher.HomeChatsFragmentCapturePhotoPermissionRequest(fragment));
        } else {
            // The literal 19 matches REQUEST_CAPTUREPHOTO, so the result handler can match this
            // request to its result.
            fragment.requestPermissions(PERMISSION_CAPTUREPHOTO, 19);
        }

    }

    public static void checkForWritePermissionsWithPermissionCheck(@NonNull HomeChatsFragment fragment, boolean takePhoto) {
        // Storage permission isn't requested above API 29
        if (Build.VERSION.SDK_INT > 29) {
            fragment.checkForWritePermissions(takePhoto);
        } else if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), PERMISSION_CHECKFORWRITEPERMISSIONS)) {
            fragment.checkForWritePermissions(takePhoto);
        } else {
            // Stored before either branch so that a grant arriving later through
            // onRequestPermissionsResult can rerun the action with the same takePhoto value.
            PENDING_CHECKFORWRITEPERMISSIONS = new HomeChatsFragmentPermissionsDispatcher.HomeChatsFragmentCheckForWritePermissionsPermissionRequest(fragment, takePhoto);
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                fragment.showRationaleForStorage(PENDING_CHECKFORWRITEPERMISSIONS);
            } else {
                fragment.requestPermissions(PERMISSION_CHECKFORWRITEPERMISSIONS, 20);
            }
        }

    }

    /**
     * Request codes other than 19 and 20 are ignored.
     */
    public static void onRequestPermissionsResult(@NonNull HomeChatsFragment fragment, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 19:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.capturePhoto();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSION_CAPTUREPHOTO)) {
                    fragment.onCameraNeverAskAgain();
                }
                break;
            case 20:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_CHECKFORWRITEPERMISSIONS != null) {
                        PENDING_CHECKFORWRITEPERMISSIONS.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSION_CHECKFORWRITEPERMISSIONS)) {
                    fragment.onWriteExternalNeverAskAgain();
                }

                // Cleared whether the permission was granted or denied, so a later result cannot
                // replay an old request.
                PENDING_CHECKFORWRITEPERMISSIONS = null;
        }

    }

    /**
     * Holds the fragment only weakly, so a pending request does not keep a destroyed fragment
     * alive. proceed asks the system again, cancel does nothing, and grant reruns the action with
     * the saved takePhoto flag.
     */
    public static final class HomeChatsFragmentCheckForWritePermissionsPermissionRequest implements GrantableRequest {
        private final WeakReference<HomeChatsFragment> weakTarget;
        private final boolean takePhoto;

        private HomeChatsFragmentCheckForWritePermissionsPermissionRequest(@NonNull HomeChatsFragment target, boolean takePhoto) {
            this.weakTarget = new WeakReference<>(target);
            this.takePhoto = takePhoto;
        }

        public void proceed() {
            HomeChatsFragment target = (HomeChatsFragment)this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.requestPermissions(HomeChatsFragmentPermissionsDispatcher.PERMISSION_CHECKFORWRITEPERMISSIONS, 20);
        }

        public void cancel() {
        }

        public void grant() {
            HomeChatsFragment target = (HomeChatsFragment)this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.checkForWritePermissions(this.takePhoto);
        }
    }

    /**
     * Unlike the storage request it has no grant step. onRequestPermissionsResult calls
     * capturePhoto directly on the fragment it is given.
     */
    public static final class HomeChatsFragmentCapturePhotoPermissionRequest implements PermissionRequest {
        private final WeakReference<HomeChatsFragment> weakTarget;

        private HomeChatsFragmentCapturePhotoPermissionRequest(@NonNull HomeChatsFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            HomeChatsFragment target = (HomeChatsFragment)this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.requestPermissions(HomeChatsFragmentPermissionsDispatcher.PERMISSION_CAPTUREPHOTO, 19);
        }

        public void cancel() {
        }
    }
}
