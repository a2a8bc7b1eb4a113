/*
 * Exposes the NavController that NavControllerFragment fetches from its host context.
 */
package co.prisator.marcopolo.ui.navigation

interface NavControllerProvider {
    val navController: NavController
}
