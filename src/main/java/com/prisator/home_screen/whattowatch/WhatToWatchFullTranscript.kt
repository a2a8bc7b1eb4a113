/*
 * Defines the full-transcript destination, whose route carries one string path argument, so
 * routeWithArgs is "WhatToWatchFullTranscript/{messageXid}".
 */
package com.prisator.home_screen.whattowatch

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

data object WhatToWatchFullTranscript : WhatToWatchNavDestinations {
    override val route: String = "WhatToWatchFullTranscript"
    const val messageXidArg = "messageXid"
    val routeWithArgs: String = "$route/{$messageXidArg}"
    val arguments: List<NamedNavArgument> = listOf(
        navArgument(messageXidArg) { type = NavType.StringType }
    )
}
