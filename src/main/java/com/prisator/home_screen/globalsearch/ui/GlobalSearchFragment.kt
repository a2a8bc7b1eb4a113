/*
 * Shows a search screen that is entered and left through shared-element transitions. It sends each
 * query edit to a view model and draws the query, state and loading flag that the view model
 * publishes back. Result clicks arrive as actions and go to a NavigationFlow, which is taken from
 * the parent fragment or the context in onAttach and cleared in onDetach. While the screen is
 * shown, the activity's bottom tabs, keyline and fab stub are slid off screen. On destroy they
 * slide back, unless opening a conversation already snapped them into place. Back and cancel both
 * run one guarded exit that hides the content and then pops the back stack.
 */
package com.prisator.home_screen.globalsearch.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionListenerAdapter
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.analytics.AnalyticSchema
import com.prisator.home_screen.R
import com.prisator.home_screen.databinding.GlobalSearchFragmentBinding
import com.prisator.home_screen.di.requireHomeScreenComponent
import java.time.Duration

class GlobalSearchFragment : Fragment(R.layout.global_search_fragment) {

    interface NavHost {
        val globalSearchNavigationFlow: NavigationFlow
    }

    interface NavigationFlow {
        fun onConversationItemClicked(cid: Long, mxid: String, startAt: Duration)
        fun onArchivedItemClicked(mxid: String)
    }

    /**
     * Each access must come after the view exists, since requireView throws before that.
     */
    private val binding get() = GlobalSearchFragmentBinding.bind(requireView())

    // Fragment-scoped view model, built by the home screen component
    private val viewModel: GlobalSearchViewModel by viewModels {
        // Builds only GlobalSearchViewModel, taken from the home screen component with the home
        // screen referrer; any other requested class throws.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The check passes only when modelClass is GlobalSearchViewModel or one of its
                // supertypes, and that is what makes the unchecked cast below hold.
                if (!modelClass.isAssignableFrom(GlobalSearchViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                return this@GlobalSearchFragment.requireHomeScreenComponent()
                    .globalSearchViewModel(AnalyticSchema.Properties.TranscriptSearchReferrer.HOMESCREEN) as T
            }
        }
    }

    /**
     * This is set only between onAttach and onDetach, so every call goes through ?. and is dropped
     * outside that window.
     */
    private var navigationFlow: NavigationFlow? = null

    /**
     * It decides in onDestroy whether the hidden widgets animate back, and it is kept across
     * recreation through the saved bundle.
     */
    private var hasOpenedConvo : Boolean = false

    /**
     * It is set once by animateOut and is not saved, so a recreated fragment can leave again.
     */
    private var isLeaving : Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first; the host context is used only when the parent is
        // not a NavHost.
        val navHost: NavHost? = parentFragment as? NavHost ?: this.context as? NavHost

        PlatformUtils.Assert(navHost != null) {
            "${getContext()} must implement ${NavHost::class.simpleName}"
        }

        // If neither one implements NavHost, the !! throws here.
        navigationFlow = navHost!!.globalSearchNavigationFlow
    }

    override fun onDetach() {
        super.onDetach()
        navigationFlow = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasOpenedConvo = savedInstanceState?.getBoolean(HAS_OPENED_CONVO) ?: false
        val inflater = TransitionInflater.from(requireContext())
        // The same move transition serves both entering and returning, so the shared views animate
        // symmetrically.
        sharedElementEnterTransition = inflater.inflateTransition(android.R.transition.move)
        sharedElementReturnTransition = inflater.inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three steps read binding, which needs the view, so they cannot run before this
        // point.
        initTransitionAnimations()
        setListeners()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The widgets slide out on every resume, not only the first, so they stay hidden when
        // returning to this screen.
        activity?.let { animateWidgets(it, false) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Example: after a conversation click, resetWidgetsFromAnimation has already put the
        // widgets back, so the slide-back is skipped.
        if (!hasOpenedConvo) activity?.let { animateWidgets(it, true) }
        onBackPress.remove()
    }

    /**
     * The callback is enabled from construction, so while registered it takes every back press and
     * gives system back the same exit as cancel.
     */
    private val onBackPress = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = animateOut()
    }

    private fun initTransitionAnimations() {
        binding.searchScreen.transitionName = "TRANSITION_SEARCH_BAR"
        binding.toolBarTransition.transitionName = "TRANSITION_TOOLBAR"
        binding.tabBarTransition.transitionName = "TRANSITION_TAB_BAR"
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPress)
        (sharedElementEnterTransition as? Transition)?.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                super.onTransitionEnd(transition)
                // Results are shown only after the enter transition ends; animateOut turns them
                // off again before the pop.
                binding.searchScreen.canShowContent = true
            }
        })
    }

    private fun observeViewModel() {
        viewModel.apply {
            observe(searchText) {
                binding.searchScreen.query = it
            }
            observe(state) {
                binding.searchScreen.state = it
            }
            observe(isSearchInProgress) {
                binding.searchScreen.isLoading = it
            }
            consume(action) {
                when (it) {
                    is GlobalSearchViewModel.Action.OnItemClicked -> {
                        // An archived item only notifies the flow, so hasOpenedConvo stays false
                        // and the widgets animate back on destroy.
                        if (it.isMessageArchived) navigationFlow?.onArchivedItemClicked(mxid = it.mxid.value)
                        else {
                            // This must be set before navigating so that onDestroy, which the
                            // navigation may trigger, skips the slide-back.
                            hasOpenedConvo = true
                            activity?.let { resetWidgetsFromAnimation(it) }
                            navigationFlow?.onConversationItemClicked(it.cid.value, mxid = it.mxid.value, startAt = it.startAt)
                        }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(HAS_OPENED_CONVO, hasOpenedConvo)
    }

    private fun setListeners() {
        binding.searchScreen.setOnCancelListener {
            animateOut()
        }
        binding.searchScreen.setOnQueryChangeListener { query ->
            viewModel.onQueryChange(query)
        }
    }

    private fun animateOut() {
        // Back and cancel can both fire, and this guard makes the pop happen only once.
        if (isLeaving) return
        isLeaving = true
        binding.searchScreen.canShowContent = false
        // The pop waits 300 ms after the content is hidden.
        binding.searchScreen.postDelayed({ parentFragmentManager.popBackStack() }, 300L)
    }

    private fun resetWidgetsFromAnimation(activity: Activity) {
        // Unlike animateWidgets, this sets the final positions and visibility at once, with no
        // animation.
        activity.findViewById<View>(R.id.activitylayout)?.setBackgroundResource(R.color.black_primary)
        activity.findViewById<View>(R.id.nav_bottom_tabs)?.run {
            translationY = 0F
            visibility = View.VISIBLE
        }
        activity.findViewById<View>(R.id.nav_bottom_tabs_keyline)?.run {
            translationY = 0F
            visibility = View.VISIBLE
        }
        activity.findViewById<View>(R.id.root_navigation_seconds_fab_fragment_stub)?.run {
            translationX = 0F
            visibility = View.VISIBLE
        }
    }

    /**
     * When isVisibleOnEnd is true, the views slide back to offset 0; when false, they slide away
     * by their own size.
     */
    private fun animateWidgets(activity: Activity, isVisibleOnEnd: Boolean) {
        activity.findViewById<View>(R.id.activitylayout)?.setBackgroundResource(R.color.walter)
        activity.findViewById<View>(R.id.nav_bottom_tabs)?.slideDown(isVisibleOnEnd)
        activity.findViewById<View>(R.id.nav_bottom_tabs_keyline)?.slideDown(isVisibleOnEnd)
        activity.findViewById<View>(R.id.root_navigation_seconds_fab_fragment_stub)?.slideRight(isVisibleOnEnd)
    }

    private fun View.slideDown(isVisibleOnEnd: Boolean) {
        // Example: a 56 px tall tab bar moves to translationY 56, just below its place, and ends
        // GONE; with true it returns to 0 and ends VISIBLE.
        val yAxis = if (isVisibleOnEnd) 0 else this.height
        val bg = if (isVisibleOnEnd) android.R.color.black else R.color.walter
        animate().translationY(yAxis.toFloat())
            .withStartAction { visibility = View.VISIBLE }
            .withEndAction {
                // The activity background is switched to its final colour only when the slide
                // finishes.
                rootView.findViewById<View>(R.id.activitylayout)?.setBackgroundResource(bg)
                // The end values are set again so the view rests exactly at the target even after
                // the animation.
                translationY = yAxis.toFloat()
                visibility = if (isVisibleOnEnd) View.VISIBLE else View.GONE
            }
    }

    private fun View.slideRight(isVisible: Boolean) {
        // This mirrors slideDown on the x axis, moving the view right by its width when hiding it.
        val xAxis = if (isVisible) 0 else this.width
        animate().translationX(xAxis.toFloat())
            .withStartAction { visibility = View.VISIBLE }
            .withEndAction {
                translationX = xAxis.toFloat()
                visibility = if (isVisible) View.VISIBLE else View.GONE
            }
    }

    companion object {
        private const val HAS_OPENED_CONVO = "HAS_OPENED_CONVO"
        private const val TAG = "GlobalSearchFragment"

        /**
         * Each given view is added as a shared element under its current transitionName, so those
         * names must match the ones set in initTransitionAnimations. The fragment replaces the
         * container and is added to the back stack under TAG, which lets popBackStack in
         * animateOut return to the previous screen.
         */
        fun show(
            activity: FragmentActivity,
            viewsForTransition: Array<View>,
            containerId: Int = R.id.root_navigation_home_fragment_stub,
        ) {
            activity.supportFragmentManager.beginTransaction().run {
                setReorderingAllowed(true)
                viewsForTransition.forEach {
                    addSharedElement(it, it.transitionName)
                }
                replace(containerId, GlobalSearchFragment(), TAG)
                addToBackStack(TAG)
                commit()
            }
        }
    }
}
