/*
 * Singleton navigation destination whose fixed route string identifies the what-to-watch summary
 * screen.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data object WhatToWatchSummaryDestination : WhatToWatchNavDestinations {
    override val route: String = "WhatToWatchSummary"
}
