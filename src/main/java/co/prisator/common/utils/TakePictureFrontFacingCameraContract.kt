package co.prisator.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts

/**
 * TakePicture that asks the camera app to open on the front-facing camera; camera apps that do not
 * read the extras open on their default camera.
 */
class TakePictureFrontFacingCameraContract : ActivityResultContracts.TakePicture() {
    override fun createIntent(context: Context, input: Uri): Intent {
        return super.createIntent(context, input)
            .putExtra(EXTRA_CAMERA_FACING, 1)
            .putExtra(EXTRA_USE_FRONT_CAMERA, true)
    }

    private companion object {
        const val EXTRA_CAMERA_FACING = "android.intent.extras.CAMERA_FACING"
        const val EXTRA_USE_FRONT_CAMERA = "android.intent.extra.USE_FRONT_CAMERA"
    }
}
