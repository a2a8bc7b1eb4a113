/*
 * Sets a conversation's tile image from raw bytes or from a downloaded GIF. It also offers helpers
 * that turn a raw ARGB frame into a bitmap, save a bitmap as JPEG, and center a bitmap in a
 * fixed-size canvas. The GIF path runs as a background task: it looks up the conversation,
 * downloads the bytes, queues the upload, caches the bytes under the icon URL, stores the new icon
 * id on the conversation, and records analytics by conversation type. The result returns to the
 * main thread as a nullable error. The bitmap helpers are independent of each other and of the
 * tile flow.
 */
package co.prisator.marcopolo.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Toast
import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.hbmx.PlatformBuffer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.VideoSettings
import co.prisator.hbmx.http.PlatformHttpSession
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ImageContentType
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics.Source
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.time.Duration
import java.util.HashMap
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min

/** All image utils. */
@StabilityInferred(parameters = 1)
object ImageUtils : LogProducer {

    /**
     * A progress indicator is shown before the task is submitted. On completion it is hidden, and
     * an error toast is shown, only if the activity is not destroyed, so a late result touches no
     * views. Failures are returned rather than thrown: a null download becomes a new Throwable,
     * any caught exception is logged and returned, and null means success.
     */
    @JvmStatic
    fun useGifAsConversationIcon(
        activity: BaseActionBarActivity,
        conversationXID: String,
        url: String,
        source: Source
    ): TaskObservable<Throwable?> {
        activity.showProgress(activity.getString(R.string.storyline_saving_chat_tile))
        return Task.submit {
            // This lookup runs before the try block, so a failure here is not caught by it.
            val conversation = Conversation.queryByXid(conversationXID).get()
            try {
                val gifData = downloadGif(url)
                if (gifData != null) {
                    // If the conversation is missing, the !! throws inside the try, so that error
                    // is logged and returned.
                    return@submit setImageAsConversationIcon(gifData, ImageContentType.GIF, conversation!!, source)
                }
                return@submit Throwable("Failed to download gif at $url")
            } catch (t: Throwable) {
                log.error("Failed to set gif for conversation", t)
                return@submit t
            }
        }.completeOnMain { t: Throwable? ->
            if (!activity.isActivityDestroyed) {
                activity.hideProgress()
                if (t != null) {
                    Toast(activity).makeTextMultiLine(activity.layoutInflater, activity.getString(R.string.storyline_create_tile_error_title), activity.getString(R.string.storyline_create_tile_error), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Each call asks the application's xid source for a new image id; the overload below uses it
     * when no id is given.
     */
    fun createImageXid(): String = ApplicationIntf.xids()!!.createImageXid()

    @WorkerThread
    fun setImageAsConversationIcon(imageData: ByteArray, contentType: ImageContentType, conversation: Conversation, source: Source): Throwable? =
        setImageAsConversationIcon(createImageXid(), imageData, contentType, conversation, source)

    /**
     * The assertion fails at runtime if this is called on the main thread. The cache, the iconID
     * and analytics are updated only when queueing the upload returns no error; otherwise nothing
     * changes and a generic Throwable is returned.
     */
    @WorkerThread
    fun setImageAsConversationIcon(imageXID: String, imageData: ByteArray?, contentType: ImageContentType, conversation: Conversation, source: Source): Throwable? {
        PlatformUtils.AssertNotMainThread()
        val err = ApplicationIntf.getDataLayer()!!.conversationOps!!.queueTileImageUpload(conversation, imageXID, imageData!!, contentType)
        return if (err == null) {
            // Puts the bytes into the small cache under the URL that the new iconID maps to, so
            // that URL already has data locally.
            FrescoUtils.insertIntoSmallCache(Conversation.getIconURL(imageXID), imageData)
            conversation.iconID = imageXID
            // Blocks this worker thread until the update completes, so analytics and the return
            // come after the saved change.
            conversation.update().await()

            // Update analytics
            when (conversation.conversationType) {
                ConversationType.GROUP -> TileImageAnalytics.instance.groupTileSet(source)
                ConversationType.BROADCAST -> TileImageAnalytics.instance.broadcastTileSet(source)
                ConversationType.ONE_ON_ONE -> TileImageAnalytics.instance.chatTileSet(source)
                // Test bot conversations record no analytics.
                ConversationType.TESTBOT -> {}
            }

            null
        } else {
            Throwable("Failed to set image/gif on conversation")
        }
    }

    /**
     * Sends a GET with no headers, an empty body and a 10-second timeout. Only an HTTP 200 with a
     * non-null body yields bytes; any other status or a missing body returns null.
     */
    @WorkerThread
    fun downloadGif(url: String): ByteArray? {
        val platformHttpSession = PlatformHttpSession.sharedSession()
        val headers: HashMap<String, String> = HashMap()
        val body = PlatformBuffer(ByteBuffer.wrap(ByteArray(0)))
        val timeout = Duration.ofSeconds(10L)
        val httpResponse = platformHttpSession.executeRequest(url, "GET", headers, body, timeout)
        if (httpResponse.httpCode == 200) {
            val response = httpResponse.body as PlatformBuffer?
            if (response != null) {
                return response.toByteArray()
            }
        }
        return null
    }

    /**
     * Converts a ARGB8888 sRBG linear media sample to a [Bitmap].
     *
     * @param argbFrame Array of bytes encoded in a ARGB8888 sRBG linear format
     * @param format [VideoSettings] which defines information about the [argbFrame]
     *
     * @return [Bitmap] which holds a copy of the [argbFrame]
     */
    @WorkerThread
    @JvmStatic
    fun createBitmapFromARGB(argbFrame: ByteArray, format: VideoSettings): Bitmap =
        argbFrame.also {
            // ARGB8888 format, rotated in place to RGBA byte order
            for (i in argbFrame.indices step 4) {
                // Each 4-byte pixel A,R,G,B is rewritten as R,G,B,A in the caller's own array; for
                // example, bytes 0xFF,0x10,0x20,0x30 become 0x10,0x20,0x30,0xFF. The array length
                // is expected to be a multiple of 4.
                val a = argbFrame[i + 0]
                val r = argbFrame[i + 1]
                val g = argbFrame[i + 2]
                val b = argbFrame[i + 3]

                argbFrame[i + 0] = r
                argbFrame[i + 1] = g
                argbFrame[i + 2] = b
                argbFrame[i + 3] = a
            }
        }.let { argbFrame: ByteArray ->
            Bitmap.createBitmap(format.width, format.height, Bitmap.Config.ARGB_8888).also {
                // Android's ARGB_8888 config stores each pixel in memory as R,G,B,A bytes, which
                // is why the bytes are swapped before this raw copy.
                it.copyPixelsFromBuffer(ByteBuffer.wrap(argbFrame))
            }
        }

    /**
     * Quality is passed to compress, which takes 0 to 100. IOExceptions are logged and the method
     * returns normally either way. The finally block closes the stream even if compress or flush
     * fails.
     */
    @JvmStatic
    fun saveBitmapAsJPEG(bitmap: Bitmap, path: String, quality: Int) {
        var thumbStream: FileOutputStream? = null
        try {
            thumbStream = FileOutputStream(path)
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, thumbStream)
            thumbStream.flush()
        } catch (e: IOException) {
            log.error("Error saving thumb", e)
        } finally {
            if (thumbStream != null) {
                try {
                    thumbStream.close()
                } catch (e: IOException) {
                    log.error("Error closing thumb after saving", e)
                }
            }
        }
    }

    /**
     * Centers the source in a targetWidth by targetHeight bitmap filled with the given background
     * color, without scaling. A larger source is cropped around its center, and a smaller one is
     * surrounded by background. Example: a 200x100 source into 100x100 gives src (50,0,150,100)
     * and dst (0,0,100,100). A 60x60 source into 100x100 gives src (0,0,60,60) and dst
     * (20,20,80,80).
     */
    fun fitCenter(
        source: Bitmap,
        targetWidth: Int,
        targetHeight: Int,
        backgroundAlpha: Int,
        backgroundRed: Int,
        backgroundGreen: Int,
        backgroundBlue: Int,
        recycle: Boolean
    ): Bitmap {
        val diffW = source.width - targetWidth
        val diffH = source.height - targetHeight
        val newBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val imgCanvas = Canvas(newBitmap)
        imgCanvas.drawARGB(backgroundAlpha, backgroundRed, backgroundGreen, backgroundBlue)

        val src = android.graphics.Rect(max(0, diffW / 2), max(0, diffH / 2), min(targetWidth, source.width) + max(0, diffW / 2), min(targetHeight, source.height) + max(0, diffH / 2))
        val dst = android.graphics.Rect((targetWidth - src.width()) / 2, (targetHeight - src.height()) / 2, targetWidth - (targetWidth - src.width()) / 2, targetHeight - (targetHeight - src.height()) / 2)
        imgCanvas.drawBitmap(source, src, dst, null)

        if (recycle) {
            // With recycle set, the source is released after drawing and must not be used again by
            // the caller.
            source.recycle()
        }
        // Detaches the canvas from the result before it is returned.
        imgCanvas.setBitmap(null)
        return newBitmap
    }
}
