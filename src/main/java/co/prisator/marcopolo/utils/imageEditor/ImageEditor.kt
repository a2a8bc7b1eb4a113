/*
 * Lets a host screen get a picture from the gallery or the device camera and turns it into a
 * size-bounded, upright JPEG byte array. The start methods only launch an activity for a result;
 * subclasses handle that result and call processNewUserImage with a UriInputStreamGenerator. That
 * method, inside a Task.submit block, decodes, crops, rotates per EXIF and compresses the image,
 * then publishes the new id and bytes to the fields and the NewIconListener. The camera target
 * URI, the last id, the retained bytes and the retain flag must survive activity recreation, so
 * they go through onSaveInstanceState and onRestoreInstanceState.
 */
package co.prisator.marcopolo.utils.imageEditor

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.annotation.MainThread
import androidx.exifinterface.media.ExifInterface
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.utils.ActivityOrFragment
import co.prisator.marcopolo.utils.AppFileUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

abstract class ImageEditor(@JvmField protected val _activityOrFragment: ActivityOrFragment) : LogProducer {
    @JvmField
    protected var _retainImageData: Boolean = true
    private var _newIconListener: NewIconListener? = null
    /**
     * Set by captureFromDeviceCamera to the MediaStore row the camera writes into, then read, and
     * optionally deleted, by processNewUserImage.
     */
    @JvmField
    protected var _photoUri: Uri? = null
    private var _photoXID: String? = null
    private var _photoData: ByteArray? = null

    val context: Context
        get() = _activityOrFragment.context

    val photoXID: String?
        @MainThread get() {
            PlatformUtils.AssertMainThread()

            return _photoXID
        }

    val photoData: ByteArray?
        @MainThread get() {
            PlatformUtils.AssertMainThread()

            return _photoData
        }

    @MainThread
    fun setNewIconListener(listener: NewIconListener?) {
        PlatformUtils.AssertMainThread()

        _newIconListener = listener
    }

    @MainThread
    fun onSaveInstanceState(bundle: Bundle) {
        PlatformUtils.AssertMainThread()

        if (_photoUri != null) {
            bundle.putString(PHOTO_URI_STRING, _photoUri!!.toString())
        }
        if (_photoXID != null) {
            bundle.putString(PHOTO_XID, _photoXID)
        }

        // The bytes go to a temp file and only its path goes into the bundle, so the bundle's size
        // does not grow with the image. If writing fails the key is left out and restore keeps
        // _photoData unchanged.
        if (_photoData != null) {
            try {
                val tmpFile = AppFileUtils.createTempFile(".photoData")
                FileOutputStream(tmpFile).use { outStream ->
                    outStream.write(_photoData)
                }
                bundle.putString(PHOTO_DATA_FILE, tmpFile.absolutePath)
            } catch (e: IOException) {
                log!!.debug("Failed to write photo data to a file")
            }

        }
        bundle.putBoolean(RETAIN_IMAGE_DATA, _retainImageData)
    }

    @MainThread
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        PlatformUtils.AssertMainThread()

        if (savedInstanceState != null) {
            val uriString = savedInstanceState.getString(PHOTO_URI_STRING)
            if (uriString != null) {
                _photoUri = Uri.parse(uriString)
            }
            // Unlike the URI, this is assigned even when the key is absent, so a missing key
            // clears any existing id to null.
            _photoXID = savedInstanceState.getString(PHOTO_XID)

            val photoDataFile = savedInstanceState.getString(PHOTO_DATA_FILE)
            if (photoDataFile != null) {
                val tmpFile = File(photoDataFile)
                if (tmpFile.exists()) {
                    try {
                        RandomAccessFile(tmpFile, "rw").use { randomAccessFile ->
                            _photoData = ByteArray(randomAccessFile.length()
                                    .toInt())
                            randomAccessFile.readFully(_photoData)
                        }
                    } catch (e: IOException) {
                        log!!.debug("Failed to read photo data from a file")
                    } finally {
                        // Deleted in finally, so a saved file is consumed once even when reading
                        // it fails.
                        tmpFile.delete()
                    }

                }

            }
            // getBoolean returns false for a missing key; onSaveInstanceState always writes this
            // key.
            _retainImageData = savedInstanceState.getBoolean(RETAIN_IMAGE_DATA)
        }
    }

    @JvmOverloads fun selectFromGallery(requestCode: Int,
            activityOrFragmentOverride: ActivityOrFragment? = null) {
        val intent: Intent

        intent = Intent(Intent.ACTION_GET_CONTENT)

        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))

        if (activityOrFragmentOverride != null) {
            activityOrFragmentOverride.startActivityForResult(intent, requestCode)
        } else {
            _activityOrFragment.startActivityForResult(intent, requestCode)
        }
    }

    fun captureFromDeviceCamera(requestCode: Int) {
        val values = ContentValues(1)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // An empty MediaStore row is inserted first so the camera has a URI to write the full-size
        // image to. If insert returns null, the later stream open returns null.
        _photoUri = _activityOrFragment.context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values)

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, _photoUri)
        intent.putExtra(EXTRA_CAMERA_FACING, 1)
        _activityOrFragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Decodes, resizes and processes a user image.

     * @param streamGenerator The generator for the stream that has the image data in it.
     * *
     * @param maxOutputSize   The maximum dimension that the image can be.
     * *
     * @param deletePhoto     `true` if the image saved at _photoUri should be deleted.
     */
    fun processNewUserImage(streamGenerator: UriInputStreamGenerator, maxOutputSize: Int,
            deletePhoto: Boolean): TaskObservable<ByteArray?> {
        // Each failure path, including a thrown exception, yields null as the task result, so
        // callers cannot tell the causes apart.
        return Task.submit {
            try {
                var bitmap: Bitmap?
                val decodingOptions = BitmapFactory.Options()
                decodingOptions.inJustDecodeBounds = true
                val decodingRect = Rect()

                log!!.trace("Reading the image as an input stream…")
                // The stream is opened three times, once each for bounds, pixels and EXIF, because
                // each read consumes its stream. Kotlin's use accepts a null stream, which happens
                // when the URI is null.
                streamGenerator.open()
                        .use {
                            log.trace("Decoding the input stream…")
                            BitmapFactory.decodeStream(it, decodingRect, decodingOptions)
                        }

                val originalMax = Math.max(decodingOptions.outWidth, decodingOptions.outHeight)
                val originalRatio = decodingOptions.outWidth.toFloat() / decodingOptions.outHeight.toFloat()

                // Integer division, e.g. 4000x3000 with max 1024 gives 3, which the decoder rounds
                // down to a power of two, 2, giving 2000x1500. A smaller image gives 0, which
                // decodes at full size. A max of 0 throws ArithmeticException, caught below as
                // null.
                decodingOptions.inSampleSize = originalMax / maxOutputSize
                decodingOptions.inJustDecodeBounds = false

                log.trace("Loading down-sampled image…")
                streamGenerator.open()
                        .use {
                            bitmap = BitmapFactory.decodeStream(it, decodingRect, decodingOptions)
                        }

                if (bitmap == null) {
                    log.error("Error reading user profile image")
                    return@submit null
                }

                log.trace("Extracting thumbnail bitmap from image…")
                val newWidth: Int
                val newHeight: Int

                // Landscape pins the width: 4000x3000 has ratio 1.333, giving 1024x768. Portrait
                // and square pin the height: 3000x4000 gives 768x1024, and a square gives
                // 1024x1024.
                if (originalRatio > 1) {
                    newWidth = maxOutputSize
                    newHeight = (maxOutputSize / originalRatio).toInt()
                } else {
                    newWidth = (maxOutputSize * originalRatio).toInt()
                    newHeight = maxOutputSize
                }

                var transformedBitmap = ThumbnailUtils.extractThumbnail(bitmap!!, newWidth, newHeight)
                // extractThumbnail may return its input unchanged; recycling it then would destroy
                // the result.
                if (transformedBitmap !== bitmap) {
                    bitmap!!.recycle()
                }

                log.trace("Beginning image orientation correction…")
                // A null stream skips orientation correction entirely.
                streamGenerator.open()?.use { inputStream ->
                    log.trace("Attempting to determine image orientation from" + " EXIF data…")
                    val exif = ExifInterface(inputStream)
                    var orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL)
                    log.debug("Raw orientation from EXIF interface is {}", orientation)

                    // Only the three pure rotations are handled; flipped, transposed and undefined
                    // orientations map to 0 and are left as they are.
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> orientation = 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> orientation = 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> orientation = 270
                        else -> orientation = 0
                    }
                    log.debug("Orientation in degrees is {}", orientation)

                    // Rotation runs after cropping, so a 90 degree turn changes 1024x768 into
                    // 768x1024.
                    if (orientation != DEFAULT_IMAGE_ORIENTATION) {
                        log.trace("Rotating image…")
                        val matrix = Matrix()
                        matrix.postRotate(orientation.toFloat())
                        val rotatedBitmap = Bitmap.createBitmap(transformedBitmap, 0, 0,
                                transformedBitmap.width, transformedBitmap.height, matrix, true)
                        transformedBitmap.recycle()
                        transformedBitmap = rotatedBitmap
                    }
                }

                // Placed after the last stream open, because for camera captures the stream
                // generator reads from this same URI.
                if (deletePhoto && _photoUri != null) {
                    log.trace("Deleting existing image…")
                    _activityOrFragment.context.contentResolver.delete(_photoUri!!, null, null)
                }

                log.trace("Compressing and writing file…")
                // The id is created before compression, so an id is consumed even when encoding
                // then fails.
                val imageXID = ApplicationIntf.xids()!!.createImageXid()
                val outputStream = ByteArrayOutputStream()
                try {
                    // A false return becomes an IOException so the catch below handles it,
                    // recycling the bitmap and returning null.
                    if (!transformedBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream))
                        throw IOException("JPEG encoding returned false")
                    outputStream.flush()
                    log.info("User profile image written successfully: id={}", imageXID)
                } catch (e: Exception) {
                    log.error("Error writing user profile image: msg={}",
                            e.localizedMessage)
                    transformedBitmap.recycle()
                    return@submit null
                } finally {
                    outputStream.close()
                }
                transformedBitmap.recycle()

                val photoData = outputStream.toByteArray()
                // Fields are changed only inside runOnMain, which matches the main-thread
                // assertions on their getters. photoXID is always replaced, while photoData is
                // replaced only when retention is on.
                PlatformUtils.runOnMain {
                    _photoXID = imageXID
                    if (_retainImageData) {
                        _photoData = photoData
                    }
                    if (_newIconListener != null) {
                        _newIconListener!!.onNewIcon(imageXID, photoData)
                    }
                }
                return@submit photoData

            } catch (e: Exception) {
                if (e is IOException) {
                    log.error("IO error while processing user profile image: msg='{}'",
                            e.localizedMessage)
                } else {
                    log.error("Error processing user profile image: msg='{}'",
                            e.localizedMessage)
                }
                return@submit null
            }
        }
    }

    /**
     * Receives the new image id together with its compressed JPEG bytes after each successful
     * processing run.
     */
    fun interface NewIconListener {
        fun onNewIcon(xid: String, data: ByteArray)
    }

    /**
     * Wraps a URI so processNewUserImage can reopen the same content as often as it needs.
     */
    class UriInputStreamGenerator(private val _context: Context, val uri: Uri?) : LogProducer {

        @Throws(IOException::class)
        fun open(): InputStream? {
            if (uri == null) {
                log.warn("Attempted to open an input stream with a null URI. Bailing…")
                return null
            }

            // openInputStream reports a missing or unreadable source as an IOException, which
            // processNewUserImage turns into a null result.
            return _context.contentResolver.openInputStream(uri)
        }
    }

}

/**
 * Keys for the instance-state bundle; each is written in onSaveInstanceState and read under the
 * same name in onRestoreInstanceState.
 */
private val PHOTO_URI_STRING = "PHOTO_URI_STRING"

private val PHOTO_XID = "PHOTO_XID"

private val PHOTO_DATA_FILE = "PHOTO_DATA_FILE"

private val RETAIN_IMAGE_DATA = "RETAIN_IMAGE_DATA"

private val EXTRA_CAMERA_FACING = "android.intent.extras.CAMERA_FACING"

/**
 * JPEG quality on the 0–100 scale used by Bitmap.compress.
 */
private val JPEG_QUALITY = 70

/**
 * Rotation in degrees that needs no correction; it is what every unhandled EXIF value maps to.
 */
private val DEFAULT_IMAGE_ORIENTATION = 0
