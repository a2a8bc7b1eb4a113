/*
 * Describes a configurable user selection flow. A Parcelable Type picks the concrete scenario, and
 * that scenario supplies the preselected IDs, a user search stream, the screen title and analytics
 * hooks for start, confirm and cancel.
 */
package co.prisator.marcopolo.ui.screens.userSelection

import android.os.Parcelable
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.datalayer.repository.RepositoryAware
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsRestrictUsersScenario
import kotlinx.coroutines.flow.Flow
import kotlinx.parcelize.Parcelize

interface UserSelectionScenario : RepositoryAware {

    /**
     * Being Parcelable lets a Type be saved into a Bundle and restored, and each subtype builds
     * its matching scenario.
     */
    sealed class Type(open val preSelectedUsersIDs: List<Long>) : Parcelable {
        abstract fun userSelectionScenario(
            preSelectedUsersIDs: List<Long>,
            repositoryBundle: RepositoryBundleIntf,
            resourceProvider: ResourceProviderIntf
        ): UserSelectionScenario

        @Parcelize
        class PrivacySettingsRestrictUsers(override val preSelectedUsersIDs: List<Long>) : Type(preSelectedUsersIDs) {
            override fun userSelectionScenario(
                preSelectedUsersIDs: List<Long>,
                repositoryBundle: RepositoryBundleIntf,
                resourceProvider: ResourceProviderIntf
            ): UserSelectionScenario {
                // The scenario receives the preSelectedUsersIDs argument, not this object's own
                // property.
                return PrivacySettingsRestrictUsersScenario(preSelectedUsersIDs, repositoryBundle, resourceProvider)
            }
        }
    }

    val resourceProvider: ResourceProviderIntf
    val preSelectedUsersIDs: List<Long>
    /**
     * Returns a stream of users for the given search query.
     */
    fun predicate(query: String): Flow<List<User>>
    val navigationTitle: String
    fun analyticsStart()
    fun analyticsConfirm(selectedCount: Int)
    fun analyticsCancel()
}
