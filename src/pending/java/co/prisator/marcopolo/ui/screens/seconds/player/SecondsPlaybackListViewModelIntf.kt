/*
 * Declares what the seconds list view model exposes: observable list and playback state, the load
 * request behind the list, mode and selection settings, and calls to start, stop and sync older
 * seconds.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.repository.OngoingRepositoryRequest

interface SecondsPlaybackListViewModelIntf {
    val isSyncingOlderSeconds: ImmutableProperty<Boolean>
    /**
     * userIsScrolling, autoplaying and playingSecond are writable so callers can set them, while
     * the syncing flag and both counts are read-only.
     */
    val userIsScrolling: Property<Boolean>
    val autoplaying: Property<Boolean>
    val playingSecond: Property<Second?>
    val playbackListCount: ImmutableProperty<Int>
    val blankListCount: ImmutableProperty<Int>
    val allSecondsRequest: OngoingRepositoryRequest<Second>

    var delegate: SecondsPlaybackListViewModel.SecondsPlaybackListViewModelDelegate?
    var isLongPressOnCellEnabled: Boolean
    var cellViewModel: SecondsPlaybackCellViewModel?
    var secondToAnimate: Second?
    var lastSecondBeforeSyncingOlder: Second?
    var playbackMode: SecondsPlaybackViewModel.PlaybackMode
    var subscription: SecondsSubscription?

    fun syncOlderSeconds()
    fun startRequests()
    fun stopRequests()
}
