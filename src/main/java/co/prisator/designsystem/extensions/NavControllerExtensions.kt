/*
 * Checks whether the current back stack entry's route matches the graph's start destination route.
 */
package co.prisator.designsystem.extensions

import androidx.navigation.NavController

fun NavController.isOnStartDestination(): Boolean = currentBackStackEntry?.destination?.route == graph.startDestinationRoute
