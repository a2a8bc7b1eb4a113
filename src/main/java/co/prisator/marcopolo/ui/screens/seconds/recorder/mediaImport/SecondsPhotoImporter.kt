/*
 * Turns a still photo from a content Uri into a short video file with an AVC track and a silent
 * AAC track. import decodes and down-samples the photo with loadBitmap, converts it once to planar
 * YUV 4:2:0 with convertToYuv, then runs an anonymous TranscodeFromSource. That transcoder's
 * callbacks fill every video frame with the same YUV data and every audio buffer with silence,
 * both stamped with increasing timestamps. The bitmap's final width and height become the encoded
 * video size, so fillImageFromYuvBuffer must receive images of that size. The caller's
 * completionHandler is called only from onTranscodeCompleted.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.Uri

import androidx.exifinterface.media.ExifInterface

import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.video.androidtranscoder.TranscodeFromSource

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Upper bound in pixels for the longer edge of the decoded photo, which also becomes the longer
 * edge of the video.
 */
private const val MAX_OUTPUT_IMAGE_SIZE = 1024

/**
 * Zero degrees, used both as the no-rotation result of the EXIF mapping and as the test for
 * skipping rotation.
 */
private const val DEFAULT_IMAGE_ORIENTATION = 0

/**
 * Needs a Context only for its ContentResolver, which opens the photo Uri up to three times in
 * loadBitmap.
 */
class SecondsPhotoImporter(private val _context: Context) : LogProducer {

    /**
     * Failures in decoding or in setting up the transcoder are logged and swallowed, and a null
     * bitmap returns early, so in those cases completionHandler is never called.
     */
    fun import(
        inputUri: Uri,
        outputFile: File,
        completionHandler: (File) -> Unit,
    ) {
        try {
            // Decode and down-sample the image
            val bitmap = loadBitmap(inputUri, MAX_OUTPUT_IMAGE_SIZE) ?: return

            // Convert to YUV
            val yuvBuffer = convertToYuv(bitmap)

            // Video Settings
            val videoFrameRate = 10
            val videoBitRate = 1000000
            // Last timestamp in microseconds that still gets data, so the clip covers about one
            // and a half seconds.
            val maxPts = 1500000

            // Audio Settings
            val audioSampleRate = 48000
            val audioSamplesPerFrame = 1024
            val audioBitRate = 25000
            // 2048 zero bytes match one buffer of 1024 mono samples at two bytes each.
            val silence = ByteArray(2048)

            // Transcoder
            val mediaFormatTranscoder = object : TranscodeFromSource() {

                // Timestamp in microseconds of the next video frame; it is only advanced by
                // fillInputVideo.
                private var videoPts = 0L

                // Gives -1L in place of a timestamp once past maxPts. At 10 fps the step is 100000
                // µs, so frames are stamped 0 through 1500000, sixteen in all, and the next call
                // sees 1600000.
                override fun fillInputVideo(image: Image): Long {
                    if (this.videoPts > maxPts) return -1L
                    fillImageFromYuvBuffer(image, yuvBuffer)
                    val pts = videoPts
                    videoPts += 1_000_000L / videoFrameRate
                    return pts
                }

                private var audioPts = 0L

                // Each call advances by 1024 * 1000000 / 48000, which is 21333 µs after integer
                // division, so buffers are stamped 0 through 1493310, 71 in all, before -1L is
                // returned.
                override fun fillInputAudio(buffer: ByteBuffer): Long {
                    if (this.audioPts > maxPts) return -1L
                    buffer.put(silence)
                    val pts = audioPts
                    audioPts += audioSamplesPerFrame * 1000000 / audioSampleRate
                    return pts
                }

                // Uses the bitmap captured from import, so the encoder's frame size equals the
                // converted YUV size.
                override fun createVideoOutputFormat(): MediaFormat {
                    val mediaFormat = MediaFormat.createVideoFormat(
                        MediaFormat.MIMETYPE_VIDEO_AVC,
                        bitmap.width,
                        bitmap.height,
                    )
                    mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoBitRate)
                    mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, videoFrameRate)
                    mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3)
                    // The flexible YUV 4:2:0 format is what lets fillImageFromYuvBuffer handle
                    // both planar and interleaved chroma layouts.
                    mediaFormat.setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
                    )
                    return mediaFormat
                }

                override fun createAudioOutputFormat(): MediaFormat {
                    // One channel at 48 kHz, matching the silence buffer and the audio timestamp
                    // step.
                    val mediaFormat = MediaFormat.createAudioFormat(
                        MediaFormat.MIMETYPE_AUDIO_AAC,
                        audioSampleRate,
                        1,
                    )
                    mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                    mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioBitRate)
                    return mediaFormat
                }
            }

            // Perform the transcoding
            mediaFormatTranscoder.transcodeVideo(
                outputFile.absolutePath,
                object : TranscodeFromSource.Listener {
                    override fun onTranscodeProgress(progress: Double) {
                        // No-op
                    }

                    override fun onTranscodeCompleted() {
                        // Output file is ready
                        completionHandler(outputFile)
                    }

                    override fun onTranscodeCanceled() {
                        // No-op
                    }

                    override fun onTranscodeFailed(exception: Exception) {
                        // No-op
                    }
                },
            )
        } catch (e: Exception) {
            // Both branches only log, so IO errors and other errors differ only in the message.
            if (e is IOException) {
                log.error(
                    "IO error while processing user profile image: msg='{}'",
                    e.localizedMessage,
                )
            } else {
                log.error(
                    "Error processing user profile image: msg='{}'",
                    e.localizedMessage,
                )
            }
        }
    }

    /**
     * The first decode reads only the bounds, the second decodes with a sample size, and a final
     * scale keeps the result even-sized for 4:2:0 chroma. EXIF rotation is applied last, so a 90
     * or 270 degree turn swaps width and height.
     */
    private fun loadBitmap(imageUri: Uri, maxPixels: Int): Bitmap? {
        // Determine the dimensions of the image
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        logger@ run {}
        log.trace("Reading the image as an input stream…")
        val rect = Rect()
        _context.contentResolver.openInputStream(imageUri)
            .use { inputStream ->
                log.trace("Decoding the input stream…")
                BitmapFactory.decodeStream(inputStream, rect, options)
            }
        // Load the image
        options.inSampleSize = options.outWidth.coerceAtLeast(options.outHeight) / maxPixels
        options.inJustDecodeBounds = false
        log.trace("Loading down-sampled image…")
        val bitmap =
            _context.contentResolver.openInputStream(imageUri)
                .use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, rect, options)
                }
                ?: run {
                    log.error("Error reading user profile image")
                    return null
                }
        // Further scale down if necessary
        log.trace("Scale to maximum dimension")
        // After decoding, outWidth and outHeight are read again to decide on the final scale.
        val scaledBitmap =
            if (options.outWidth.coerceAtLeast(options.outHeight) > maxPixels) {
                val aspectRatio = options.outWidth.toFloat() / options.outHeight
                val targetWidth: Int
                val targetHeight: Int
                // The longer side is set to maxPixels and the other follows the aspect ratio. In
                // the 2000x1500 example this gives 1024x768.
                if (options.outWidth > options.outHeight) {
                    targetWidth = maxPixels
                    targetHeight = (targetWidth / aspectRatio).toInt()
                } else {
                    targetHeight = maxPixels
                    targetWidth = (targetHeight * aspectRatio).toInt()
                }
                // Round down to a multiple of 16
                val evenTargetWidth = (targetWidth shr 4) shl 4
                val evenTargetHeight = (targetHeight shr 4) shl 4
                Bitmap.createScaledBitmap(
                    bitmap,
                    evenTargetWidth,
                    evenTargetHeight,
                    true,
                ).also {
                    bitmap.recycle()
                }
            } else if ((bitmap.width and 1) != 0 || (bitmap.height and 1) != 0) {
                // Round down to an even size for the 4:2:0 conversion
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width and 1.inv()).coerceAtLeast(2),
                    (bitmap.height and 1.inv()).coerceAtLeast(2),
                    true,
                ).also {
                    // createScaledBitmap can hand back the same bitmap, which must not be recycled
                    // while it is still in use.
                    if (it !== bitmap) bitmap.recycle()
                }
            } else {
                bitmap
            }

        // Correct orientation
        log.trace("Beginning image orientation correction…")
        // A third stream is opened just for EXIF. If the resolver gives null here, orientedBitmap
        // stays null and the scaled bitmap is returned unrotated.
        val orientedBitmap = _context.contentResolver.openInputStream(imageUri)
            ?.use { inputStream ->
                log.trace("Attempting to determine image orientation from EXIF data…")
                val exifInterface = ExifInterface(inputStream)
                val rawOrientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL,
                )
                log.debug(
                    "Raw orientation from EXIF interface is {}",
                    rawOrientation,
                )
                // Only the three pure rotations are mapped, so mirrored or transposed EXIF values
                // fall back to no rotation.
                val orientationInDegrees = when (rawOrientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> DEFAULT_IMAGE_ORIENTATION
                }
                log.debug("Orientation in degrees is {}", orientationInDegrees)
                if (orientationInDegrees != DEFAULT_IMAGE_ORIENTATION) {
                    // Orient the image correctly based on the orientation value read from the EXIF data.
                    log.trace("Rotating image…")
                    val matrix = Matrix()
                    matrix.postRotate(orientationInDegrees.toFloat())
                    Bitmap.createBitmap(
                        scaledBitmap, 0, 0,
                        scaledBitmap.width, scaledBitmap.height,
                        matrix, true,
                    ).also {
                        scaledBitmap.recycle()
                    }
                } else {
                    // No rotation is required, pass the scaled image through.
                    scaledBitmap
                }
            }

        return orientedBitmap ?: scaledBitmap
    }

    /**
     * Y holds one byte per pixel, and U and V hold one byte per 2x2 block, each in row-major order
     * without padding.
     */
    class YuvBuffer(
        val yArray: ByteArray,
        val uArray: ByteArray,
        val vArray: ByteArray,
    )

    /**
     * Expects even width and height, which loadBitmap produces; otherwise the quarter-size chroma
     * arrays would not cover every block.
     */
    private fun convertToYuv(bitmap: Bitmap): YuvBuffer {
        val yArray = ByteArray(bitmap.width * bitmap.height)
        val uArray = ByteArray((bitmap.width * bitmap.height) shr 2)
        val vArray = ByteArray((bitmap.width * bitmap.height) shr 2)

        val rgba = IntArray(bitmap.width * bitmap.height) { 0 }
        bitmap.getPixels(rgba, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        /**
         * Walks 2x2 blocks. locIndex 0 to 3 pick top-left, top-right, bottom-left and
         * bottom-right.
         */
        for (j in 0 until (bitmap.height shr 1)) {
            for (i in 0 until (bitmap.width shr 1)) {

                val uArr = IntArray(4)
                val vArr = IntArray(4)

                for (locIndex in 0..3) {
                    val x: Int
                    val y: Int
                    when (locIndex) {
                        1 -> {
                            x = (i shl 1) + 1
                            y = j shl 1
                        }
                        2 -> {
                            x = i shl 1
                            y = (j shl 1) + 1
                        }
                        3 -> {
                            x = (i shl 1) + 1
                            y = (j shl 1) + 1
                        }
                        else -> {
                            x = i shl 1
                            y = j shl 1
                        }
                    }

                    val rgbIndex = y * bitmap.width + x

                    // getPixels yields ARGB ints, so these masks ignore alpha.
                    val r = (rgba[rgbIndex] and 0xff0000) shr 16
                    val g = (rgba[rgbIndex] and 0xff00) shr 8
                    val b = rgba[rgbIndex] and 0xff

                    // Integer BT.601 limited-range conversion. White (255,255,255) gives Y =
                    // (56100 + 128) >> 8 + 16 = 235 and U = V = 128.
                    var yValue = ((r * 66 + g * 129 + b * 25 + 128) shr 8) + 16
                    var uValue = ((r * -38 - g * 74 + b * 112 + 128) shr 8) + 128
                    var vValue = ((r * 112 - g * 94 - b * 18 + 128) shr 8) + 128

                    yValue = if (yValue > 255) 255 else yValue
                    uValue = if (uValue > 255) 255 else uValue
                    vValue = if (vValue > 255) 255 else vValue
                    yValue = if (yValue < 0) 0 else yValue
                    uValue = if (uValue < 0) 0 else uValue
                    vValue = if (vValue < 0) 0 else vValue

                    uArr[locIndex] = uValue
                    vArr[locIndex] = vValue

                    yArray[y * bitmap.width + x] = yValue.toByte()
                }
                val avgIndex = j * (bitmap.width shr 1) + i
                // Chroma is the mean of the four clamped samples in the block, truncated to an
                // int.
                uArray[avgIndex] = uArr.average().toInt().toByte()
                vArray[avgIndex] = vArr.average().toInt().toByte()
            }
        }
        return YuvBuffer(yArray, uArray, vArray)
    }

    /**
     * Copies row by row because the encoder's planes may have row strides wider than the image.
     * Plane 0 is Y, 1 is U and 2 is V.
     */
    private fun fillImageFromYuvBuffer(image: Image, yuvBuffer: YuvBuffer) {
        val width = image.width
        val height = image.height
        val yRowStride = image.planes[0].rowStride
        val uvHeight = height shr 1
        val uvRowStride = image.planes[1].rowStride
        // The pixel stride of the V plane is used for both chroma planes, and the row stride of
        // the U plane likewise.
        val uvPixelStride = image.planes[2].pixelStride
        val uvWidth = width shr 1

        val yBuffer = image.planes[0].buffer
        val uBuffer = image.planes[1].buffer
        val vBuffer = image.planes[2].buffer

        for (i in 0 until height) {
            yBuffer.position(i * yRowStride)
            yBuffer.put(yuvBuffer.yArray, i * width, width)
        }

        // A pixel stride of 1 means each chroma row is contiguous and can be copied in one put.
        if (uvPixelStride == 1) {
            for (i in 0 until uvHeight) {
                val off = i * uvRowStride
                uBuffer.position(off)
                uBuffer.put(yuvBuffer.uArray, i * uvWidth, uvWidth)
                vBuffer.position(off)
                vBuffer.put(yuvBuffer.vArray, i * uvWidth, uvWidth)
            }
        } else {
            // With a larger pixel stride, for example 2 when U and V are interleaved, each chroma
            // byte is written at its own offset.
            for (i in 0 until uvHeight) {
                for (j in 0 until uvWidth) {
                    val off = i * uvRowStride + j * uvPixelStride
                    uBuffer.position(off)
                    uBuffer.put(yuvBuffer.uArray, i * uvWidth + j, 1)
                    vBuffer.position(off)
                    vBuffer.put(yuvBuffer.vArray, i * uvWidth + j, 1)
                }
            }
        }

        // Resets each buffer position to zero after the absolute positioning above.
        yBuffer.rewind()
        uBuffer.rewind()
        vBuffer.rewind()
    }
}
