/*
 * Handles camera and gallery results for overlay images. Images go through processNewUserImage at
 * 1024 pixels, while gallery items detected as video go to TranscodeToPolo for the set
 * conversation. Because retention is off, callers receive the bytes through the listener or the
 * returned observable rather than photoData.
 */
package co.prisator.marcopolo.utils.imageEditor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.MainThread
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.ActivityOrFragment
import co.prisator.marcopolo.utils.isVideo
import co.prisator.marcopolo.video.androidtranscoder.TranscodeToPolo

class PhotoOverlayEditor(activityOrFragment: ActivityOrFragment) : ImageEditor(activityOrFragment), LogProducer {
    private var _conversation: Conversation? = null

    init {
        _retainImageData = false
    }

    fun setConversation(conversation: Conversation?) {
        _conversation = conversation
    }


    @MainThread
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PlatformUtils.AssertMainThread()

        // Cancelled or failed results are ignored without any logging or callback.
        if (resultCode == Activity.RESULT_OK) {
            // Camera capture request codes
            if (requestCode == 17
                    || requestCode == 23) {
                log!!.info("Processing photo from camera")
                // Passing true removes the camera's MediaStore entry once it has been read.
                processNewUserImage(ImageEditor.UriInputStreamGenerator(context, _photoUri),
                        MAX_IMAGE_SIZE,
                        true)
            // Gallery selection request codes
            } else if ((requestCode == 16 || requestCode == 24) && data != null) {
                val isVideo = data.isVideo(context)
                if (!isVideo) {
                    processNewUserImage(ImageEditor.UriInputStreamGenerator(context, data.data), MAX_IMAGE_SIZE, false)
                } else {
                    // Without a conversation, a selected video is dropped silently.
                    val conversation = _conversation ?: return
                    TranscodeToPolo(context).transcode(data.data, conversation)
                }
            }
        }
    }

    /**
     * Does not delete the source and returns the task so callers can observe the result directly.
     */
    fun processImage(toProcess: Uri?): TaskObservable<ByteArray?> {
        return processNewUserImage(ImageEditor.UriInputStreamGenerator(context, toProcess), MAX_IMAGE_SIZE, false)
    }
}

/**
 * Maximum size for an overlay image
 */
private val MAX_IMAGE_SIZE = 1024
