/*
 * A sealed route contract for What to Watch destinations; the nested enum names both routes.
 */
package com.prisator.home_screen.whattowatch

sealed interface WhatToWatchNavDestinations {
    val route: String

    companion object {
        enum class DestinationRoute {
            WhatToWatchSummary,
            WhatToWatchFullTranscript
        }
    }
}
