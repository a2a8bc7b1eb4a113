/*
 * Groups a message id, a video duration and a transcribed-content flag, marked @Stable for
 * Compose.
 */
package com.prisator.home_screen.whattowatch.domain

import androidx.compose.runtime.Stable

import co.prisator.contracts.datalayer.data.MessageXid

@Stable
data class WhatToWatchBottomControlViewEntity(
    val messageXid: MessageXid,
    val videoDuration: Long,
    val isTranscribedContent: Boolean
)
