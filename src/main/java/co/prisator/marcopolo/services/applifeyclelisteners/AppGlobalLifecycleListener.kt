/*
 * Forwards app foreground and background events to a mutable list of listeners. It launches one
 * coroutine per listener in the given scope, so no listener waits on another.
 */
package co.prisator.marcopolo.services.applifeyclelisteners

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AppGlobalLifecycleListener(
    private val appScope: CoroutineScope,
    private val listeners: MutableList<AppLifecycleListener>
) {
    fun addListener(listener: AppLifecycleListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AppLifecycleListener) {
        listeners.remove(listener)
    }

    /**
     * Returns as soon as the launches are made, not when the listeners finish.
     */
    fun onEnteredForeground() {
        listeners.forEach {
            appScope.launch {
                it.onAppEnteredForeground()
            }
        }
    }

    fun onEnteredBackground() {
        listeners.forEach {
            appScope.launch {
                it.onAppEnteredBackground()
            }
        }
    }
}
