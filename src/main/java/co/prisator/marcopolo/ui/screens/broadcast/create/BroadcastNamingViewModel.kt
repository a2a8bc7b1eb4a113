/*
 * Holds the state of the broadcast-naming screen: the chosen icon as an ImageSource, and progress
 * text as a string resource id where 0 means hidden. createBroadcast creates the conversation on a
 * background Task, then on the main thread logs analytics and hands off to uploadImage.
 * uploadImage picks a GIF upload, an editor photo upload or no upload. Every path resets progress
 * to 0 before calling onSuccess or onError. The icon choice survives recreation only if the host
 * calls onSaveInstanceState and onRestoreInstanceState.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.ConversationPostStatus
import co.prisator.hbmx.mp.ImageContentType
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.broadcast.create.topics.Topic
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.ImageUtils
import co.prisator.marcopolo.utils.imageEditor.ImageEditor
import kotlinx.parcelize.Parcelize

class BroadcastNamingViewModel(
    val sourceOfInteraction: SenderSourceOfInteraction,
    val topic: Topic? = null,
) : ViewModel() {
    /**
     * Needed because the plain NewInstanceFactory only calls no-argument constructors; it ignores
     * modelClass and always builds this ViewModel.
     */
    class Factory(
        private val sourceOfInteraction: SenderSourceOfInteraction,
        private val topic: Topic?,
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BroadcastNamingViewModel(sourceOfInteraction, topic) as T
        }
    }

    private companion object {
        const val STATE_IMAGE_SOURCE = "STATE_IMAGE_SOURCE"
    }

    private val _imageSource = MutableLiveData<ImageSource>()
    val imageSource: LiveData<ImageSource>
        get() = _imageSource

    private val _showProgress = MutableLiveData<Int>()
    val showProgress: LiveData<Int>
        get() = _showProgress

    /**
     * Has no value until an image is chosen, then true; nothing here sets _imageSource to null, so
     * it never turns false.
     */
    val showEdit: LiveData<Boolean> by lazy {
        _imageSource.map { it != null }
    }

    /**
     * Puts the bytes into Fresco's small cache under the icon URL built from xid, then exposes
     * that URL as a non-GIF source for the preview.
     */
    fun setImageData(xid: String, data: ByteArray) {

        val url = Conversation.getIconURL(xid)
        FrescoUtils.insertIntoSmallCache(url, data)

        val uri = Uri.parse(url)

        _imageSource.value = ImageSource(uri, false)
    }

    /**
     * Replaces any photo source; the GIF itself is only downloaded later, during upload.
     */
    fun setGifUrl(url: String) {
        val uri = Uri.parse(url)

        _imageSource.value = ImageSource(uri, true)
    }

    fun onSaveInstanceState(outState: Bundle) {
        val imageSource = _imageSource.value

        if (imageSource != null) {
            outState.putParcelable(STATE_IMAGE_SOURCE, imageSource)
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; if nothing was saved, the current
     * source is kept.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val savedState: ImageSource? = savedInstanceState.getParcelable(STATE_IMAGE_SOURCE)

        if (savedState != null) {
            _imageSource.value = savedState
        }
    }

    /**
     * Analytics use the sourceOfInteraction parameter, not the constructor property of the same
     * name.
     */
    fun createBroadcast(
        name: String,
        sourceOfInteraction: SenderSourceOfInteraction,
        imageEditor: ImageEditor,
        onSuccess: (Conversation) -> Unit,
        onError: () -> Unit
    ) {

        _showProgress.value = R.string.broadcast_creating

        // Create the conversation.
        Task.submit {
            Conversation.createBroadcast(name)
        }.completeOnMain { result ->

            if (result.response.status === ConversationPostStatus.NO_ERROR) {

                // Track analytics.
                BroadcastAnalytics(result.conversation).createDone(imageEditor.photoData != null, sourceOfInteraction)

                // Creation succeeded, but progress stays visible until the icon upload finishes.
                uploadImage(result.conversation, imageEditor, onSuccess, onError)
            } else {

                // On failure, no upload is attempted; progress is cleared and the error is
                // reported.
                _showProgress.value = 0
                BroadcastAnalytics().createError(sourceOfInteraction)
                onError.invoke()
            }
        }
    }

    /**
     * Branch order matters: a GIF source wins even if the editor holds photo data. For example,
     * calling setImageData and then setGifUrl uploads the GIF. The editor photo is used only when
     * both xid and data are non-null; otherwise the broadcast succeeds with no icon.
     */
    private fun uploadImage(conversation: Conversation, imageEditor: ImageEditor, onSuccess: (Conversation) -> Unit, onError: () -> Unit) {

        val imageSource = _imageSource.value
        val xid = imageEditor.photoXID
        val data = imageEditor.photoData

        when {
            // Upload the gif image.
            imageSource != null && imageSource.isGif -> {
                // Upload broadcast icon.
                Task.submit {

                    val url = imageSource.uri.toString()
                    // Runs inside the task, so the network download stays off the main thread; the
                    // GIF gets a freshly created xid rather than the editor's.
                    val imageData = ImageUtils.downloadGif(url)

                    ImageUtils.setImageAsConversationIcon(
                        ImageUtils.createImageXid(),
                        imageData,
                        ImageContentType.GIF,
                        conversation,
                        TileImageAnalytics.Source.BroadcastCreate
                    )
                }.completeOnMain { error ->

                    if (error == null) {

                        // A null error from the task means the icon was set.
                        onCreateBroadcastSuccess(conversation, onSuccess)
                    } else {

                        onCreateBroadcastError(onError)
                    }
                }
            }

            // Upload the photo from the image editor.
            xid != null && data != null -> {

                Task.submit {

                    ImageUtils.setImageAsConversationIcon(
                        xid,
                        data,
                        ImageContentType.JPEG,
                        conversation,
                        TileImageAnalytics.Source.BroadcastCreate
                    )
                }.completeOnMain { error ->

                    if (error == null) {

                        onCreateBroadcastSuccess(conversation, onSuccess)
                    } else {

                        onCreateBroadcastError(onError)
                    }
                }
            }

            else -> {

                // No image was chosen, so creation is complete without an upload.
                onCreateBroadcastSuccess(conversation, onSuccess)
            }
        }
    }

    /**
     * Progress is reset before the callback so the screen is never left showing a spinner.
     */
    private fun onCreateBroadcastSuccess(conversation: Conversation, onSuccess: (Conversation) -> Unit) {

        _showProgress.value = 0
        onSuccess.invoke(conversation)
    }

    private fun onCreateBroadcastError(onError: () -> Unit) {

        _showProgress.value = 0
        onError.invoke()
    }

    // region Types
    @Parcelize
    data class ImageSource(
        val uri: Uri,
        val isGif: Boolean
    ) : Parcelable
    // endregion
}
