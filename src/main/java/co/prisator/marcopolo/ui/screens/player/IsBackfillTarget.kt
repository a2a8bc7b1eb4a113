/*
 * Decides whether a transcript mode qualifies for backfill: full mode always does, and CC mode
 * only without a CC-derived error.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode

suspend fun IsBackfillTarget(mode: TranscriptPanelSelectedMode, isCCDerivedErrorMode: Boolean): Boolean {
    return when {
        mode.isCC() && !isCCDerivedErrorMode -> true
        mode.isFull() -> true
        else -> false
    }
}
