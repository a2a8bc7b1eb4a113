/*
 * Holds the state of the create-broadcast screen: the chosen icon, either editor photo bytes or a
 * GIF URL, and a progress message. createBroadcast creates the conversation off the main thread,
 * then on the main thread hands it to uploadImage, which sets the icon if one was chosen; each
 * path ends by clearing progress and calling onSuccess or onError. The image source survives
 * recreation only through onSaveInstanceState and onRestoreInstanceState, which the activity must
 * call.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationPostStatus
import co.prisator.hbmx.mp.ImageContentType
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.ImageUtils
import co.prisator.marcopolo.utils.imageEditor.ImageEditor
import kotlinx.parcelize.Parcelize

class CreateBroadcastViewModel(
    val sourceOfInteraction: SenderSourceOfInteraction,
    val usersToPreselectIDs: IntArray?
) : ViewModel() {
    @Parcelize
    data class ImageSource(val uri: Uri, val isGif: Boolean) : Parcelable

    private val _imageSource: MutableLiveData<ImageSource> = MutableLiveData()
    /**
     * Holds a string resource id to show while working; 0 means hide it.
     */
    private val _showProgress = MutableLiveData<Int>()

    val showProgress: LiveData<Int>
        get() = _showProgress

    val imageSource: LiveData<ImageSource>
        get() = _imageSource

    /**
     * Has no value until an image is chosen, then is true; nothing here sets it back to false.
     */
    val showEdit: LiveData<Boolean> by lazy {
        _imageSource.map { it != null }
    }

    /**
     * Puts the bytes into the small image cache under the conversation icon URL for xid and points
     * the image source at that URL, marked as not a GIF.
     */
    fun setImageData(xid: String, data: ByteArray) {
        val iconUrl = Conversation.getIconURL(xid)
        FrescoUtils.insertIntoSmallCache(iconUrl, data)
        _imageSource.value = ImageSource(uri = Uri.parse(iconUrl), isGif = false)
    }

    fun setGifUrl(url: String) {
        _imageSource.value = ImageSource(uri = Uri.parse(url), isGif = true)
    }

    /**
     * Only a set image source is saved; with none, the bundle is left untouched.
     */
    fun onSaveInstanceState(outState: Bundle) {
        _imageSource.value?.let {
            outState.putParcelable(STATE_IMAGE_SOURCE, it)
        }
    }

    /**
     * A missing entry leaves the current value in place.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val obj = savedInstanceState.getParcelable<ImageSource?>(STATE_IMAGE_SOURCE)
        if (obj != null) {
            _imageSource.value = obj
        }
    }

    fun createBroadcast(
        name: String,
        imageEditor: ImageEditor,
        onSuccess: (Conversation) -> Unit,
        onError: () -> Unit
    ) {
        _showProgress.value = R.string.broadcast_creating
        Task.submit {
            Conversation.createBroadcast(name, ConversationCreationLocation.BROADCAST)
        }.completeOnMain {
            // Any status other than NO_ERROR ends in onError without an icon upload.
            if (it.response.status == ConversationPostStatus.NO_ERROR) {
                uploadImage(
                    it.conversation,
                    imageEditor,
                    onSuccess,
                    onError
                )
            } else {
                onCreateBroadcastError(onError)
            }
        }
    }

    private fun uploadImage(
        newConvo: Conversation,
        imageEditor: ImageEditor,
        onSuccess: (Conversation) -> Unit,
        onError: () -> Unit
    ) {
        // Read when creation finishes, not when createBroadcast was called, so a change made in
        // between is what gets uploaded.
        val imageSource = _imageSource.value
        val photoXid = imageEditor.photoXID
        val photoData = imageEditor.photoData

        // A GIF wins over editor photo data: the GIF is downloaded and uploaded under a fresh xid.
        if (imageSource?.isGif == true) {
            Task.submit {
                val gifData = ImageUtils.downloadGif(imageSource.uri.toString())
                ImageUtils.setImageAsConversationIcon(
                    ImageUtils.createImageXid(),
                    gifData,
                    ImageContentType.GIF,
                    newConvo,
                    TileImageAnalytics.Source.BroadcastCreate
                )
            }.completeOnMain {
                // A null result counts as success, any other value as failure; the conversation
                // already exists in both cases.
                if (it == null) {
                    onCreateBroadcastSuccess(newConvo, onSuccess)
                } else {
                    onCreateBroadcastError(onError)
                }
            }
        } else if (photoXid == null || photoData == null) {
            // nothing chosen
            onCreateBroadcastSuccess(newConvo, onSuccess)
        } else {
            // The editor's own xid and bytes are reused and uploaded as JPEG.
            Task.submit {
                ImageUtils.setImageAsConversationIcon(
                    photoXid,
                    photoData,
                    ImageContentType.JPEG,
                    newConvo,
                    TileImageAnalytics.Source.BroadcastCreate
                )
            }.completeOnMain {
                if (it == null) {
                    onCreateBroadcastSuccess(newConvo, onSuccess)
                } else {
                    onCreateBroadcastError(onError)
                }
            }
        }
    }

    private fun onCreateBroadcastSuccess(conversation: Conversation, onSuccess: (Conversation) -> Unit) {
        // Clears progress before handing off to the caller.
        _showProgress.value = 0
        onSuccess(conversation)
    }

    private fun onCreateBroadcastError(onError: () -> Unit) {
        _showProgress.value = 0
        onError()
    }

    class Factory(
        private val sourceOfInteraction: SenderSourceOfInteraction,
        private val usersToPreselectIDs: IntArray?
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds this view model for any requested class; the cast is unchecked, so it only works
         * when asked for CreateBroadcastViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CreateBroadcastViewModel(
            sourceOfInteraction,
            usersToPreselectIDs
        ) as T
    }

    private companion object {

        const val STATE_IMAGE_SOURCE: String = "STATE_IMAGE_SOURCE"
    }
}
