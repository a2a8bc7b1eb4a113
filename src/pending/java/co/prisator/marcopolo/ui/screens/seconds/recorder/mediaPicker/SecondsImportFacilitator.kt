/*
 * Loads up to 100 of the newest images from external media storage as picker models, and turns a
 * chosen image into processed bytes. loadPhotosForMediaPicker runs the query on a background task
 * and hands the list back on the main thread. Each model carries its own callback, which routes a
 * tap into setImageUri. setImageUri records the gallery flag at once and publishes the photo
 * editor's output into selectedImage only when processing completes.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaPicker

import android.content.ContentResolver
import android.content.Context
import android.content.CursorLoader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerCallbackIntf
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor
import java.io.File

class SecondsImportFacilitator(
    private val _context: Context,
    private val _photoEditor: PhotoOverlayEditor
) : SecondsImportFacilitatorIntf {

    /**
     * Holds the bytes of the last image processed by the photo editor and is set from the
     * main-thread completion in setImageUri.
     */
    val selectedImage = Property<ByteArray>(null, false)
    /**
     * Records the flag from the latest setImageUri call; taps on picker thumbnails always pass
     * false.
     */
    var fromGallery = false

    /**
     * Must run off the main thread because of the assertion. It builds one model per cursor row,
     * in the cursor's newest-first order.
     */
    fun getPhotosAndVideos(): List<MediaPickerModel> {
        PlatformUtils.AssertNotMainThread()

        val returnVals = mutableListOf<MediaPickerModel>()

        val columns = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.Media.DURATION)

        // Only rows whose media type is image match this filter.
        val selection = "" + // WHERE
            "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE

        val uri = MediaStore.Files.getContentUri("external")

        // CursorLoader needs a looper on the calling thread
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
        // Newest first, capped at 100 rows. From Android 11 the provider rejects a LIMIT inside the
        // sort order, so there the limit is its own query argument; before that it rides on the
        // sort order. A null cursor gives an empty list.
        val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"
        val cursor = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            _context.contentResolver.query(uri, columns, Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
                putString(ContentResolver.QUERY_ARG_SQL_LIMIT, "100")
            }, null)
        } else {
            CursorLoader(_context, uri, columns, selection, null, sortOrder + " LIMIT 100").loadInBackground()
        }) ?: return returnVals

        while (cursor.moveToNext()) {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)).toLong()
            val original = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
            val isVideo = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            val duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))

            // Falls back to the full file path when the media store has no mini thumbnail row for
            // this id.
            var thumbnail = original
            val miniThumbCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(_context.contentResolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null)
            if (miniThumbCursor != null && miniThumbCursor.count > 0) {
                miniThumbCursor.moveToFirst()
                thumbnail = miniThumbCursor.getString(miniThumbCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA))

                miniThumbCursor.close()
            }

            // Each row gets its own callback, which feeds the tapped model's original file back
            // into setImageUri with fromGallery set to false.
            val callback = object : MediaPickerCallbackIntf {
                override fun onThumbnailClicked(mediaPickerModel: MediaPickerModel) {
                    setImageUri(Uri.fromFile(File(mediaPickerModel.original)), false)
                }
            }

            val mp = MediaPickerModel(thumbnail, original, isVideo, duration, callback)
            returnVals.add(mp)
        }

        // Closed only after every row has been copied into a model, because the models hold plain
        // strings rather than cursor references.
        cursor.close()

        return returnVals
    }

    /**
     * Wraps getPhotosAndVideos in a Task so the query leaves the main thread, then calls
     * completionHandler with the list on the main thread.
     */
    fun loadPhotosForMediaPicker(completionHandler: (List<MediaPickerModel>) -> Unit) {

        object : Task<List<MediaPickerModel>>() {
            override fun access(): List<MediaPickerModel> {
                return getPhotosAndVideos()
            }
        }.submit().completeOnMain(object : TaskResult<List<MediaPickerModel>> {
            override fun onResult(result: List<MediaPickerModel>) {
                return completionHandler(result)
            }
        })
    }


    /**
     * The flag changes immediately, but selectedImage changes only later, when the editor's task
     * completes on the main thread.
     */
    fun setImageUri(uri: Uri, fromGallery: Boolean) {
        this.fromGallery = fromGallery
        _photoEditor.processImage(uri).completeOnMain(object : TaskResult<ByteArray>{
            override fun onResult(result: ByteArray) {
                selectedImage.set(result)
            }
        })
    }


}
