/*
 * Describes the what-to-watch screen as either empty or loaded with header info, feature state and
 * unwatched messages grouped under ZonedDateTime keys. The loaded variant's helper methods read
 * straight from the header info, so callers can query these flags without reaching into it.
 */
package com.prisator.home_screen.whattowatch.domain

import androidx.compose.runtime.Stable
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import java.time.ZonedDateTime

@Stable
sealed interface WhatToWatchState {

    @Stable
    data object Empty : WhatToWatchState

    @Stable
    data class Loaded(
        val whatToWatchHeaderInfo: WhatToWatchHeaderInfo,
        val appFeatureState: TranscriptAppFeatures.State,
        val unwatchedMessageTranscripts: Map<ZonedDateTime, List<WhatToWatchMessageContent>>,
        val showAdditionalHeaderAction: AdditionalHeaderActions = AdditionalHeaderActions.None,
        val isBasicTranscriptSeeMoreEnabled: Boolean = false,
        val showBasicSeeMoreAffordance: Boolean = false,
    ) : WhatToWatchState {
        /**
         * None is the default, so a Loaded built without this argument shows no extra header
         * action.
         */
        enum class AdditionalHeaderActions {
            OneOnOne,
            Group,
            None
        }

        fun isFamilyGroup(): Boolean = whatToWatchHeaderInfo.forceFamilyGroup

        fun isPoloBot(): Boolean = whatToWatchHeaderInfo.conversationType.isPoloBot

        fun isMuted(): Boolean = whatToWatchHeaderInfo.isMuted
    }
}
