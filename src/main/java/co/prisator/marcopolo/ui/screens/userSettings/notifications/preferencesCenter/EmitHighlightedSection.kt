/*
 * Suspends the collector for three seconds, then emits a single null into the String? flow.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String?>.emitHighlightedSection() {
    // 3000 milliseconds, so the null arrives three seconds after the call starts.
    delay(3000)
    emit(null)
}
