/*
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
package co.prisator.marcopolo.services.applifeyclelisteners

interface AppLifecycleListener {
    suspend fun onAppEnteredForeground() {}
    suspend fun onAppEnteredBackground() {}
}
