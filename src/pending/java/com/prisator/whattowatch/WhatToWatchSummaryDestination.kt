/*
 * Supplies the fixed route string that navigation uses to reach the summary screen.
 */
package com.prisator.whattowatch

data object WhatToWatchSummaryDestination : WhatToWatchNavDestinations {
    override val route: String
        get() = "WhatToWatchSummary"
}
