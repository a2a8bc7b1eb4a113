/*
 * Gates three fragment actions behind runtime permissions. Each WithPermissionCheck extension runs
 * its action at once when the permission is held; otherwise it requests the permission with its
 * own code (23, 24 or 25). onRequestPermissionsResult routes the answer back by that code to the
 * grant or denial method. The storage actions skip the check entirely above Android Q, matching
 * the maxSdkVersion on their annotations, while the camera is always checked. Only the copy action
 * needs its argument kept across the request, so it parks a GrantableRequest in a file-level slot.
 */
@file:JvmName("MySecondsFragmentPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.secondsv4.root

import android.Manifest
import android.os.Build

import co.prisator.datalayer.seconds.data.SecondIntf

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_COPYMEDIAFILE: Int = 23

internal val PERMISSION_COPYMEDIAFILE: Array<out String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Single slot: a second copy request made before the first answer replaces the first. It is set
 * just before requesting and cleared after its result.
 */
private var PENDING_COPYMEDIAFILE: GrantableRequest? = null

private const val REQUEST_SETUPCAMERA: Int = 24

private val PERMISSION_SETUPCAMERA: Array<out String> = arrayOf(Manifest.permission.CAMERA)

private const val REQUEST_SETUPPHOTOSELECTIONVIEW: Int = 25

private val PERMISSION_SETUPPHOTOSELECTIONVIEW: Array<out String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

internal fun MySecondsFragment.copyMediaFileWithPermissionCheck(secondIntf: SecondIntf) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_COPYMEDIAFILE)) {
            copyMediaFile(secondIntf)
        } else {
            PENDING_COPYMEDIAFILE = MySecondsFragmentCopyMediaFilePermissionRequest(this, secondIntf)
            requestPermissions(PERMISSION_COPYMEDIAFILE, REQUEST_COPYMEDIAFILE)
        }
    } else {
        copyMediaFile(secondIntf)
    }
}

internal fun MySecondsFragment.setupCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SETUPCAMERA)) {
        setupCamera()
    } else {
        requestPermissions(PERMISSION_SETUPCAMERA, REQUEST_SETUPCAMERA)
    }
}

internal fun MySecondsFragment.setupPhotoSelectionViewWithPermissionCheck() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SETUPPHOTOSELECTIONVIEW)) {
            setupPhotoSelectionView()
        } else {
            requestPermissions(PERMISSION_SETUPPHOTOSELECTIONVIEW, REQUEST_SETUPPHOTOSELECTIONVIEW)
        }
    } else {
        setupPhotoSelectionView()
    }
}

/**
 * Unknown request codes fall through without effect.
 */
internal fun MySecondsFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_COPYMEDIAFILE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_COPYMEDIAFILE?.grant()
            } else {
                // After a denial, a false rationale check means the user chose never ask again.
                // Both paths open the settings prompt in the fragment.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_COPYMEDIAFILE)) {
                    onWriteExternalPermissionNeverAskAgain()
                } else {
                    onWriteExternalPermissionDenied()
                }
            }
            // Cleared whether or not the permission was granted.
            PENDING_COPYMEDIAFILE = null
        }
        REQUEST_SETUPCAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                setupCamera()
            } else {
                onCameraPermissionsDenied()
            }
        }
        REQUEST_SETUPPHOTOSELECTIONVIEW -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                setupPhotoSelectionView()
            } else {
                onReadExternalPermissionsDenied()
            }
        }
        else -> {
        }
    }
}
