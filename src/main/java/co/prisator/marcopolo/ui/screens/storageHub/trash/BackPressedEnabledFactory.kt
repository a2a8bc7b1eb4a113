/*
 * Creates a new Boolean state flow starting at true on every call.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import kotlinx.coroutines.flow.MutableStateFlow

internal object BackPressedEnabledFactory : Function0<MutableStateFlow<Boolean>> {
    override fun invoke(): MutableStateFlow<Boolean> = MutableStateFlow(true)
}
