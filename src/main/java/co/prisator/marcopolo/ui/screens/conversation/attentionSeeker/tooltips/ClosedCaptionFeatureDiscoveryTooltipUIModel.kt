/*
 * Shows a tooltip that points users to closed captions during playback. Callers set the three
 * playback flags; these combine with the transcript panel mode into isVisible. A collector started
 * in init logs Show, waits, then dismisses. Dismissal, whether by timeout or close click, logs
 * Dismiss, stores CC as the selected mode and asks the delegate to remove tooltipView.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ClosedCaptionFeatureDiscoveryTooltipUIModel(
    private val scope: CoroutineScope,
    private val playbackAppFeatures: PlaybackAppFeatures,
    internal val tracker: AnalyticTracker?,
    private val delegate: TooltipViewDelegate
) {
    /**
     * Six seconds, kept as 6000 milliseconds for delay().
     */
    private val dismissTime = Duration.ofSeconds(6).toMillis()
    var tooltipView: ConversationTooltipViewIntf? = null
    val isPlaying = MutableStateFlow(false)
    val isLive = MutableStateFlow(false)
    val isNote = MutableStateFlow(false)

    /**
     * Example: playing, mode never selected, not live and not a note gives true; any one failing
     * gives false. Starts as false before the upstream flows emit.
     */
    val isVisible: StateFlow<Boolean> = combine(
        playbackAppFeatures.transcriptPanelSelectedMode,
        isPlaying,
        isLive,
        isNote
    ) { transcriptMode, isPlaying, isLive, isNote ->
        isPlaying && transcriptMode.neverSelected && !isLive && !isNote
    }.stateIn(scope, SharingStarted.WhileSubscribed(), false)

    init {
        // Once shown, the tooltip dismisses itself after dismissTime
        scope.launch {
            // collectLatest cancels a pending delay when visibility changes, so a tooltip hidden
            // before 6 s is not dismissed by the old timer.
            isVisible.collectLatest { show ->
                if (show) {
                    tracker?.track(AnalyticSchema.CcDiscoveryTooltip.Show)
                    delay(dismissTime)
                    dismiss()
                }
            }
        }
    }

    fun onCloseClicked() {
        dismiss()
    }

    private fun dismiss() {
        scope.launch {
            tracker?.track(AnalyticSchema.CcDiscoveryTooltip.Dismiss)
            playbackAppFeatures.updateSelectMode(TranscriptPanelSelectedMode.CC)
            // With no tooltipView set, the event and mode change still happen but no view is
            // removed.
            tooltipView?.let {
                delegate.dismissTooltip(it)
            }
        }
    }
}
