/*
 * Exposes playback settings as flows and applies user changes to them. Speed and transcript-panel
 * mode are stored as strings in the data source and parsed back into enums on each read, falling
 * back to defaults when the stored value is missing or unreadable. The 2x toggle lives only in
 * memory and is merged with the stored speed and the subscription's 2x availability into one speed
 * state. Mute goes through the audio manager, and toggleMute also records analytics and may switch
 * the transcript panel.
 */
package co.prisator.appFeatures.playback.domain

import co.prisator.appFeatures.playback.data.PlaybackAppFeaturesDataSource
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.hbmx.HbmxAudioManager
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PlaybackAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class PlaybackAppFeatures(
    private val dataSource: PlaybackAppFeaturesDataSource,
    private val audioManager: HbmxAudioManager,
    private val playbackAnalytics: PlaybackAnalytics,
    subscription: SubscriptionFeaturesUseCases,
) : LogProducer {

    /**
     * A null stored value and a value that fromRawValue cannot map both take the TWO_X fallback,
     * so the warning also fires when nothing was ever stored.
     */
    private val selectedSpeed: Flow<PlaybackSpeed> = dataSource.selectedSpeed.map { value ->
        value?.let { PlaybackSpeed.fromRawValue(it) }
            ?: run {
                log.warn("Ignoring unexpected last set playback speed: $value")
                PlaybackSpeed.TWO_X
            }
    }

    val transcriptPanelSelectedMode: Flow<TranscriptPanelSelectedMode> =
        dataSource.selectedTranscriptMode.map { value ->
            if (value != null) {
                // valueOf throws on a name that matches no constant, so a bad stored string is
                // logged and replaced with the default instead of failing the flow.
                try {
                    TranscriptPanelSelectedMode.valueOf(value)
                } catch (error: Throwable) {
                    log.error("Failed to map $value to a valid TranscriptPanelSelectedMode", error)
                    DEFAULT_TRANSCRIPT_PANEL_SELECTION
                }
            } else {
                DEFAULT_TRANSCRIPT_PANEL_SELECTION
            }
        }

    /**
     * This value is not persisted, so every new instance starts with 2x off.
     */
    private val is2xOn = MutableStateFlow(false)

    /**
     * combine emits nothing until each of the three sources has emitted once, then emits again
     * whenever any of them changes.
     */
    val speedState: Flow<PlaybackSpeedState> = combine(
        is2xOn,
        selectedSpeed,
        subscription.status(SubscriptionFeature.PlaybackSpeed2x)
    ) { is2XOn, selectedSpeed, subscriptionStatus ->
        PlaybackSpeedState(
            is2XOn,
            selectedSpeed,
            subscriptionStatus.isAvailable
        )
    }

    suspend fun updateSelectMode(newSelectedMode: TranscriptPanelSelectedMode) {
        dataSource.updateTranscriptSelectedMode(newSelectedMode.name)
    }

    fun getMuteState(): Flow<PlaybackMuteState> =
        audioManager.isMuted().map { PlaybackMuteState.Enabled(it) }

    fun isMuted(): StateFlow<Boolean> = audioManager.isMuted()

    fun turn2XOn(isOn: Boolean) {
        is2xOn.value = isOn
    }

    fun selectSpeed(speed: PlaybackSpeed) {
        dataSource.updateSelectedSpeed(speed.stringValue)
    }

    suspend fun toggleMute(muteReferrer: AnalyticSchema.Properties.MuteReferrer) {
        audioManager.toggleMute()
        playbackAnalytics.onMuteTap(muteReferrer)

        // This reads the state after the toggle, so the panel switch runs only when this tap has
        // just muted the audio.
        if (audioManager.getIsMuted()) {
            val panelMode = transcriptPanelSelectedMode.first()
            if (panelMode == TranscriptPanelSelectedMode.NO_SELECTION) {
                // Switch to show closed caption when muted
                dataSource.updateTranscriptSelectedMode("CC")
            }
        }
    }
}
