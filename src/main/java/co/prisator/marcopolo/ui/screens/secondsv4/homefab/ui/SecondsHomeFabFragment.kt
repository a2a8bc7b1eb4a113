/*
 * Shows the home screen's Seconds button and forwards its taps. The view model's viewEntity flow
 * drives what is drawn. ViewEntity.fromFabMode maps each SecondsHomeFabMode to whether the button,
 * plus icon, placeholder, preview and description are visible. A tap is sent to the view model,
 * and each action event it emits is passed to the NavigationFlow taken in onAttach from the parent
 * fragment or else the context. Both collections run in the view lifecycle scope, so they end when
 * the view is destroyed.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.homefab.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import co.prisator.common.fragment.BaseFragment
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeFabFragmentBinding
import co.prisator.marcopolo.ui.screens.secondsv4.homefab.domain.SecondsHomeFabMode
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondsPreviewView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The Seconds button on the home screen: it shows the last Second to take a new one, or the
 * unwatched Seconds of contacts to watch them, and hands the tap to the host's NavigationFlow.
 */
class SecondsHomeFabFragment : BaseFragment() {

    /**
     * Implemented by the parent fragment or the context to supply the navigation target; the
     * parent fragment is checked first.
     */
    interface NavHost {
        val secondsFabNavigationFlow: NavigationFlow
    }

    /**
     * Gets one call per action event. Nothing is called while no NavHost was found.
     */
    interface NavigationFlow {
        fun onSecondsFabTakeASecondClicked()
        fun onSecondsFabWatchMultipleSecondsClicked()
        fun onSecondsFabWatchASecondClicked(userXid: String)
    }

    /**
     * Everything configure needs to draw one state. A null descriptionRes hides the description
     * text.
     */
    data class ViewEntity(
        val isVisible: Boolean,
        val isPlusIconVisible: Boolean,
        val isPlaceholderVisible: Boolean,
        val previewEntity: SecondsPreviewView.Entity,
        @StringRes val descriptionRes: Int?,
    ) {
        companion object {
            /**
             * Take modes show the plus icon with either a white-backed preview or the placeholder.
             * Watch modes hide the icon and show one or two previews in summer_sky. Disabled hides
             * the whole button.
             */
            fun fromFabMode(mode: SecondsHomeFabMode): ViewEntity = when (mode) {
                is SecondsHomeFabMode.Disabled -> ViewEntity(
                    isVisible = false,
                    isPlusIconVisible = false,
                    isPlaceholderVisible = false,
                    previewEntity = SecondsPreviewView.Entity.Hidden,
                    descriptionRes = null,
                )
                is SecondsHomeFabMode.TakeASecond.ShowLastSecond -> ViewEntity(
                    isVisible = true,
                    isPlusIconVisible = true,
                    isPlaceholderVisible = false,
                    previewEntity = SecondsPreviewView.Entity.fromSingleSecond(mode.second, R.color.bg_white),
                    descriptionRes = R.string.seconds_home_fab_take_a_second,
                )
                is SecondsHomeFabMode.TakeASecond.ShowPlaceholder -> ViewEntity(
                    isVisible = true,
                    isPlusIconVisible = true,
                    isPlaceholderVisible = true,
                    previewEntity = SecondsPreviewView.Entity.Hidden,
                    descriptionRes = R.string.seconds_home_fab_take_a_second,
                )
                is SecondsHomeFabMode.WatchSeconds.SingleContact -> ViewEntity(
                    isVisible = true,
                    isPlusIconVisible = false,
                    isPlaceholderVisible = false,
                    previewEntity = SecondsPreviewView.Entity.fromSingleSecond(mode.second, R.color.summer_sky),
                    descriptionRes = R.string.seconds_home_fab_watch_seconds,
                )
                is SecondsHomeFabMode.WatchSeconds.MultipleContacts -> ViewEntity(
                    isVisible = true,
                    isPlusIconVisible = false,
                    isPlaceholderVisible = false,
                    previewEntity = SecondsPreviewView.Entity.fromTwoSeconds(mode.front, mode.back, R.color.summer_sky),
                    descriptionRes = R.string.seconds_home_fab_watch_seconds,
                )
            }
        }
    }

    override val uiMode: UiMode = UiMode.NONE

    private val viewModel: SecondsHomeFabViewModel by viewModels()
    private var _binding: HomeFabFragmentBinding? = null
    private var navigationFlow: NavigationFlow? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looked up again on every attach. If neither the parent fragment nor the context
        // implements NavHost, taps lead to no navigation.
        navigationFlow = ((parentFragment as? NavHost) ?: (context as? NavHost))?.secondsFabNavigationFlow
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that events arriving after detach are dropped instead of reaching the old
        // host.
        navigationFlow = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = HomeFabFragmentBinding.inflate(inflater, container, false)
        // Kept until onDestroyView so that onViewCreated and configure can reach the views.
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early only if onCreateView did not set the binding.
        val binding = _binding ?: return
        // The tap is not acted on here; navigation happens only when the view model emits an
        // action, which is handled below.
        binding.homeFabBackground.setOnClickListener { viewModel.onFabClicked() }

        // Collected in the view lifecycle scope, so configure never runs on a binding whose view
        // is gone.
        viewModel.viewEntity
            .onEach { configure(binding, it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each action maps to exactly one NavigationFlow call, and WatchASecond also carries the
        // user to open.
        viewModel.event.consume(viewLifecycleOwner.lifecycleScope) { action ->
            when (action) {
                is SecondsHomeFabViewModel.SecondsHomeFabActions.TakeASecond ->
                    navigationFlow?.onSecondsFabTakeASecondClicked()
                is SecondsHomeFabViewModel.SecondsHomeFabActions.WatchMultipleSeconds ->
                    navigationFlow?.onSecondsFabWatchMultipleSecondsClicked()
                is SecondsHomeFabViewModel.SecondsHomeFabActions.WatchASecond ->
                    navigationFlow?.onSecondsFabWatchASecondClicked(action.userXid)
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive its views.
        _binding = null
        super.onDestroyView()
    }

    private fun configure(binding: HomeFabFragmentBinding, viewEntity: ViewEntity) {
        // Hiding the root hides the whole button, as in Disabled mode.
        binding.root.isVisible = viewEntity.isVisible
        binding.imagePlusIcon.isVisible = viewEntity.isPlusIconVisible
        binding.imageTakeASecondPlaceholder.isVisible = viewEntity.isPlaceholderVisible
        binding.subscriptionPreviewList.configure(viewEntity.previewEntity)
        // The text view is shown only when a resource is given, and its text is set only then, so
        // a hidden description keeps its old text.
        binding.textDescription.isVisible = viewEntity.descriptionRes != null
        viewEntity.descriptionRes?.let { binding.textDescription.setText(it) }
    }
}
