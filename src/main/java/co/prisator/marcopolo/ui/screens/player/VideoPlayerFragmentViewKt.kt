/*
 * Timing constants for the fades and buffering spinner of VideoPlayerFragmentView.
 */
@file:JvmName("VideoPlayerFragmentViewKt")

package co.prisator.marcopolo.ui.screens.player

import java.time.Duration

internal const val BLURRED_BACKGROUND_FADE_TIME_MS = 250L
internal val BUFFERING_SPINNER_START_DELAY = Duration.ofSeconds(3)
