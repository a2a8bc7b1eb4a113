/*
 * Contract for suspending work to run when home becomes active.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

interface HomeLifecycleListener {

    suspend fun onHomeDidBecomeActive()
}
