/*
 * Draws WhatToWatchDayHeader as a lazy-list item for the day given when the item is built.
 */
package com.prisator.whattowatch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import java.time.ZonedDateTime

private class WhatToWatchDayHeaderItem(
    private val day: ZonedDateTime,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        WhatToWatchDayHeader(
            day = day,
        )
    }
}
