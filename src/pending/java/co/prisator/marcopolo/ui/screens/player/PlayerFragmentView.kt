/*
 * Timing constants for the player; only the two Duration values are visible outside this file.
 */
package co.prisator.marcopolo.ui.screens.player

import java.time.Duration

internal val FORWARD_BACK_SHOW_TIME: Duration = Duration.ofSeconds(1)
internal val BUFFERING_SPINNER_START_DELAY: Duration = Duration.ofSeconds(3)
private const val SEEK_FADE_DURATION_MS = 500L
private const val BLURRED_BACKGROUND_FADE_TIME_MS = 250L
