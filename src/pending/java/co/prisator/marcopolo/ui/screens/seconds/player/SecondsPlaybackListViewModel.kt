/*
 * Keeps the list state for a seconds player. It loads all seconds, either for a subscription or
 * for the current user, through one ongoing repository request. Each finished load becomes a list
 * count, a count of blank filler cells and, for the user's own seconds, a newly added second to
 * animate. Older seconds are fetched by stopping that request, syncing through the repository and
 * restarting it, and the syncing flag stays set until the restarted request reports its load.
 * Selection and playback events update playingSecond and are forwarded to the delegate, while the
 * playback mode decides whether the current cell shows as selected.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import androidx.lifecycle.ViewModel
import co.prisator.hbmx.mp.SecondsPlaybackControllerScrollDirection
import co.prisator.hbmx.mp.SyncOlderSecondsResponse
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.repository.OngoingRepositoryRequest
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewModel.PlaybackMode
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsPlaybackRepositoryIntf
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.max

class SecondsPlaybackListViewModel(
        private val _repository: SecondsPlaybackRepositoryIntf,
        subscription: SecondsSubscription?
): ViewModel(), SecondsPlaybackListViewModelIntf {

    companion object {
        /**
         * Reports whether two seconds fall on different calendar days by comparing only the day of
         * year of their addedUTC values, read in the default time zone; the year is not compared.
         * For example, with a UTC zone, addedUTC 0 and 86400 give days 1 and 2, so the result is
         * true.
         */
        fun isStartOfDay(second: Second, nextSecond: Second): Boolean {
            val currentCalendar = Calendar.getInstance()
            currentCalendar.timeInMillis = TimeUnit.SECONDS.toMillis(second.addedUTC)
            val currentDay = currentCalendar[Calendar.DAY_OF_YEAR]
            val nextCalendar = Calendar.getInstance()
            nextCalendar.timeInMillis = TimeUnit.SECONDS.toMillis(nextSecond.addedUTC)
            val nextDay = nextCalendar[Calendar.DAY_OF_YEAR]
            return currentDay != nextDay
        }
    }

    /**
     * Set from a sync response; once true, syncOlderSeconds does nothing more for the life of this
     * instance.
     */
    private var _reachedBeginningOfAlbum = false
    private val _isSyncingOlderSeconds = Property(false)
    /**
     * True from the end of an older-seconds sync until the restarted request next finishes
     * loading; while set, the load listener skips the animate check and then clears both this and
     * the public syncing flag.
     */
    private var reloadingSecondsAfterSyncingOlder = false
    /**
     * Last second of the previous load, kept to notice a different second appearing at the end of
     * the list.
     */
    private var lastLoadedSecond: Second? = null

    override var subscription: SecondsSubscription? = null
    /**
     * Picks the request from the constructor's subscription argument, not from the subscription
     * property above, which starts as null.
     */
    override val allSecondsRequest = subscription?.let { _repository.allSecondsForSubscriptionRequest(subscription) }
            ?: _repository.allSecondsForCurrentUserRequest()
    override var secondToAnimate: Second? = null
    override var lastSecondBeforeSyncingOlder: Second? = null
    override val userIsScrolling = Property(false)
    override val autoplaying = Property(false)
    override val playingSecond = Property<Second?>(null)
    override var isLongPressOnCellEnabled = false

    /**
     * Setting a new cell deselects the old one first, then selects the new one only in LOOPING
     * mode.
     */
    override var cellViewModel: SecondsPlaybackCellViewModel? = null
        set(value) {
            field?.setIsSelected(false)
            value?.setIsSelected(playbackMode == PlaybackMode.LOOPING)
            field = value
        }
    override var delegate: SecondsPlaybackListViewModelDelegate? = null

    /**
     * Blank filler cells pad the list up to maxBlankCells; see getBlankCellCount for how the count
     * is worked out.
     */
    private var minBlankCells = 0
    private var maxBlankCells = 5

    override val isSyncingOlderSeconds: ImmutableProperty<Boolean>
        get() = _isSyncingOlderSeconds
    override var playbackMode = PlaybackMode.LOOPING
        set(value) {
            // Keeps the current cell's selection and long-press in step with the mode: both are on
            // in LOOPING, and long-press is also on in STOPPED.
            cellViewModel?.setIsSelected(value == PlaybackMode.LOOPING)
            isLongPressOnCellEnabled = value == PlaybackMode.LOOPING
                    || value == PlaybackMode.STOPPED
            field = value
        }
    override val playbackListCount: ImmutableProperty<Int>
        get() = _playbackListCount
    private val _playbackListCount = Property(0)
    override val blankListCount: ImmutableProperty<Int>
        get() = _blankListCount
    /**
     * Starts at minBlankCells, which is zero, and is recomputed on every finished load.
     */
    private val _blankListCount = Property(minBlankCells)

    interface SecondsPlaybackListViewModelDelegate {
        fun playingSecondChanged(second: Second?, animated: Boolean)
        fun playedSecond(second: Second, positionSec: Double, durationSec: Double)
    }

    // region initialization
    private fun prepareAllSecondsRequestListener() {
        allSecondsRequest.setResultsLoadedListener(object : OngoingRepositoryRequest.OnResultsLoadedListener {
            override fun onLoadFinished() {
                _playbackListCount.set(allSecondsRequest.count())
                // Only pushes a new blank count when it changed, so observers are not notified on
                // every load.
                if (_blankListCount.get() != getBlankCellCount()) {
                    _blankListCount.set(getBlankCellCount())
                }
                // Only for the user's own seconds and not during a post-sync reload: the first
                // load records the last second, and a later load whose last second differs marks
                // that second for animation.
                if (subscription == null && !reloadingSecondsAfterSyncingOlder) {
                    if (lastLoadedSecond == null) {
                        lastLoadedSecond = allSecondsRequest.last as Second?
                    } else if (lastLoadedSecond != allSecondsRequest.last) {
                        secondToAnimate = allSecondsRequest.last as Second?
                        lastLoadedSecond = secondToAnimate
                    }
                }
                // Ends an older-seconds sync; isSyncingOlderSeconds stays true through the whole
                // reload, so syncOlderSeconds cannot start another one meanwhile.
                if (reloadingSecondsAfterSyncingOlder) {
                    reloadingSecondsAfterSyncingOlder = false
                    _isSyncingOlderSeconds.set(false)
                }
            }
        })
    }
    // endregion

    // region actions
    override fun startRequests() {
        // On each call the request is started first and the load listener is attached after it.
        allSecondsRequest.startRequest()
        prepareAllSecondsRequestListener()
    }

    override fun stopRequests() {
        allSecondsRequest.stopRequest()
    }
    // endregion

    // region sync older seconds
    private fun handleSyncOlderSecondsResponse(response: SyncOlderSecondsResponse?) {
        if (response != null) {
            _reachedBeginningOfAlbum = response.reachedBeginning
        }
    }

    override fun syncOlderSeconds() {
        val subscriptionPlanFeatures = SubscriptionPlanFeatures()
        // A new sync needs no sync in progress, the beginning not yet reached, and seconds
        // browsing enabled in the plan features.
        val canSyncOlderSeconds = !isSyncingOlderSeconds.get() &&
                !_reachedBeginningOfAlbum &&
                subscriptionPlanFeatures.secondsBrowsingIsEnabled

        if (canSyncOlderSeconds) {
            setIsSyncingOlderSeconds(true)
            _repository
                    .syncOlderSeconds(subscription)
                    .submit()
                    .completeOnMain { response ->
                        handleSyncOlderSecondsResponse(response)
                        // Runs on the main thread after the response is handled; a null response
                        // leaves the beginning flag as it was, and the request is then restarted.
                        setIsSyncingOlderSeconds(false)
                    }
        }
    }
    // endregion

    // region interactions with other parts of the ui
    fun select(second: Second?, scrollDirection: SecondsPlaybackControllerScrollDirection) {
        // Re-selecting the second that is already playing is ignored, so the delegate is not told
        // twice.
        if (playingSecond.get() == second) return

        playingSecond.set(second)

        if (playbackMode == PlaybackMode.STOPPED
                || playbackMode == PlaybackMode.LOOPING) {
            // The delegate hears of the change only in STOPPED or LOOPING mode; the change is
            // animated unless the scroll direction is NONE.
            delegate?.playingSecondChanged(second, scrollDirection != SecondsPlaybackControllerScrollDirection.SCROLL_DIRECTION_NONE)
        }
    }

    fun playedSecond(second: Second, positionSec: Double, durationSec: Double) {
        // Unlike select, this always forwards progress to the delegate, updating playingSecond
        // only when it differs.
        if (playingSecond.get() != second) {
            playingSecond.set(second)
        }
        delegate?.playedSecond(second, positionSec, durationSec)
    }
    // endregion

    // region helpers
    private fun setIsSyncingOlderSeconds(isSyncOlderSeconds: Boolean) {
        if (isSyncOlderSeconds) {
            // Records the current first second in lastSecondBeforeSyncingOlder, then stops the
            // request until the sync completes.
            lastSecondBeforeSyncingOlder = allSecondsRequest.first as Second?
            allSecondsRequest.stopRequest()
            _isSyncingOlderSeconds.set(isSyncOlderSeconds)
        } else {
            // reload all seconds; the load listener clears the syncing flag once they are loaded
            reloadingSecondsAfterSyncingOlder = true
            allSecondsRequest.startRequest()
        }
    }

    private fun getBlankCellCount(): Int {
        val subscription = subscription
        val subscriptionPublisher = subscription?.publisher
        val currentUserIsSubscriptionPublisher = subscription != null && subscriptionPublisher != null && subscriptionPublisher.isCurrentUser()
        val noPublisherSpecified = subscription == null || subscriptionPublisher == null
        return when {
            // Own or publisher-less albums pad up to five cells, never below zero: with 2 seconds
            // loaded the count is max(5 - 2, 0) = 3, and with 7 it is 0. Albums from another
            // publisher get no blank cells.
            currentUserIsSubscriptionPublisher || noPublisherSpecified -> max(maxBlankCells - _playbackListCount.get(), minBlankCells)
            else -> return 0
        }
    }
    // endregion
}
