package co.prisator.marcopolo.ui.screens.player

import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.conversationscreen.transcripts.domain.TranscriptPanelInfo
import co.prisator.datalayer.common.getDataOrNull
import co.prisator.datalayer.conversation.MessageRoom

suspend fun VideoPoloPlayerFragmentViewModel.BackfillTargetVideo(
    info: TranscriptPanelInfo?,
    messageRoom: MessageRoom?
): VideoXid? {
    // Missing info, or data not yet loaded, counts as not truncated.
    val isTruncated = info?.transcriptInfoLoadData
        ?.getDataOrNull()
        ?.truncated == true
    // The panel and the room must refer to the same message (both absent also counts as equal).
    val isRoomTruncated = info?.messageId == messageRoom?.mxid
    // Only a truncated transcript for the matching room yields a video id to backfill.
    val vxid = if (isTruncated && isRoomTruncated) messageRoom?.vxid else null
    return vxid
}
