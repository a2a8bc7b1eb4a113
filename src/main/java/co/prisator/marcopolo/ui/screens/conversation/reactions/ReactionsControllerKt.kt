/*
 * Video reaction timings: ring fill length, its start delay, and checkmark hold.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import java.time.Duration

internal val VIDEO_PROGRESS_DURATION: Duration = Duration.ofSeconds(10)
internal val VIDEO_START_DELAY_DURATION = Duration.ofMillis(550)
internal val VIDEO_HIDE_DELAY_DURATION = Duration.ofSeconds(1)
