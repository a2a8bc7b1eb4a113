/*
 * Returns a copy of the header info in which only the transcript-message flag takes the given
 * value.
 */
package com.prisator.home_screen.whattowatch

import com.prisator.home_screen.whattowatch.domain.WhatToWatchHeaderInfo

class WhatToWatchSummaryViewModelWhatToWatchHeaderInfo1 {
    suspend operator fun invoke(
        isTranscriptMessageEnabled: Boolean,
        info: WhatToWatchHeaderInfo
    ): WhatToWatchHeaderInfo {
        return info.copy(
            isTranscriptMessageEnabled = isTranscriptMessageEnabled
        )
    }
}
