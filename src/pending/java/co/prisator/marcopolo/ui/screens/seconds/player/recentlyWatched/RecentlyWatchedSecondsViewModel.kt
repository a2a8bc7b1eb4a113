/*
 * Derives a three-state view setting and a comma-separated name list for a recently-watched screen
 * from one repository request covering the last seven days. The init block reads the lazy request,
 * so it is built at construction and gets its load listener before any start call. startRequests
 * and stopRequests only forward to that request. Each time loading finishes, the listener
 * recomputes both properties from repository counts.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched

import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.repository.OngoingRepositoryRequest
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsPlaybackRepositoryIntf

class RecentlyWatchedSecondsViewModel(
    private val _repository: SecondsPlaybackRepositoryIntf
) : ViewModel(), RecentlyWatchedSecondsViewModelIntf {

    enum class ViewConfig {
        RECENTLY_WATCHED,
        NO_SUBSCRIBERS,
        NO_WATCHERS
    }

    override val recentlyWatchedViewConfig =
        Property(ViewConfig.NO_SUBSCRIBERS)
    override val recentlyWatchedNames =
        Property("")
    override val allRecentlyWatchedRequest: OngoingRepositoryRequest<SecondsSubscriber> by lazy {
        _repository.recentlyWatchedSubscribersRequest(DAYS_SINCE_LAST_VIEWED)
    }

    init {
        allRecentlyWatchedRequest.setResultsLoadedListener(object : OngoingRepositoryRequest.OnResultsLoadedListener {
            override fun onLoadFinished() {
                // Checked in order: with no subscribers the names are left unchanged; with
                // subscribers but zero recent views every subscriber is listed under NO_WATCHERS;
                // otherwise only recent watchers are listed.
                if (_repository.allSubscribersCount() == 0) {
                    recentlyWatchedViewConfig.set(ViewConfig.NO_SUBSCRIBERS)
                } else if (_repository.allRecentlyWatchedCount(DAYS_SINCE_LAST_VIEWED) == 0) {
                    // Names are set before the config in both branches, so the config change
                    // arrives with matching names.
                    recentlyWatchedNames.set(getUsersNameString(_repository.allSubscribers()))
                    recentlyWatchedViewConfig.set(ViewConfig.NO_WATCHERS)
                } else {
                    recentlyWatchedNames.set(getUsersNameString(_repository.allRecentlyWatched(DAYS_SINCE_LAST_VIEWED)))
                    recentlyWatchedViewConfig.set(ViewConfig.RECENTLY_WATCHED)
                }
            }
        })
    }

    companion object {
        private const val DAYS_SINCE_LAST_VIEWED = 7
    }

    private fun getUsersNameString(subscriberList: List<SecondsSubscriber>): String {
        // Two subscribers with short names A and B give "A, B"; an empty list gives an empty
        // string.
        return subscriberList.joinToString(", ") { it.subscriber.shortName }
    }

    override fun startRequests() {
        allRecentlyWatchedRequest.startRequest()
    }

    override fun stopRequests() {
        allRecentlyWatchedRequest.stopRequest()
    }
}
