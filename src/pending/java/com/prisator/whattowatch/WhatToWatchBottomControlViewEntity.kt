/*
 * Read-only state for one message's bottom control: its duration, mute state and whether full
 * transcripts are enabled.
 */
package com.prisator.whattowatch

import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.datalayer.common.MessageXid

data class WhatToWatchBottomControlViewEntity(
    val messageXid: MessageXid,
    val videoDuration: Long,
    val muteState: PlaybackMuteState,
    val isFullTranscriptEnabled: Boolean
)
