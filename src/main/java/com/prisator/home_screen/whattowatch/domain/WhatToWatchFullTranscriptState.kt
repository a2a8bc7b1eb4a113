/*
 * Models a full transcript as either Empty or Loaded. Loaded carries the message id, transcript
 * text that may be null, the author's image and name, a creation time and the bottom control
 * entity.
 */
package com.prisator.home_screen.whattowatch.domain

import androidx.compose.runtime.Stable

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.ImageUrl

@Stable
sealed interface WhatToWatchFullTranscriptState {
    @Stable
    data object Empty : WhatToWatchFullTranscriptState

    @Stable
    data class Loaded(
        val messageXid: MessageXid,
        val transcript: String?,
        val userImage: ImageUrl,
        val userName: String,
        val createdAt: Long,
        val bottomControlViewEntity: WhatToWatchBottomControlViewEntity
    ) : WhatToWatchFullTranscriptState
}
