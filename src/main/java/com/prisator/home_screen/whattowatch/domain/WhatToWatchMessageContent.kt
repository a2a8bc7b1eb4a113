/*
 * Models one unwatched message for the what-to-watch screen as either a placeholder or a fully
 * loaded entry. Both variants share the identifying fields declared on the interface, so code can
 * read them without checking which variant it holds.
 */
package com.prisator.home_screen.whattowatch.domain

import androidx.compose.runtime.Stable
import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.ImageUrl

@Stable
sealed interface WhatToWatchMessageContent {
    val messageXid: MessageXid
    val messageImage: ImageUrl
    val userName: String
    val createdAt: Long

    @Stable
    data class Loaded(
        override val messageXid: MessageXid,
        override val messageImage: ImageUrl,
        override val userName: String,
        override val createdAt: Long,
        val fullTranscript: String?,
        val summary: String?,
        val note: String?,
        val videoDuration: Long,
        val muteState: PlaybackMuteState,
        val actionItems: List<String> = emptyList(),
    ) : WhatToWatchMessageContent {
        /**
         * True only when there is no note and at least one of transcript or summary exists: note
         * null with summary set gives true, while any non-null note gives false.
         */
        val isTranscribedContent: Boolean
            get() = note == null && (fullTranscript != null || summary != null)
    }

    @Stable
    data class Loading(
        override val messageXid: MessageXid,
        override val messageImage: ImageUrl,
        override val userName: String,
        override val createdAt: Long,
    ) : WhatToWatchMessageContent
}
