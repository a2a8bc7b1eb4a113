/*
 * Describes the seconds player view model that the screen drives, and because it extends
 * SecondsPlaybackControllerDelegate it also takes callbacks from a playback controller. It exposes
 * observable player state such as setup, buffering, the playing second and the playback mode. It
 * also exposes the child view models for the list, recently watched seconds and quick reply. The
 * methods set up and tear down the player, switch between a subscription and the user's own
 * seconds, and control playback and scrubbing. Others act on single seconds by selecting, copying
 * or deleting them.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.ui.screens.seconds.CopyMediaIntf
import co.prisator.marcopolo.ui.screens.seconds.SecondsSubscriberController
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.SecondsQuickReplyViewModel
import co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched.RecentlyWatchedSecondsViewModel
import co.prisator.marcopolo.ui.screens.seconds.wrappers.SecondsPlaybackController
import co.prisator.marcopolo.ui.screens.seconds.wrappers.SecondsPlaybackControllerDelegate
import rx.internal.util.SubscriptionList

interface SecondsPlaybackViewModelIntf: SecondsPlaybackControllerDelegate {
    val playerIsSetup: ImmutableProperty<Boolean>
    val autoplay: Property<Boolean>
    val playingSecond: ImmutableProperty<Second>
    val isBuffering: ImmutableProperty<Boolean>
    val isMyAlbum: Boolean
    val isPreparingNextSecond: ImmutableProperty<Boolean>
    val showSharePromptIfNeeded: ImmutableProperty<Boolean>
    /**
     * Typed as the concrete list view model, so its select and playedSecond methods, which its
     * interface lacks, are reachable through this property.
     */
    val playbackListViewModel: SecondsPlaybackListViewModel
    val playbackControlsConfiguration: Property<SecondsPlaybackViewModel.PlaybackControlsConfiguration>
    val recentlyWatchedViewModel: RecentlyWatchedSecondsViewModel
    val quickReplyViewModel: SecondsQuickReplyViewModel
    val playbackMode: Property<SecondsPlaybackViewModel.PlaybackMode>

    var backConfiguration: SecondsPlaybackViewModel.BackConfiguration
    var secondsSubscriberController: SecondsSubscriberController?
    var secondsControllerSubscriptions: SubscriptionList
    var delegate: SecondsPlaybackViewModel.SecondsPlaybackViewModelDelegate?
    var secondsSubscription: SecondsSubscription?

    fun setPlaybackController(playbackController: SecondsPlaybackController?)

    fun setupPlayer()
    fun setupPlayerAndStartPlayback()

    fun enterSubscription(subscription: SecondsSubscription)
    fun enterMySeconds()

    fun toggleLoopingAndAutoplay()
    fun startAutoplay()

    fun playPrevious()
    fun playNext()
    fun stop()
    fun stopPlaybackAndTeardownPlayer()

    fun pausePlayback()
    fun resumePlayback()
    fun prepareForScrub()

    /**
     * atPosition defaults to null, so callers may select a second without giving a position.
     */
    fun select(second: Second, atPosition: Double? = null)
    fun copyVideoToMediaFile(copyMediaIntf: CopyMediaIntf, second: Second)
    fun delete(second: Second)
    fun conversationForSubscription(): Conversation?

    fun choosePlaybackStateForNewlySelectedSecond(second: Second)
    fun setScrubberPosition(second: Second)
    fun continuePlayback(second: Second, seekTime: Double)
}
