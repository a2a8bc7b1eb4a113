/*
 * Models the states a transcript panel can show: either nothing, or a loaded view tied to a
 * selected mode. Each loaded variant passes its fixed mode up to the shared base class, so
 * consumers can read selectedMode without checking which variant they have. Full holds what the
 * full-transcript view needs, CC holds caption text, and CC_V2 holds timed words plus the current
 * playback position.
 */
package co.prisator.conversationscreen.transcripts.ui

import androidx.compose.runtime.Stable
import co.prisator.appFeatures.playback.domain.PlaybackSpeedState
import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.transcripts.domain.TranscriptInfo
import co.prisator.conversationscreen.transcripts.domain.TranscriptMode
import co.prisator.conversationscreen.transcripts.domain.TranscriptUserMessageInfo
import co.prisator.conversationscreen.widgets.domain.PlaybackControls
import co.prisator.datalayer.common.LoadData
import co.prisator.datalayer.transcript.data.WordJson
import java.time.Duration

@Stable
sealed interface TranscriptPanelViewEntity {
    /**
     * Empty carries no selectedMode; only Loaded variants expose one, so code that reads the mode
     * must first check for Loaded.
     */
    @Stable
    data object Empty : TranscriptPanelViewEntity

    /**
     * CC and CC_V2 both report TranscriptPanelSelectedMode.CC, so telling them apart needs a check
     * on the variant's type rather than on selectedMode.
     */
    @Stable
    sealed class Loaded(val selectedMode: TranscriptPanelSelectedMode) : TranscriptPanelViewEntity {
        /**
         * The selected mode is no selection
         */
        @Stable
        data object NoSelection : Loaded(TranscriptPanelSelectedMode.NO_SELECTION)

        /**
         * The selected mode to view the full transcript
         */
        @Stable
        data class Full(
            val userMessageInfo: TranscriptUserMessageInfo,
            val transcriptInfoLoadData: LoadData<TranscriptInfo>,
            val playbackState: PlaybackControls.State,
            val speed: PlaybackSpeedState,
            val isAutoScrollEnabled: Boolean,
            val transcriptMode: TranscriptMode?,
            val isPictureInPictureEnabled: Boolean,
            val isLongPressCopyEnabled: Boolean,
            val isBackfilling: Boolean = false
        ) : Loaded(TranscriptPanelSelectedMode.FULL) {
            /**
             * Computed again on every read and not a constructor parameter, so it plays no part in
             * equals or copy; it is true only when long-press copy is enabled and
             * transcriptInfoLoadData reports isAvailable.
             */
            val canCopyOnLongPress: Boolean
                get() = isLongPressCopyEnabled && transcriptInfoLoadData.isAvailable
        }

        /**
         * The selected mode is Closed Caption,
         * shown as plain text
         */
        @Stable
        data class CC(
            val text: String,
            val isHidden: Boolean = false
        ) : Loaded(TranscriptPanelSelectedMode.CC)

        /**
         * The selected mode is Closed Caption,
         * built from timed words and the playback position
         */
        @Stable
        data class CC_V2(
            val messageXid: MessageXid,
            val words: List<WordJson>,
            val isHidden: Boolean,
            val position: Duration,
            val isLoadingCaptions: Boolean = false
        ) : Loaded(TranscriptPanelSelectedMode.CC) {

            /**
             * ID derived from the hash of the words.
             */
            val id = words.hashCode()
        }
    }
}
