/*
 * Value class bundling one unwatched message's image, sender name, timing, transcript text and
 * playback mute state.
 */
package com.prisator.whattowatch

import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.datalayer.common.MessageXid
import co.prisator.datalayer.conversation.ImageUrl

data class UnwatchedMessageTranscript(
    val messageXid: MessageXid,
    val messageImage: ImageUrl,
    val userName: String,
    val createdAt: Long,
    val fullTranscript: String?,
    val summary: String?,
    val videoDuration: Long,
    val muteState: PlaybackMuteState
)
