/*
 * Holds one day's date-time and, when invoked as a lazy list item, draws WhatToWatchDayHeader for
 * it.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import java.time.ZonedDateTime

internal class DayHeaderItem(
    private val day: ZonedDateTime
)  {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        WhatToWatchDayHeader(datetime = day)
    }
}
