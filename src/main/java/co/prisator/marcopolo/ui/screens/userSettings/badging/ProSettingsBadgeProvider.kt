/*
 * Maps the repository's early-access badge flag to a count of 1 or 0. Entering settings has no
 * effect.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProSettingsBadgeProvider(
    private val proRepository: ProMembershipRepositoryIntf,
) : SettingsBadgeProvider {

    /**
     * This is a getter, not lazy, so each read builds a new mapped flow over the repository
     * stream.
     */
    override val count: Flow<Int>
        get() = proRepository.showBadgeProEarlyAccessInSettings.map { showBadge ->
            if (showBadge) {
                1
            } else {
                0
            }
        }

    override fun onUserEnteredSettings() {
        // nothing to do here
    }
}
