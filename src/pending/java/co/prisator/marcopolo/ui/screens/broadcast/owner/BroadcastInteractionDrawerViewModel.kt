package co.prisator.marcopolo.ui.screens.broadcast.owner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Video.VideoDownloadState.COMPLETE
import co.prisator.marcopolo.models.Video.VideoDownloadState.PREPPED
import co.prisator.marcopolo.models.Video.VideoDownloadState.READY
import co.prisator.marcopolo.models.VideoResponse

/**
 * Tracks which video response is active so observers can react when it changes.
 */
class BroadcastInteractionDrawerViewModel : ViewModel() {
    private val _activeVideoResponseXID = MutableLiveData<String>()

    val activeVideoResponseXID: LiveData<String>
        get() = _activeVideoResponseXID

    fun setVideoResponseXID(videoResponseXID: String?) {
        // LiveData.setValue must run on the main thread. Null clears the active response.
        _activeVideoResponseXID.value = videoResponseXID
    }

    /**
     * Reports through completion whether the response video can be played.
     */
    fun prepResponseVideo(
        videoResponseXID: String?,
        completion: (ready: Boolean) -> Unit
    ) {
        if (videoResponseXID == null) {
            completion(false)
            return
        }

        VideoResponse
            .queryByXid(videoResponseXID)
            .completeOnMain { videoResponse ->
                videoResponse?.video?.let { video ->
                    when (video.videoDownloadState) {
                        // A null download state counts as playable.
                        null ->
                            completion(true)

                        // Checks off the main thread that the remote file exists. No REST API or
                        // no URL counts as false.
                        READY, PREPPED ->
                            Task.submit {
                                ApplicationIntf.getRestApi()
                                    ?.let { restApi ->
                                        restApi.videoUrlForVideo(video)
                                            ?.let { url ->
                                                restApi.checkRemoteUrlExists(url)
                                            }
                                    }
                                    ?: false
                            }.completeOnMain { success ->
                                if (success) {
                                    // The download starts only after the file is found. Completion
                                    // does not wait for the download to finish.
                                    TransmissionManager
                                        .getInstance()
                                        .download(video.createMP4DownloadRequest(null))
                                }

                                completion(success)
                            }

                        COMPLETE -> completion(true)

                        else -> Unit
                    }
                }
            }
    }
}
