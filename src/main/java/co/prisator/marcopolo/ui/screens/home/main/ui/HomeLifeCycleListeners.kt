/*
 * Holds a fixed set of home lifecycle listeners and calls them in order, waiting for each to
 * finish before the next.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

class HomeLifeCycleListeners(vararg listeners: HomeLifecycleListener) {

    private val listeners: Array<out HomeLifecycleListener> = listeners

    suspend fun onViewDidBecomeActive() {
        for (listener in listeners) {
            listener.onHomeDidBecomeActive()
        }
    }
}
