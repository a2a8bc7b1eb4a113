/*
 * Plays one user's album of seconds. It builds its view model from a user id and an album referrer
 * read from the fragment arguments, then observes the view model's state to fill the header,
 * end-of-playback and quick-reply views and to start playback at a given position. Button clicks
 * go either to the view model or to a navigation flow taken from the host in onAttach and cleared
 * in onDetach. Resume, pause and destroy are passed on to a lazily built quick-reply coordinator,
 * but only once the playback coordinator exists.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.Type
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.AlbumReferrer
import co.prisator.marcopolo.databinding.SecondsQuickReplyViewV4Binding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.seconds.SecondsUtils
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking.SecondsSubscriptionAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackFragment
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackFragmentViewBinding
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsAlbumSettingsViewEntity
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.showKeyboard
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SecondsAlbumPlaybackFragment :
    SecondsPlaybackFragment<SecondsAlbumPlaybackViewModel, SecondsPlaybackFragmentViewBinding.Album>(
        SecondsSubscriptionAttentionSeekerCoordinator()
    ),
    LogProducer {

    /**
     * The host is looked up on the parent fragment first and on the attached context second.
     */
    interface NavHost {
        val secondsAlbumNavigationFlow: NavigationFlow
    }

    /**
     * Calls reach this interface through a nullable reference, so clicks that arrive after
     * onDetach are dropped.
     */
    interface NavigationFlow {
        fun onSecondsAlbumPlaybackCloseButtonClicked()
        fun onSecondsAlbumPlaybackEOPTakeASecondClicked()
        fun onPoloReplyButtonClicked(second: SecondIntf)
    }

    companion object {
        private const val USER_ID_EXTRA = "USER_ID_EXTRA"
        private const val ALBUM_REFERRER = "ALBUM_REFERRER"

        /**
         * The referrer is stored as its ordinal, so the reader must index the same AlbumReferrer
         * constant order. For example, ordinal 0 is read back as the first constant.
         */
        fun buildArguments(userId: String, albumReferrer: AlbumReferrer): Bundle {
            return Bundle().apply {
                putString(USER_ID_EXTRA, userId)
                putInt(ALBUM_REFERRER, albumReferrer.ordinal)
            }
        }
    }

    // region Fields
    private val homeSkinConfig: HomeSkinConfigIntf by lazy {
        requireAppComponent().homeSkinConfig
    }

    /**
     * Non-null only between onAttach and onDetach.
     */
    private var _navigationFlow: NavigationFlow? = null
    /**
     * The factory runs when viewModel is first read. It reads the arguments then and hands over
     * the recycler view's paging-finished flow, so playbackRecyclerView must already be available
     * at that point.
     */
    override val viewModel: SecondsAlbumPlaybackViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass.isAssignableFrom(SecondsAlbumPlaybackViewModel::class.java)) {
                        val userId = arguments?.getString(USER_ID_EXTRA) ?: ""
                        val userXid = UserXid(userId)
                        // The referrer is stored by ordinal; fall back to a serialized value
                        val albumReferrer = arguments?.let { args ->
                            val ordinal = args.getInt(ALBUM_REFERRER, -1).takeIf { it != -1 }
                            // If neither an ordinal nor a serialized value is found, the referrer
                            // becomes OTHER.
                            ordinal?.let { AlbumReferrer::class.java.enumConstants?.get(it) }
                                ?: args.getSerializable(ALBUM_REFERRER) as AlbumReferrer?
                        } ?: AlbumReferrer.OTHER
                        return requireAppComponent().secondsAlbumPlaybackViewModel(
                            userXid = userXid,
                            albumReferrer = albumReferrer,
                            pagingFinishedFlow = playbackRecyclerView.onPagingFinishedFlow
                        ) as T
                    }
                    // Any model class other than SecondsAlbumPlaybackViewModel is rejected.
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    )

    override val viewLayout: SecondsPlaybackFragmentViewBinding.Album by lazy {
        SecondsPlaybackFragmentViewBinding.Album(layoutInflater)
    }

    /**
     * The coordinator is created on first use and reads viewLayout, viewModel and
     * playbackCoordinator at that moment. Every lifecycle callback checks
     * isPlaybackCoordinatorInitialized before touching it.
     */
    private val quickReplyCoordinator by lazy {
        SecondsQuickReplyCoordinator(
            quickReplyView = quickReplyView,
            keyboardHeightProvider = KeyboardHeightProvider(requireActivity()),
            albumPlaybackViewModel = viewModel,
            playbackCoordinator = playbackCoordinator,
            cacheDirectory = requireActivity().cacheDir,
            analyticTracker = requireAppComponent().analyticTracker,
        )
    }

    // endregion

    // region override fun X
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements NavHost takes precedence over the activity.
        val host = (parentFragment as? NavHost) ?: (context as? NavHost)
        PlatformUtils.Assert(host != null) { "$context must implement ${NavHost::class.simpleName}" }
        // If neither candidate implements NavHost, host is null and the !! throws here.
        _navigationFlow = host!!.secondsAlbumNavigationFlow
    }

    private val quickReplyView: SecondsQuickReplyViewV4Binding
        get() = viewLayout.quickReplyView

    private val emojiReactionView: EmojiReactionView
        get() = viewLayout.emojiReactionView

    override fun onDetach() {
        super.onDetach()
        _navigationFlow = null
    }

    override fun onCreated() {
        // Looping at the end is switched on before any listener can trigger playback.
        playbackCoordinator.setLoopAtEnd(true)
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // The quick-reply coordinator is resumed after the view model.
        if (isPlaybackCoordinatorInitialized) quickReplyCoordinator.onActivityDidBecomeActive()
    }

    override fun willShow() {
        super.willShow()
        homeSkinConfig.applySecondsSystemBarsTheme(activity)
    }

    override fun onPause() {
        // The coordinator is deactivated before the view model and super.onPause run, which
        // mirrors the order used in onResume.
        if (isPlaybackCoordinatorInitialized) quickReplyCoordinator.onActivityWillBecomeInactive()
        viewModel.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        if (isPlaybackCoordinatorInitialized) quickReplyCoordinator.onActivityDestroyed()
        super.onDestroy()
    }

    override fun setupBindings(viewLifecycleOwner: LifecycleOwner) {
        // The list stays hidden until the first starting state has set the position.
        playbackRecyclerView.visibility = View.GONE

        observe(viewModel.headerViewEntity) { entity ->
            viewLayout.binding.headerView.configure(entity)
        }
        observe(viewModel.endOfPlaybackViewEntity) { entity ->
            viewLayout.binding.endOfPlaybackView.configure(entity)
        }
        observe(viewModel.quickReplyViewEntity) { entity ->
            viewLayout.binding.quickReplyView.configure(entity)
        }
        viewModel.quickReplyViewOverlayIsVisible.bindVisible(
            viewLayout.binding.quickReplyViewOverlay,
            viewLifecycleOwner,
            true
        )

        observe(viewModel.startingState) { startingState ->
            logStartingState(startingState)
            // Playback starts at the position and looping flag chosen by the view model, and only
            // then is the list made visible.
            playbackCoordinator.playStartingAt(startingState.pos, startingState.isLooping)
            playbackRecyclerView.visibility = View.VISIBLE
        }

        // Actions are consumed as one-shot events. TakeASecond is the route by which the
        // end-of-playback button reaches navigation.
        consume(viewModel.action) { action ->
            when (action) {
                is SecondsAlbumPlaybackViewModel.Action.ShowEmojiReaction -> {
                    emojiReactionView.animate(action.emoji)
                }
                is SecondsAlbumPlaybackViewModel.Action.ShowKeyboard -> {
                    // When there is no current activity, the keyboard is not shown.
                    MPApplication.getInstance().currentActivity?.let {
                        it.showKeyboard(quickReplyView.replyEditText)
                    }
                }
                is SecondsAlbumPlaybackViewModel.Action.TakeASecond -> {
                    _navigationFlow?.onSecondsAlbumPlaybackEOPTakeASecondClicked()
                }
            }
        }
    }
    // endregion

    // region UI helper methods
    private fun setupListeners() {
        viewLayout.binding.headerView.closeButton.setOnClickListener {
            _navigationFlow?.onSecondsAlbumPlaybackCloseButtonClicked()
        }
        viewLayout.binding.headerView.optionsButton.setOnClickListener {
            // The settings menu waits for the first subscription value before it is built.
            val settings = runBlocking {
                SecondsAlbumSettingsViewEntity(subscription = viewModel.subscription.first())
            }
            SecondsAlbumSettingsFlow(
                requireContext(),
                settings,
                requireAppComponent().analyticTracker
            ).showMenu(viewLayout.binding.headerView.optionsButton)
        }
        // Tapping the overlay shown over the quick-reply view hides the keyboard of the current
        // activity.
        viewLayout.binding.quickReplyViewOverlay.setOnClickListener {
            val currentActivity = MPApplication.getInstance().currentActivity
            if (currentActivity != null) {
                currentActivity.hideKeyboard(quickReplyView.replyEditText)
            }
        }
        viewLayout.binding.quickReplyView.recordButton.setOnClickListener {
            // Nothing happens if no second is currently playing.
            viewModel.currentPlayingSecondValue?.second?.let {
                _navigationFlow?.onPoloReplyButtonClicked(it)
            }
        }
        // Both end-of-playback buttons only notify the view model, which decides the follow-up.
        viewLayout.binding.endOfPlaybackView.setEndOfPlaybackListener(object : SecondsEndOfPlaybackViewListener {
            override fun onEOPGlimpseActionButtonClicked() {
                viewModel.onInviteUserToSubscribeClicked()
            }

            override fun onEOPTakeASecondButtonClicked() {
                viewModel.onEOPTakeASecondButtonClicked()
            }
        })
    }
    // endregion

    // region API callbacks
    override fun onPlaybackStarted() {
        // The base class handles the event first, then the view model is told.
        super.onPlaybackStarted()
        viewModel.onPlaybackStarted()
    }

    override fun onPlaybackFinished() {
        // The base class runs first here as well, so base playback handling finishes before the
        // view model reacts.
        super.onPlaybackFinished()
        viewModel.onPlaybackFinished()
    }

    // endregion

    // region needs permission methods
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun copyMediaFile(secondIntf: SecondIntf) {
        // The export runs in the activity's lifecycle scope, so it outlives this fragment but is
        // cancelled with the activity.
        requireActivity().lifecycleScope.launch {
            SecondsUtils.exportToPublicDeviceStorage(
                requireActivity().applicationContext,
                viewModel.contentRepository,
                secondIntf
            )
        }
    }
    // endregion

    // region logging methods
    private fun logStartingState(startingState: SecondsAlbumPlaybackViewModel.StartingState) {
        // The method returns early when the adapter has no second at the starting position.
        val second = playbackRecyclerView.pagingAdapter.peekSecondAt(startingState.pos) ?: return
        if (second.type == Type.Video) {
        } else {
        }
    }
    // endregion
}
