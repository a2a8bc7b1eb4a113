/*
 * Contract for the recently-watched view model: observable view state and names, the underlying
 * request, and start/stop calls that drive its loading.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched

import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.repository.OngoingRepositoryRequest

interface RecentlyWatchedSecondsViewModelIntf {
    val recentlyWatchedViewConfig: Property<RecentlyWatchedSecondsViewModel.ViewConfig>
    val allRecentlyWatchedRequest: OngoingRepositoryRequest<SecondsSubscriber>
    val recentlyWatchedNames: Property<String>
    fun startRequests()
    fun stopRequests()
}
