/*
 * A ConstraintLayout that shows Seconds album playback, with a player, a quick-reply view, a share
 * prompt and the controls for viewing one's own album. configure must run first: it stores the
 * view model and delegate, configures the child views, and binds view-model observables through a
 * ViewObservable, so that visibility, text, padding and click listeners follow the model. The host
 * then picks an album with setSelectedAlbumAndData or setSelectedCurrentUserData and drives
 * willShow, didBecomeActive, willBecomeInactive and didHide, which forward to the player and start
 * or stop the model's requests. Events from the subscriber controller reach the host through the
 * delegate.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsMyPlaybackControlsLayoutBinding
import co.prisator.marcopolo.databinding.SecondsPlaybackViewBinding
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.seconds.SecondsActivity
import co.prisator.marcopolo.ui.screens.seconds.SecondsSubscriberController
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.QuickReplyState
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.SecondsQuickReplyView
import co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched.RecentlyWatchedSecondsActivity
import co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched.RecentlyWatchedSecondsViewModel
import co.prisator.marcopolo.ui.screens.seconds.settings.SecondsSettingsActivity
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.pass

class SecondsPlaybackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view as soon
     * as it is constructed.
     */
    private val _viewBinding: SecondsPlaybackViewBinding = SecondsPlaybackViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    /**
     * Holds every binding made in configure; each lambda runs when the bound observable emits.
     */
    private val _viewObservable: ViewObservable = ViewObservable(this)
    /**
     * Set only in configure; calling setBackConfiguration, willShow or any other method that reads
     * it before configure throws UninitializedPropertyAccessException.
     */
    private lateinit var _playbackViewModel: SecondsPlaybackViewModel
    private lateinit var _delegate: SecondsPlaybackViewDelegate
    /**
     * Stays null until setOnConversationOpenedListener is called; until then, header clicks build
     * the intent but send it nowhere.
     */
    private var _conversationOpenedListener: SecondsActivity.OnConversationOpenedListener? = null

    /**
     * These getters read the binding on every access instead of caching the views.
     */
    private val get_myPlaybackControls: SecondsMyPlaybackControlsLayoutBinding
        get() = _viewBinding.secondsMyPlaybackControlsLayout
    private val get_myPlaybackControlsLayout: View
        get() = get_myPlaybackControls.root
    private val get_quickReplyView: SecondsQuickReplyView
        get() = _viewBinding.secondsPlaybackViewQuickReplyView
    private val get_playbackPlayer: SecondsPlayerView
        get() = _viewBinding.secondsPlayerViewPlayer
    private val get_sharingPromptView: SecondsSharePromptView
        get() = _viewBinding.secondsPlaybackViewSecondsSharePromptView
    private val get_recordingIndicatorBackground: ImageView
        get() = _viewBinding.secondsPlaybackViewQuickReplyViewRecordingBg
    private val get_recentlyWatchedNamesText: TextView
        get() = _viewBinding.secondsMyPlaybackControlsLayout.secondsMyPlaybackControlsNamesText

    /**
     * Wires the player, the quick reply and every observable binding, then creates the subscriber
     * controller. Calling it again adds more bindings and replaces the controller.
     */
    fun configure(
        viewModel: SecondsPlaybackViewModel,
        delegate: SecondsPlaybackViewDelegate,
        onPublisherRemovedListener: SecondsPlaybackActivity.PublisherRemovedListener
    ) {
        _delegate = delegate
        _playbackViewModel = viewModel
        get_playbackPlayer.configure(
            _playbackViewModel,
            delegate,
            object : SecondsPlayerView.SecondsPlayerViewDelegate {
                // Choosing another second clears any quick-reply playback or recording that was in
                // progress.
                override fun onSecondSelected() {
                    _playbackViewModel.quickReplyViewModel.resetPlaybackAndRecordState()
                }

                override fun onBackPressed() {
                    _delegate.backPressed()
                }

                override fun onHeaderClicked() {
                    // opens the publisher's conversation for albums other than my own
                    if (!_playbackViewModel.isMyAlbum) {
                        val intent = Intent()
                        val conversation = _playbackViewModel.conversationForSubscription()
                        // With no conversation for the subscription, the click does nothing.
                        if (conversation != null) {
                            intent.apply {
                                putExtra(
                                    "RESULT_OK_SHOW_CONVERSATION_ID",
                                    conversation.getID()
                                )
                                putExtra(
                                    "ON_BACK_CONFIG_FROM_CONVERSATION",
                                    RootNavigationActivity.Configuration.SECONDS_ALBUM
                                )
                                // The value is null when either the subscription or its publisher
                                // is null.
                                putExtra(
                                    "ALBUM_USER_ID",
                                    _playbackViewModel.secondsSubscription?.publisher?.xid
                                )
                            }
                            // The enum ordinal is passed as the result code, so the receiver must
                            // compare ordinals.
                            _conversationOpenedListener?.onConversationOpened(
                                ResultCode.OkShowConversation.ordinal,
                                intent
                            )
                        }
                    }
                }

                // Reaching the end of play-all needs no action in this view.
                override fun finishedPlayAll() {
                    pass
                }
            }
        )
        get_quickReplyView.configure(_playbackViewModel.quickReplyViewModel, delegate)

        // When quick reply turns READY, the playbackMode value current at that moment is applied
        // again, on top of the separate playbackMode binding below.
        _viewObservable.bind(viewModel.quickReplyViewModel.quickReplyConfiguration) { newConfig ->
            if (newConfig === QuickReplyState.READY) {
                get_quickReplyView.applyPlaybackMode(viewModel.playbackMode.get())
            }
        }

        _viewObservable.bind(viewModel.showSharePromptIfNeeded) { enabled ->
            if (enabled) {
                // The query runs synchronously on the main thread; the flag is true only when its
                // result is exactly 0.
                get_sharingPromptView.showSecondsSharePromptViewIfNeeded(
                    SecondsSubscription.getAllWithUnviewedCount().synchronouslyOnMain == 0L
                )
            } else {
                get_sharingPromptView.hideSharePrompt()
            }
        }

        // Only three configs are handled; null or any other value falls to else, which leaves the
        // title, visibility and click listener as they were.
        _viewObservable.bind(viewModel.recentlyWatchedViewModel.recentlyWatchedViewConfig) { viewConfig: RecentlyWatchedSecondsViewModel.ViewConfig? ->
            val recentlyWatchedLayout =
                get_myPlaybackControls.secondsMyPlaybackControlsRecentlyWatchedLayout
            val sharingLayout = get_myPlaybackControls.secondsMyPlaybackControlsShareLayout
            val titleView = get_myPlaybackControls.secondsMyPlaybackControlsTitle
            when (viewConfig) {
                RecentlyWatchedSecondsViewModel.ViewConfig.NO_WATCHERS -> {
                    titleView.text =
                        resources.getString(R.string.seconds_sharing_your_seconds_with_sharing_title)
                    recentlyWatchedLayout.visibility = VISIBLE
                    sharingLayout.visibility = GONE
                    // Each case replaces the single click listener on the whole controls root, so
                    // only the latest config decides where a tap goes.
                    get_myPlaybackControlsLayout.setOnClickListener {
                        context.startActivity(
                            Intent(
                                context,
                                SecondsSettingsActivity::class.java
                            )
                        )
                    }
                }

                RecentlyWatchedSecondsViewModel.ViewConfig.RECENTLY_WATCHED -> {
                    titleView.text =
                        resources.getString(R.string.seconds_sharing_your_seconds_with_watched_title)
                    recentlyWatchedLayout.visibility = VISIBLE
                    sharingLayout.visibility = GONE
                    get_myPlaybackControlsLayout.setOnClickListener {
                        context.startActivity(
                            Intent(
                                context,
                                RecentlyWatchedSecondsActivity::class.java
                            )
                        )
                    }
                }

                // The title text is not set here, so it keeps whatever an earlier config wrote.
                RecentlyWatchedSecondsViewModel.ViewConfig.NO_SUBSCRIBERS -> {
                    recentlyWatchedLayout.visibility = GONE
                    sharingLayout.visibility = VISIBLE
                    get_myPlaybackControlsLayout.setOnClickListener {
                        context.startActivity(
                            Intent(
                                context,
                                SecondsSettingsActivity::class.java
                            )
                        )
                    }
                }

                else -> pass
            }
        }

        _viewObservable.bind(viewModel.recentlyWatchedViewModel.recentlyWatchedNames) { namesText ->
            get_recentlyWatchedNamesText.text = namesText
        }

        _viewObservable.bind(_playbackViewModel.quickReplyViewModel.keyboardHeight) { height ->
            // custom animation to alter padding by animating each frame of the layer.
            val keepAnimation = object : Animation(context, null) {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                    get_quickReplyView.setPadding(0, 0, 0, height)
                }
            }
            keepAnimation.duration = 800
            get_quickReplyView.startAnimation(keepAnimation)
        }

        // The recording background is visible only while recording emits true.
        _viewObservable.bind(_playbackViewModel.quickReplyViewModel.recording) { showRecordBackground ->
            if (showRecordBackground) {
                get_recordingIndicatorBackground.visibility = VISIBLE
            } else {
                get_recordingIndicatorBackground.visibility = GONE
            }
        }

        // Every playback-mode change goes straight to the quick-reply view.
        _viewObservable.bind(_playbackViewModel.playbackMode) { newMode ->
            get_quickReplyView.applyPlaybackMode(
                newMode
            )
        }
        // Visibility of the three control groups is switched by updatePlaybackViewConfig.
        _viewObservable.bind(_playbackViewModel.playbackControlsConfiguration) { viewConfig: SecondsPlaybackViewModel.PlaybackControlsConfiguration ->
            updatePlaybackViewConfig(
                viewConfig
            )
        }
        _viewObservable.bind(_playbackViewModel.playbackListViewModel.playbackListCount) { listCount ->
            // notify when the album's frame count reaches 0 and the subscription was deleted,
            // only for albums other than my own
            if (listCount != null && listCount == 0 && !viewModel.user.isCurrentUser) {
                // This holds the queried subscription, not a boolean; its deleted flag decides
                // whether to notify. The query runs synchronously on the main thread.
                val subscriptionIsDeleted =
                    SecondsSubscription.query(_playbackViewModel.user).synchronouslyOnMain
                if (subscriptionIsDeleted.deleted) {
                    onPublisherRemovedListener.onPublisherRemoved()
                }
            }
        }

        // A new controller is created on every configure call, replacing the view model's previous
        // one.
        setupSecondsSubscriberController()
    }

    /**
     * MY_PLAYBACK shows only the own-album controls, PUBLISHER_PLAYBACK shows the share prompt and
     * quick reply, and BACKGROUNDED hides all three. Any other value leaves visibility unchanged.
     */
    private fun updatePlaybackViewConfig(viewConfig: SecondsPlaybackViewModel.PlaybackControlsConfiguration) {
        when (viewConfig) {
            SecondsPlaybackViewModel.PlaybackControlsConfiguration.MY_PLAYBACK -> {
                get_myPlaybackControlsLayout.visibility = VISIBLE
                get_quickReplyView.visibility = GONE
                get_sharingPromptView.visibility = GONE
            }

            SecondsPlaybackViewModel.PlaybackControlsConfiguration.PUBLISHER_PLAYBACK -> {
                get_myPlaybackControlsLayout.visibility = GONE
                get_sharingPromptView.visibility = VISIBLE
                get_quickReplyView.visibility = VISIBLE
            }

            SecondsPlaybackViewModel.PlaybackControlsConfiguration.BACKGROUNDED -> {
                get_myPlaybackControlsLayout.visibility = GONE
                get_quickReplyView.visibility = GONE
                get_sharingPromptView.visibility = GONE
            }

            else -> Unit
        }
    }

    private fun setupSecondsSubscriberController() {
        // The controller lives on the view model, so setSelectedAlbumAndData can later hand it to
        // the share prompt.
        _playbackViewModel.secondsSubscriberController =
            SecondsSubscriberController(ApplicationIntf.getSecondsDataLayer())
        _playbackViewModel.secondsControllerSubscriptions.add(
            _playbackViewModel.secondsSubscriberController
                ?.observable
                ?.subscribe {
                    // Only SUBSCRIBER_LIMIT_EXCEEDED is acted on; every other add or upsert result
                    // is ignored here.
                    if (it === SecondsSubscriberController.AddOrUpsertSubscriberResult.SUBSCRIBER_LIMIT_EXCEEDED) {
                        _delegate.subscriberLimitReached()
                    }
                }
        )
        // The raw error JSON from an unknown server error is passed through to the delegate
        // unchanged.
        _playbackViewModel.secondsControllerSubscriptions.add(
            _playbackViewModel.secondsSubscriberController
                ?.unknownServerErrorObservable
                ?.subscribe { errorJson -> _delegate.errorAddingSubscribers(errorJson) }
        )
    }

    fun setOnConversationOpenedListener(listener: SecondsActivity.OnConversationOpenedListener) {
        _conversationOpenedListener = listener
    }

    fun setBackConfiguration(backConfiguration: SecondsPlaybackViewModel.BackConfiguration) {
        _playbackViewModel.backConfiguration = backConfiguration
    }

    /**
     * The player is updated before the view model enters the subscription. The share prompt is
     * configured only when both the subscriber controller and the album's publisher are non-null;
     * otherwise it keeps any earlier configuration.
     */
    fun setSelectedAlbumAndData(album: SecondsSubscription) {
        get_playbackPlayer.setSelectedAlbumAndData(album)
        _playbackViewModel.enterSubscription(album)

        _playbackViewModel.secondsSubscriberController?.let {
            album.publisher?.let { user ->
                get_sharingPromptView.config(user, it) { message: String ->
                    showToastConfirmation(
                        message
                    )
                }
            }
        }
    }

    /**
     * Passing null tells the player no publisher album is selected, and the view model then
     * switches to the user's own Seconds.
     */
    fun setSelectedCurrentUserData() {
        get_playbackPlayer.setSelectedAlbumAndData(null)
        _playbackViewModel.enterMySeconds()
    }

    /**
     * The toast is inflated with the current activity's layoutInflater; when MPApplication has no
     * current activity, nothing is shown.
     */
    fun showToastConfirmation(msg: String) {
        MPApplication.getInstance().currentActivity?.let {
            val toast = Toast(context)
            toast.makeText(it.layoutInflater, msg).show()
        }
    }

    @MainThread
    fun willShow() {
        PlatformUtils.AssertMainThread()
        ActivityUtils.setKeepScreenOn(true)
        get_playbackPlayer.willShow()
        _playbackViewModel.recentlyWatchedViewModel.startRequests()
    }

    /**
     * Forwards only to the player; this view keeps no state of its own for activity changes.
     */
    fun didBecomeActive() {
        get_playbackPlayer.didBecomeActive()
    }

    fun willBecomeInactive() {
        get_playbackPlayer.willBecomeInactive()
    }

    @MainThread
    fun didHide() {
        PlatformUtils.AssertMainThread()
        ActivityUtils.setKeepScreenOn(false)
        _playbackViewModel.quickReplyViewModel.resetPlaybackAndRecordState()
        _playbackViewModel.secondsControllerSubscriptions.unsubscribe()
        get_sharingPromptView.hideSharePrompt()
        _playbackViewModel.recentlyWatchedViewModel.stopRequests()
    }
}
