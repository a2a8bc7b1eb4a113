/*
 * Supplies a fresh MutableActionStateFlow of trash-screen actions on each call, usable wherever a
 * no-argument factory is expected.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.common.utils.MutableActionStateFlow

internal object ActionStateFlowFactory : Function0<MutableActionStateFlow<StorageHubTrashViewModel.Action>> {
    override fun invoke(): MutableActionStateFlow<StorageHubTrashViewModel.Action> = MutableActionStateFlow()
}
