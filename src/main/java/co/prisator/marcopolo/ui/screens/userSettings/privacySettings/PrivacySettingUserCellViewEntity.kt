/*
 * Pairs a UserRoom with its display name for a privacy-settings user row; resolveFullName runs
 * once, when convert is called, using the resource provider.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.resolveFullName

data class PrivacySettingUserCellViewEntity(
    val user: UserRoom,
    val name: String
) {
    companion object {
        fun convert(
            data: PrivacySettingsViewModel.UserData,
            resourceProvider: ResourceProviderIntf
        ): PrivacySettingUserCellViewEntity {
            return PrivacySettingUserCellViewEntity(
                user = data.user,
                name = data.user.resolveFullName(resourceProvider)
            )
        }
    }
}
