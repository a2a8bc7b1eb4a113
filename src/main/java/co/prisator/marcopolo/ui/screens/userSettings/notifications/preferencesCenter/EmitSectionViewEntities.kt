/*
 * Sends exactly one Unit value into the collecting flow, then returns.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitSectionViewEntities() {
    emit(Unit)
}
