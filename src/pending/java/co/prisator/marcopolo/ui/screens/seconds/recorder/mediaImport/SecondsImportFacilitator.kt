/*
 * Loads gallery images for a media picker and turns a picked one into bytes for the recorder.
 * loadPhotosForMediaPicker queries MediaStore on a background task and hands the models back on
 * the main thread. Each model's click callback feeds its file to setImageUri and records the path
 * in a capped list kept in Preferences. setImageUri raises isLoading, runs the photo editor, then
 * publishes the bytes on the main thread.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerCallbackIntf
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.createCursor
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor
import java.io.File

/**
 * Caps both the MediaStore query and the remembered list of picked paths at 100 entries.
 */
private const val MEDIA_PICKER_ITEMS_LIMIT = 100

class SecondsImportFacilitator(
    private val _context: Context,
    private val _photoEditor: PhotoOverlayEditor
) :
    SecondsImportFacilitatorIntf {

    /**
     * Null until a picked image has been processed; set only on the main thread from setImageUri.
     */
    private val _selectedImage = Property<ByteArray?>(null)

    override val selectedImage: ImmutableProperty<ByteArray?>
        get() = _selectedImage

    private val _isLoading = Property(false)

    override val isLoading: ImmutableProperty<Boolean>
        get() = _isLoading

    /**
     * Fetch up to [MEDIA_PICKER_ITEMS_LIMIT] pictures from the MediaStore on a background task, build
     * our list of MediaPickerModels and pass that to the completionHandler on the main thread
     */
    override fun loadPhotosForMediaPicker(completionHandler: (List<MediaPickerModel>) -> Unit) {
        // getPhotosAndVideos asserts it is off the main thread, so it must stay inside
        // Task.submit.
        Task.submit { getPhotosAndVideos() }
            .completeOnMain { completionHandler(it) }
    }

    override fun setImageUri(uri: Uri) {
        _isLoading.set(true)

        _photoEditor.processImage(uri)
            .completeOnMain {
                // The bytes are published before isLoading drops, so an observer that sees
                // isLoading turn false finds the new image already set.
                _selectedImage.set(it)
                _isLoading.set(false)
            }
    }

    @WorkerThread
    private fun getPhotosAndVideos(): List<MediaPickerModel> {
        PlatformUtils.AssertNotMainThread()

        val photosAndVideos: MutableList<MediaPickerModel> = ArrayList()

        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.Media.DURATION
        )
        val queryUri = MediaStore.Files.getContentUri("external")

        // Gives the worker thread a Looper if it has none, before the cursor is created.
        if (Looper.myLooper() == null) Looper.prepare()

        // Only rows whose media type is image are requested, at most 100; a null cursor yields an
        // empty list.
        val imageCursor = _context.createCursor(
            queryUri, projection,
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, MEDIA_PICKER_ITEMS_LIMIT
        ) ?: return photosAndVideos

        while (imageCursor.moveToNext()) {
            val mediaId = imageCursor.getInt(imageCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)).toLong()
            val originalImagePath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
            val isVideo = imageCursor.getInt(imageCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)) ==
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            val duration = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))

            // MEDIA_TYPES_IMAGE = 1
            // MEDIA_TYPES_VIDEO = 3
            val thumbUrl: String
            val thumbCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(
                _context.contentResolver, mediaId,
                MediaStore.Images.Thumbnails.MINI_KIND, null
            )
            // Uses the mini thumbnail's file path when the thumbnail query returns a row;
            // otherwise the original file path stands in as the thumbnail.
            thumbUrl = if (thumbCursor != null && thumbCursor.count > 0) {
                thumbCursor.moveToFirst()
                val thumbPath: String = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA))
                thumbCursor.close()
                thumbPath
            } else originalImagePath

            // Each model gets its own callback bound to this facilitator, so a click loads the
            // original file and records its path in the added list.
            val cb = object : MediaPickerCallbackIntf {
                override fun onThumbnailClicked(mediaPickerModel: MediaPickerModel) {
                    setImageUri(Uri.fromFile(File(mediaPickerModel.original)))
                    addPhotoToAddedList(mediaPickerModel.original)
                }
            }

            photosAndVideos.add(
                MediaPickerModel(
                    thumbUrl, originalImagePath,
                    isVideo, duration, cb
                )
            )
            thumbCursor?.close()
        }
        imageCursor.close()
        return photosAndVideos
    }

    /**
     * Reads the comma-separated picked paths from Preferences. A missing entry is first stored as
     * an empty string and an empty list is returned. A stored empty string splits to a one-element
     * list holding an empty string.
     */
    private fun getAddedPhotosList(): MutableList<String> {
        return if (Preferences.getInstance()
                .getString("SECONDS_MEDIA_IMPORT_ADDED_LIST") == null
        ) {
            Preferences.getInstance()
                .setString("SECONDS_MEDIA_IMPORT_ADDED_LIST", "")
            mutableListOf()
        } else {
            Preferences.getInstance()
                .getString("SECONDS_MEDIA_IMPORT_ADDED_LIST")!!.split(",").toMutableList()
        }
    }

    private fun addPhotoToAddedList(fileName: String) {
        val addedPhotosList = getAddedPhotosList()
        // Once the list has 100 or more entries, the one at index 0 is dropped before appending,
        // so a list of 100 stays at 100.
        if (addedPhotosList.size < MEDIA_PICKER_ITEMS_LIMIT) {
            addedPhotosList.add(fileName)
        } else {
            addedPhotosList.removeAt(0)
            addedPhotosList.add(fileName)
        }
        Preferences.getInstance().setString(
            "SECONDS_MEDIA_IMPORT_ADDED_LIST",
            addedPhotosList.joinToString(",") { it }
        )
    }
}
