/*
 * Acts as a gate before the Seconds screen: the intent extra chosen at launch decides which single
 * runtime permission is asked for. The PermissionsDispatcher annotations tie each permission to a
 * granted, a denied and a never-ask-again handler. Asking and routing the result happen in the
 * matching dispatcher extensions, which call back into the annotated methods here. The granted and
 * denied paths both open SecondsActivity and finish this one, so the user reaches Seconds either
 * way. Only never-ask-again calls promptOpenPermissionSettings instead and does not finish.
 */
package co.prisator.marcopolo.ui.screens.seconds

import android.Manifest
import android.os.Bundle
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * {@link Activity} that requests the required permissions for Seconds recording and playback.
 */
@RuntimePermissions
class SecondsPermissionsActivity : BaseActionBarActivity() {
    override val uiMode: UiMode = UiMode.SECONDS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.seconds_permissions_activity)
        setReturnHomeOnBackgrounding()
        // Extras are checked in this order, so if several are present only camera, then audio,
        // then storage is requested; with none of them, no request is made and nothing is
        // launched.
        when {
            intent.hasExtra(CAMERA_PERMISSIONS) -> {
                getCameraRecorderWithPermissionCheck()
            }
            intent.hasExtra(RECORD_AUDIO_PERMISSIONS) -> {
                getAudioRecorderWithPermissionCheck()
            }
            intent.hasExtra(STORAGE_PERMISSIONS) -> {
                getExternalStorageWithPermissionCheck()
            }
        }
    }

    /**
     * maxSdkVersion 29 matches the dispatcher, which calls this directly without asking on SDK
     * levels above 29.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun getExternalStorage() {
        // launch the app
        startActivity(SecondsActivity.buildStartIntent(this, intent.getStringExtra(USER_ID_FOR_PLAYBACK), null))
        finish()
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onExternalStoragePermissionDenied() {
        startActivity(SecondsActivity.buildStartIntent(this, intent.getStringExtra(USER_ID_FOR_PLAYBACK), null))
        finish()
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal fun onExternalStorageNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE + "MEDIA_PICKER")
    }

    /**
     * The camera path passes null instead of the USER_ID_FOR_PLAYBACK extra, unlike the audio and
     * storage paths.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun getCameraRecorder() {
        startActivity(SecondsActivity.buildStartIntent(this, null, null))
        finish()
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        startActivity(SecondsActivity.buildStartIntent(this, null, null))
        finish()
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    internal fun onCameraNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.CAMERA)
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    fun getAudioRecorder() {
        startActivity(SecondsActivity.buildStartIntent(this, intent.getStringExtra(USER_ID_FOR_PLAYBACK), null))
        finish()
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    fun onAudioPermissionDenied() {
        startActivity(SecondsActivity.buildStartIntent(this, intent.getStringExtra(USER_ID_FOR_PLAYBACK), null))
        finish()
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    internal fun onAudioNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * The platform callback must be forwarded here, or the result of an ActivityCompat request
     * never reaches the annotated handlers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated method
        onRequestPermissionsResult(requestCode, grantResults)
    }

    companion object {
        /**
         * These keys pick the permission by their mere presence in the intent; their values are
         * never read.
         */
        const val CAMERA_PERMISSIONS = "CAMERA_PERMISSIONS"
        const val RECORD_AUDIO_PERMISSIONS = "RECORD_AUDIO_PERMISSIONS"
        const val STORAGE_PERMISSIONS = "STORAGE_PERMISSIONS"
        /**
         * Key for a string extra that the audio and storage paths hand to
         * SecondsActivity.buildStartIntent; getStringExtra yields null when it is absent.
         */
        const val USER_ID_FOR_PLAYBACK = "USER_ID_FOR_PLAYBACK"
    }
}
