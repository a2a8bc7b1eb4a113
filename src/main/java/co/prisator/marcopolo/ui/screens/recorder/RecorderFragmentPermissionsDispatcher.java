/*
 * Gates three RecorderFragment actions behind Android runtime permissions. Each
 * *WithPermissionCheck call does one of three things: runs the action at once if the permission is
 * held, shows the fragment's rationale with a PermissionRequest object if the system asks for one,
 * or otherwise requests the permission. The fragment must pass its permission results to
 * onRequestPermissionsResult here, which maps the request code back to the action or to the
 * fragment's denial callbacks. The request objects hold the fragment only through a WeakReference;
 * once the fragment is gone, their callbacks return without doing anything.
 */
package co.prisator.marcopolo.ui.screens.recorder;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RecorderFragmentPermissionsDispatcher {
    /**
     * Request codes send each system result back to the right action; each one is used both when
     * asking and when matching in onRequestPermissionsResult.
     */
    private static final int REQUEST_INITRECORDER = 30;
    private static final int REQUEST_INITUPLOADABLEVIDEORECORDER = 31;
    private static final int REQUEST_TURNONHDVIDEO = 32;

    /**
     * Two actions ask for the same audio permission but use separate codes, so a grant starts the
     * recorder that was actually requested.
     */
    private static final String[] PERMISSION_INITRECORDER = new String[]{"android.permission.RECORD_AUDIO"};
    private static final String[] PERMISSION_INITUPLOADABLEVIDEORECORDER = new String[]{"android.permission.RECORD_AUDIO"};
    private static final String[] PERMISSION_TURNONHDVIDEO = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private RecorderFragmentPermissionsDispatcher() {
    }

    public static void initRecorderWithPermissionCheck(@NonNull RecorderFragment target) {
        FragmentActivity activity = target.requireActivity();
        // Already granted: the action runs directly and no dialog appears.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_INITRECORDER)) {
            target.initRecorder();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITRECORDER)) {
            target.showRationaleForAudio(new RecorderFragmentInitRecorderPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_INITRECORDER, REQUEST_INITRECORDER);
        }
    }

    public static void initUploadableVideoRecorderWithPermissionCheck(@NonNull RecorderFragment target) {
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_INITUPLOADABLEVIDEORECORDER)) {
            target.initUploadableVideoRecorder();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITUPLOADABLEVIDEORECORDER)) {
            target.showRationaleForAudio(new RecorderFragmentInitUploadableVideoRecorderPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_INITUPLOADABLEVIDEORECORDER, REQUEST_INITUPLOADABLEVIDEORECORDER);
        }
    }

    public static void turnOnHDVideoWithPermissionCheck(@NonNull RecorderFragment target) {
        // Above Android Q (API 29), for example on API 30, HD video needs no storage permission,
        // so the action runs without a check; on API 29 and below the normal check follows.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            target.turnOnHDVideo();
        } else {
            FragmentActivity activity = target.requireActivity();
            if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_TURNONHDVIDEO)) {
                target.turnOnHDVideo();
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TURNONHDVIDEO)) {
                target.showRationaleForStorageSaveHDVideo(new RecorderFragmentTurnOnHDVideoPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_TURNONHDVIDEO, REQUEST_TURNONHDVIDEO);
            }
        }
    }

    /**
     * Called from the fragment's permission-result callback; unknown request codes fall through to
     * the default branch so other requests from the fragment are left alone.
     */
    public static void onRequestPermissionsResult(@NonNull RecorderFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITRECORDER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initRecorder();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITRECORDER)) {
                    target.onAudioNeverAskAgain();
                }
                break;
            case REQUEST_INITUPLOADABLEVIDEORECORDER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initUploadableVideoRecorder();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITUPLOADABLEVIDEORECORDER)) {
                    target.onAudioNeverAskAgain();
                }
                break;
            // Unlike the audio cases, a plain denial here is reported through
            // onWriteExternalPermissionDenied.
            case REQUEST_TURNONHDVIDEO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.turnOnHDVideo();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TURNONHDVIDEO)) {
                    target.onWriteExternalNeverAskAgain();
                } else {
                    target.onWriteExternalPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to the fragment's audio rationale: proceed asks the system again with the same code,
     * so the answer comes back through onRequestPermissionsResult.
     */
    public static final class RecorderFragmentInitRecorderPermissionRequest implements PermissionRequest {
        private final WeakReference<RecorderFragment> weakTarget;

        private RecorderFragmentInitRecorderPermissionRequest(@NonNull RecorderFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            // The fragment may have been collected while the rationale was shown; in that case
            // nothing is requested.
            RecorderFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_INITRECORDER, REQUEST_INITRECORDER);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Same as the init-recorder request, but its proceed routes the result to the uploadable
     * recorder through its own request code.
     */
    public static final class RecorderFragmentInitUploadableVideoRecorderPermissionRequest implements PermissionRequest {
        private final WeakReference<RecorderFragment> weakTarget;

        private RecorderFragmentInitUploadableVideoRecorderPermissionRequest(@NonNull RecorderFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            RecorderFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_INITUPLOADABLEVIDEORECORDER, REQUEST_INITUPLOADABLEVIDEORECORDER);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Rationale callback for HD video storage access; unlike the audio requests, its cancel is not
     * empty.
     */
    public static final class RecorderFragmentTurnOnHDVideoPermissionRequest implements PermissionRequest {
        private final WeakReference<RecorderFragment> weakTarget;

        private RecorderFragmentTurnOnHDVideoPermissionRequest(@NonNull RecorderFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            RecorderFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_TURNONHDVIDEO, REQUEST_TURNONHDVIDEO);
        }

        @Override
        public void cancel() {
            RecorderFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onWriteExternalPermissionDenied();
        }
    }
}
