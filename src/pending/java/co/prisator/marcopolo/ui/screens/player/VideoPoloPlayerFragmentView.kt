package co.prisator.marcopolo.ui.screens.player

import java.time.Duration

/**
 * Three seconds must pass before the buffering spinner starts.
 */
private val BUFFERING_SPINNER_START_DELAY = Duration.ofSeconds(3)

private const val BLURRED_BACKGROUND_FADE_TIME_MS = 250L

private const val SEEK_FADE_DURATION_MS = 500L

private val FORWARD_BACK_SHOW_TIME = Duration.ofSeconds(1)
