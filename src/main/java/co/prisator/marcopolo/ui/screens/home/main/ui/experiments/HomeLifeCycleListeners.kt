/*
 * Passes Home's became-active event to a fixed set of listeners, waiting for each suspend handler
 * in constructor order.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui.experiments

class HomeLifeCycleListeners(private vararg val listeners: HomeLifecycleListener) {

    // Notifies every listener, one after another, that Home became active.
    suspend fun onViewDidBecomeActive() {

        listeners.forEach {
            it.onHomeDidBecomeActive()
        }
    }
}
