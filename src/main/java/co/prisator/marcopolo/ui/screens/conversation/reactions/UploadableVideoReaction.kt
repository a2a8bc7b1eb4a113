/*
 * Adapts a reaction and its video to the recorder's UploadableVideo interface, forwarding delete
 * with its cancel reason to the reaction.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment

internal class UploadableVideoReaction(
    private val _reaction: Reaction,
    private val _video: Video
) : RecorderFragment.UploadableVideo {

    /**
     * Built once, so each getUpload call returns this same instance.
     */
    private val _upload: TransmissionManager.VideoUpload =
        TransmissionManager.VideoUpload(_reaction)

    override fun getVideo(): Video = _video

    override fun getUpload(): TransmissionManager.VideoUpload {
        return _upload
    }

    override fun delete(reason: TxCancelReason) {
        _reaction.delete(reason)
    }
}
