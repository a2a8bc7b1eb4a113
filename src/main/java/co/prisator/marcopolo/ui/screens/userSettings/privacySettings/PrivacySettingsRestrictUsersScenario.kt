/*
 * Adapts the shared user-selection screen for choosing people to restrict in privacy settings. It
 * supplies a localized title and a stream of candidate users from the user repository for each
 * search query. It also records start, cancel and confirm analytics events.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSelection.UserSelectionScenario
import kotlinx.coroutines.flow.Flow

@StabilityInferred(parameters = 0)
class PrivacySettingsRestrictUsersScenario(
    override val preSelectedUsersIDs: List<Long>,
    override val repositoryBundle: RepositoryBundleIntf,
    override val resourceProvider: ResourceProviderIntf,
    private val analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker
) : UserSelectionScenario {
    /**
     * Resolved through the resource provider on every read, not stored when the scenario is
     * created.
     */
    override val navigationTitle: String
        get() = resourceProvider.stringResource(R.string.privacy_settings_restrict_users_title)

    /**
     * Each query string gives a new Flow from the user repository, so the selection screen
     * receives candidates as a stream rather than as a fixed list.
     */
    override fun predicate(query: String): Flow<List<User>> {
        return repositoryBundle.userRepository.getAllInOneOnOnesOrGroupConversations(query)
    }

    override fun analyticsStart() {
        analyticTracker.track(AnalyticSchema.PrivacyRestrict.SelectStart)
    }

    override fun analyticsCancel() {
        analyticTracker.track(AnalyticSchema.PrivacyRestrict.SelectCancel)
    }

    /**
     * The count goes straight into the event; for example, confirming with 3 people picked tracks
     * SelectConfirm(3).
     */
    override fun analyticsConfirm(selectedCount: Int) {
        analyticTracker.track(AnalyticSchema.PrivacyRestrict.SelectConfirm(selectedCount))
    }
}
