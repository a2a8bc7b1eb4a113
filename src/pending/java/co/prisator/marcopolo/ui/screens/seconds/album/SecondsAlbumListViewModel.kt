/*
 * Holds the two repository requests behind the album list and turns the unviewed-subscriptions
 * result into the has-unwatched flag and the unwatched count. Both requests are lazy, but init
 * registers a listener on the unviewed one, which creates it at construction time. startRequests
 * and stopRequests act on both requests, always the all-subscriptions one first.
 */
package co.prisator.marcopolo.ui.screens.seconds.album

import co.prisator.marcopolo.Property
import co.prisator.marcopolo.repository.OngoingRepositoryRequest
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsRecorderRepositoryIntf

class SecondsAlbumListViewModel(val repository: SecondsRecorderRepositoryIntf) {
    private val _allUnviewedSubscriptionsRequest by lazy { repository.allUnviewedSubscriptionsRequest() }

    val allSubscriptionsRequest by lazy { repository.allSubscriptionsRequest() }

    val hasUnwatchedAlbums: Property<Boolean> = Property(false)

    val numberOfUnwatchedAlbums: Property<Int> = Property(0)

    init {
        prepareUnreadAlbumCountRequestListener()
    }

    private fun prepareUnreadAlbumCountRequestListener() {
        _allUnviewedSubscriptionsRequest.setResultsLoadedListener(
            object : OngoingRepositoryRequest.OnResultsLoadedListener {
                override fun onLoadFinished() {
                    // Each finished load sets both properties from the count. For example, 3
                    // unviewed gives true and 3, while 0 gives false and 0.
                    if (_allUnviewedSubscriptionsRequest.count() != 0) {
                        hasUnwatchedAlbums.set(true)
                        numberOfUnwatchedAlbums.set(_allUnviewedSubscriptionsRequest.count())
                    } else {
                        hasUnwatchedAlbums.set(false)
                        numberOfUnwatchedAlbums.set(0)
                    }
                }
            }
        )
    }

    fun startRequests() {
        allSubscriptionsRequest.startRequest()
        _allUnviewedSubscriptionsRequest.startRequest()
    }

    fun stopRequests() {
        allSubscriptionsRequest.stopRequest()
        _allUnviewedSubscriptionsRequest.stopRequest()
    }
}
