/*
 * Shows a chooser dialog for the profile picture and processes the chosen image at a 750 pixel
 * limit. It reports start, success, failure and cancel events to SettingsAnalytics, each tagged
 * with _photoSource and, where known, the origin.
 */
package co.prisator.marcopolo.utils.imageEditor

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.annotation.MainThread
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics.AddPhotoError
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics.AddPhotoFrom
import co.prisator.marcopolo.utils.ActivityOrFragment

class ProfilePhotoEditor(private val _photoSource: String, activityOrFragment: ActivityOrFragment) : ImageEditor(activityOrFragment), LogProducer {

    @MainThread
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PlatformUtils.AssertMainThread()

        // Any non-OK result counts as a cancel, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            var taskObservable: TaskObservable<ByteArray?>? = null
            var from = AddPhotoFrom.UNKNOWN
            when (requestCode) {
                // Gallery selection
                16 -> {
                    log!!.info("Processing profile image from gallery")
                    log.debug("Data: {}", data?.data.toString())
                    // Gallery results come from an outside URI, and the source is not deleted.
                    taskObservable = processNewUserImage(ImageEditor.UriInputStreamGenerator(
                            context.applicationContext, data!!.data),
                            MAX_IMAGE_SIZE,
                            false)
                    from = AddPhotoFrom.GALLERY
                }
                // Camera capture
                17 -> {
                    log!!.info("Processing profile image from camera")
                    // _photoUri must still hold the capture target, which restore supplies after
                    // recreation; true deletes that entry after processing.
                    taskObservable = processNewUserImage(ImageEditor.UriInputStreamGenerator(context, _photoUri),
                            MAX_IMAGE_SIZE,
                            true)
                    from = AddPhotoFrom.PHOTO
                }
            }

            if (taskObservable != null) {
                // A read-only copy of the origin captured by the completion callback.
                val finalFrom = from
                // A null result covers every failure inside processNewUserImage and is reported as
                // NO_IMAGE_DATA_RECEIVED.
                taskObservable.completeOnMain(TaskResult { resultObservable ->
                    if (resultObservable == null) {
                        SettingsAnalytics.instance.addPhotoError(AddPhotoError.NO_IMAGE_DATA_RECEIVED,
                                _photoSource,
                                finalFrom)
                    } else {
                        SettingsAnalytics.instance.addPhotoSuccess(_photoSource, finalFrom)
                    }
                })
            } else {
                // Other request codes start no processing and are reported with origin UNKNOWN.
                SettingsAnalytics.instance.addPhotoError(AddPhotoError.UNRECOGNIZED_REQUEST_CODE,
                        _photoSource,
                        from)
            }
        } else {
            SettingsAnalytics.instance.addPhotoCancel(_photoSource)
        }
    }

    /**
     * The caller supplies the actions: the positive button selects from the gallery and the
     * negative button takes a photo. The neutral cancel button has no listener, so dismissing the
     * dialog records no cancel event here.
     */
    fun editUserImage(takePhoto: DialogInterface.OnClickListener, selectFromGallery: DialogInterface.OnClickListener) {

        SettingsAnalytics.instance.addPhotoStart(_photoSource)

        val builder = AlertDialog.Builder(context)
                .setTitle(R.string.sftr_user_settings_edit_avatar)
                .setMessage(R.string.user_settings_edit_avatar_message)
                .setPositiveButton(R.string.user_settings_edit_avatar_gallery, selectFromGallery)
                .setNegativeButton(R.string.user_settings_edit_avatar_photo, takePhoto)
                .setNeutralButton(R.string.cancel, null)

        val dialog = builder.create()
        dialog.show()
    }
}

/**
 * Maximum size for a profile image
 */
private val MAX_IMAGE_SIZE = 750
