/*
 * Merges three fragments' navigation-host contracts, so an implementer supplies only
 * settingsNavigationFlow. Each fragment's flow accessor returns that same object, which must
 * therefore satisfy all three NavigationFlow types.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.StorageHubTrashOverviewFragment
import co.prisator.marcopolo.ui.screens.userSelection.UserSelectionFragment
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsFragment

interface SettingsNavHost :
    PrivacySettingsFragment.NavHost,
    UserSelectionFragment.NavHost,
    StorageHubTrashOverviewFragment.NavHost {
    val settingsNavigationFlow: SettingsNavigationFlow

    override val privacySettingsNavigationFlow: PrivacySettingsFragment.NavigationFlow
        get() = settingsNavigationFlow
    /**
     * The trash host declares a getter function rather than a property, so it is overridden in
     * function form.
     */
    override fun getTrashOverviewNavigationFlow(): StorageHubTrashOverviewFragment.NavigationFlow =
        settingsNavigationFlow
    override val userSelectionNavigationFlow: UserSelectionFragment.NavigationFlow
        get() = settingsNavigationFlow
}
