/*
 * Declares the suspend callback that HomeLifeCycleListeners calls on every registered listener.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui.experiments

// Internal lifecycle for Home, this does not belong to the native lifecycle controller
// Should not be used as a replacement for it rather when there is a shared internal state change
// with multiple listeners.
interface HomeLifecycleListener {
    suspend fun onHomeDidBecomeActive()
}
