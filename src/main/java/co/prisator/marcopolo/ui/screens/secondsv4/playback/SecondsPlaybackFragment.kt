/*
 * Abstract base fragment for a screen that plays a paged list of seconds through a
 * SecondsPlaybackCoordinator bound to a player view. Subclasses supply the view model, the view
 * binding, onCreated and an extra setupBindings hook. onAttach takes the navigation flow from a
 * NavHost parent fragment or context. onViewCreated then either redirects to the app's launch
 * intent and finishes the activity, or builds the coordinator, binds flows and calls onCreated, in
 * that order. Taps, long presses and drag or scroll events from the recycler view are passed to
 * the coordinator, whose second and progress flows are sent back to the view model and the
 * recycler. Attention seekers are requested on show and on becoming active, and again after one is
 * dismissed.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import co.prisator.common.fragment.BaseFragment
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewIntf
import co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking.SecondsAttentionSeekerController
import co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking.SecondsAttentionSeekerDelegate
import co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking.SecondsContextSource
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRootViewModel
import co.prisator.marcopolo.ui.screens.seconds.SecondsUtils
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.makeText

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The controller is given in the constructor, and this fragment passes itself to it as the
 * delegate and tooltip delegate.
 */
abstract class SecondsPlaybackFragment<ViewModel : SecondsPlaybackViewModel, ViewLayout : SecondsPlaybackFragmentViewBinding>(
    val attentionSeeker: SecondsAttentionSeekerController
) : BaseFragment(), LogProducer, SecondsAttentionSeekerDelegate, TooltipViewDelegate {
    /**
     * Subclasses must make viewLayout available by onCreateView, because its root is returned
     * there as the fragment's view.
     */
    abstract val viewModel: ViewModel
    abstract val viewLayout: ViewLayout
    /**
     * Assigned only by setupPlaybackCoordinator, which runs only on the non-redirect branch of
     * onViewCreated.
     */
    lateinit var playbackCoordinator: SecondsPlaybackCoordinator
    // False when onViewCreated took the launch-intent branch and never set up the coordinator.
    protected val isPlaybackCoordinatorInitialized get() = ::playbackCoordinator.isInitialized
    /**
     * Set in onAttach and cleared in onDetach, so report requests made while detached go nowhere
     * through the safe call.
     */
    private var navigationFlow: NavigationFlow? = null

    init {
        // Make sure the application is initialized before the fragment is used.
        MPApplication.getInstance().initializeApp()
    }


    /**
     * The parent fragment or the hosting context must implement this, or onAttach fails.
     */
    interface NavHost {
        val secondsPlaybackNavigationFlow: NavigationFlow
    }

    /**
     * Receives the report-problem action from the long-press menu, along with the subscription
     * flag read at that moment.
     */
    interface NavigationFlow {
        fun onSecondsPlaybackReportProblemClicked(second: SecondIntf, isInSubscription: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so a NavHost parent takes precedence over the
        // activity.
        val host =
            (parentFragment as? NavHost) ?: (getContext() as? NavHost)
        PlatformUtils.Assert(host != null) {
            "${this.context} must implement ${NavHost::class.simpleName}"
        }
        // If neither candidate is a NavHost, host is null here and the !! throws.
        navigationFlow = host!!.secondsPlaybackNavigationFlow
    }

    val playbackRecyclerView: SecondsPlaybackRecyclerView
        get() = viewLayout.playbackRecyclerView

    override fun onDetach() {
        super.onDetach()
        navigationFlow = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater and container are not used, because the view comes from the subclass's
        // binding.
        return viewLayout.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Redirect branch: it starts the app launch intent with ACTION_VIEW and finishes the
        // current activity, skipping coordinator setup, bindings and onCreated.
        if (viewModel.shouldShowLaunchIntent) {
            val intent = MPApplication.getInstance()
                .createLaunchIntent(requireActivity(), Intent.ACTION_VIEW, null, false)
            startActivity(intent)
            requireActivity().finish()
        } else {
            setupPlaybackCoordinator()
            setupBindings()
            onCreated()
        }

        // Tapping an item restarts playback from that item's adapter position.
        playbackRecyclerView.pagingAdapter.setOnClickListener(
            object : SecondsPagingAdapter.OnClickListener {
                override fun onSecondSelected(second: SecondIntf, position: Int) {
                    playbackCoordinator.playStartingAt(position)
                }
            }
        )

        viewLayout.playbackRecyclerView.pagingAdapter.setLongPressListener(
            object : SecondsPagingAdapter.LongPressListener {
                override fun onSecondLongPressed(second: SecondIntf, view: View) {
                    // The menu opens only when nothing is playing or the coordinator is looping.
                    // Long presses during normal playback are ignored.
                    if (
                        playbackCoordinator.secondCurrentlyPlaying == null ||
                        playbackCoordinator.isLooping
                    ) {
                        SecondsItemLongPressMenu(
                            second,
                            requireActivity(),
                            requireAppComponent().analyticTracker,
                            object : SecondsItemLongPressMenu.Listener {
                                override fun onExportRequested(second: SecondIntf) {
                                    // Runs in the activity's lifecycleScope instead of the
                                    // fragment's, so the export is tied to the activity's
                                    // lifetime, not this fragment's.
                                    requireActivity().lifecycleScope.launch {
                                        SecondsUtils.exportToPublicDeviceStorage(
                                            requireActivity().applicationContext,
                                            viewModel.contentRepository,
                                            second
                                        )
                                    }
                                }

                                override fun onDeleteRequested(second: SecondIntf) {
                                    lifecycleScope.launch {
                                        // The outcome is read through isSuccess, and each branch
                                        // shows its own toast text.
                                        val result = viewModel.deleteSecond(second)
                                        if (result.isSuccess) {
                                            Toast(requireActivity()).makeText(
                                                getLayoutInflater(),
                                                getString(R.string.second_deleted)
                                            ).show()
                                        } else {
                                            Toast(
                                                requireActivity()
                                            ).makeText(
                                                getLayoutInflater(),
                                                getString(R.string.second_delete_error)
                                            ).show()
                                        }
                                    }
                                }

                                override fun onReportProblemRequested(second: SecondIntf) {
                                    val inSubscription = viewModel.isInSubscription()
                                    navigationFlow?.onSecondsPlaybackReportProblemClicked(
                                        second, inSubscription
                                    )
                                }
                            }
                        ).show()
                    }
                }
            }
        )

        playbackRecyclerView.setListener(
            object : SecondsPlaybackRecyclerView.Listener {
                // The state is switched to user dragging before pausing, so the view model
                // reflects the drag while the player stops.
                override fun onDraggingStartedDuringPlayback() {
                    viewModel.state.value =
                        SecondsRootViewModel.State.PLAYER_USER_DRAGGING
                    playbackCoordinator.pause()
                }

                override fun onDraggingEndedWithNoSecondCentered() {
                    playbackCoordinator.stopPlaying()
                }

                override fun onSecondPositionScrolledToDuringPlayback(
                    secondPosition: Int,
                    progressOnSecond: Float,
                    isAfterUserHasStoppedDragging: Boolean
                ) {
                    // Scroll updates are ignored while looping. Otherwise a finished drag restarts
                    // playback, and an ongoing scroll only moves the current-second marker.
                    if (!playbackCoordinator.isLooping) {
                        if (isAfterUserHasStoppedDragging) {
                            // The progress is stored before playStartingAt so that the restart can
                            // use the offset reached by dragging.
                            playbackCoordinator.setProgressToStartFromAfterDragging(
                                progressOnSecond
                            )
                            playbackCoordinator.playStartingAt(secondPosition)
                        } else {
                            // If secondAt finds no item at the scrolled position, nothing is
                            // updated.
                            playbackRecyclerView.pagingAdapter.secondAt(secondPosition)?.let {
                                playbackCoordinator.updateCurrentPlayingSecond(it, secondPosition)
                            }
                        }
                    }
                }
            }
        )
    }

    override fun willShow() {
        super.willShow()
        // Attention seeker lookups suspend, so they run in the fragment's lifecycleScope, keyed on
        // the view model's album.
        lifecycleScope.launch {
            updateAttentionSeeker(
                SecondsContextSource.PlaybackScreenWillAppear(
                    viewModel.album
                )
            )
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        lifecycleScope.launch {
            updateAttentionSeeker(
                SecondsContextSource.PlaybackScreenDidAppear(
                    viewModel.album
                )
            )
        }
    }

    override fun willBecomeInactive() {
        super.willBecomeInactive()
        // This is guarded because the redirect branch of onViewCreated never creates the
        // coordinator.
        if (isPlaybackCoordinatorInitialized) playbackCoordinator.pause()
    }

    override fun onDestroyView() {
        // Cleanup runs before super.onDestroyView, while the player view still exists.
        if (isPlaybackCoordinatorInitialized) playbackCoordinator.cleanup()
        super.onDestroyView()
    }

    abstract fun onCreated()

    private fun setupBindings() {

        // The autoplay overlay's visibility follows the view model, with false as the given
        // fallback.
        viewModel.isAutoplayOverlayVisible.bindVisible(
            viewLayout.autoplayOverlay.overlay,
            viewLifecycleOwner, false
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector is launched into the repeatOnLifecycle scope. They are cancelled when
            // the view drops below STARTED and relaunched when it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Update ViewModel when the current playing second changes
                playbackCoordinator.currentPlayingSecond.onEach {
                    viewModel.updateCurrentPlayingSecond(it)
                    viewLayout.playbackRecyclerView.onCurrentPlayingSecondUpdated(it)
                }.launchIn(this)

                playbackCoordinator.currentProgress.onEach { progress ->
                    viewLayout.playbackRecyclerView.onCurrentPlayingSecondProgressUpdated(
                        progress
                    )
                }.launchIn(this)

                // New paging data goes to the adapter. When the adapter reports paging finished,
                // the coordinator is told through the onPagingFinishedFlow collector below.
                viewModel.secondsPager.flow.onEach { pagingData ->
                    viewLayout.playbackRecyclerView.pagingAdapter.submitData(pagingData)
                }.launchIn(this)

                viewModel.playerViewEntity.onEach {
                    viewLayout.playerViewContainer.configure(it)
                }.launchIn(this)

                playbackRecyclerView.onPagingFinishedFlow.onEach {
                    playbackCoordinator.onPagingDataChanged(it)
                }.launchIn(this)
            }
        }

        // The subclass hook runs after the base bindings, with the view lifecycle owner.
        setupBindings(viewLifecycleOwner)
    }

    abstract fun setupBindings(lifecycleOwner: LifecycleOwner)

    private fun setupPlaybackCoordinator() {
        // The delegate answers the coordinator's questions from the adapter (count, index, item)
        // and from the view model (state). It also maps start and loop events to the overridable
        // hooks.
        playbackCoordinator = SecondsPlaybackCoordinator(
            requireActivity(),
            viewLayout.playerViewContainer.playerView,
            object : SecondsPlaybackCoordinatorDelegate {

                override fun getNumberOfSeconds(): Int {
                    return playbackRecyclerView.pagingAdapter.itemCount
                }

                override fun indexOf(second: SecondIntf): Int? {
                    return playbackRecyclerView.pagingAdapter.indexOf(second)
                }

                override fun secondAt(index: Int): SecondIntf? {
                    // Out-of-range indexes give null instead of reaching the adapter. For example,
                    // with itemCount 5, index 5 or -1 gives null, and index 2 gives
                    // peekSecondAt(2).
                    return if (index >= 0 && index < playbackRecyclerView.pagingAdapter.itemCount) {
                        playbackRecyclerView.pagingAdapter.peekSecondAt(index)
                    } else {
                        null
                    }
                }

                override fun currentState(): SecondsRootViewModel.State {
                    return viewModel.state.value as SecondsRootViewModel.State
                }

                override fun updateState(state: SecondsRootViewModel.State) {
                    viewModel.state.value = state
                }

                // The position is not used, so any playback start calls onPlaybackStarted.
                override fun willPlayStartingSecondAt(position: Int) {
                    onPlaybackStarted()
                }

                // The loop starting at the end counts as the playback having finished.
                override fun onLoopAtEndAboutToStart() {
                    onPlaybackFinished()
                }
            }
        )
    }

    @CallSuper
    open fun onPlaybackStarted() {
        // Nothing to do: override for specific implementations.
    }

    /**
     * Overrides must call super so that the overlay is hidden and the padding adapters are removed
     * when playback reaches the end.
     */
    @CallSuper
    open fun onPlaybackFinished() {
        viewLayout.autoplayOverlay.overlay.visibility = View.GONE
        playbackRecyclerView.hidePaddingAdapters()
    }

    override val uiMode: UiMode get() = UiMode.SECONDS

    private fun dismissCurrentAttentionSeeker() {
        // The hosting activity is cast to RootNavigationActivity, which throws a
        // ClassCastException for any other activity.
        attentionSeeker.dismissCurrentlyShowing(
            this,
            requireActivity() as RootNavigationActivity
        )
    }

    /**
     * Passes the currently playing second to the controller, along with this fragment and the root
     * activity.
     */
    suspend fun updateCurrentAttentionSeekerForPlayingSecond(second: CurrentPlayingSecond) {
        attentionSeeker.updateCurrentAttentionSeekerForPlayingSecond(
            second,
            this,
            requireActivity() as RootNavigationActivity
        )
    }

    /**
     * After the current seeker is dismissed, the screen is checked again as just appeared, so a
     * following attention seeker can be presented.
     */
    override fun currentAttentionSeekerWantsDismissed() {
        lifecycleScope.launch {
            dismissCurrentAttentionSeeker()
            updateAttentionSeeker(
                SecondsContextSource.PlaybackScreenDidAppear(
                    viewModel.album
                )
            )
        }
    }

    suspend fun updateAttentionSeeker(source: SecondsContextSource) {
        // makeAttentionSeeker returns null when there is nothing to show, and then nothing is
        // presented. The local name shadows the property, so the controller is reached as
        // this.attentionSeeker.
        val attentionSeeker = attentionSeeker.makeAttentionSeeker(source, this, this)
            ?: return
        attentionSeeker.let {
            this.attentionSeeker.presentAttentionSeeker(
                it,
                this,
                requireActivity() as RootNavigationActivity
            )
        }
    }

    /**
     * Closing a tooltip goes through the same dismiss-and-reevaluate path as an attention seeker.
     */
    override fun dismissTooltip(tooltipView: TooltipViewIntf) {
        currentAttentionSeekerWantsDismissed()
    }
}
