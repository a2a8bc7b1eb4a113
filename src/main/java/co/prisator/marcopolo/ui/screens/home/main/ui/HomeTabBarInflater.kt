/*
 * Wires the home screen's pager, tab bar and search bar onto a binding. inflate must run first. It
 * stores the binding, gives the pager a HomePagerAdapter and attaches a TabLayoutMediator that
 * builds custom tab views. When the people tab flag is off, it also observes the new suggestion
 * count to badge tab 1. It then sets up global search if that feature is available. updateBadge
 * works through the stored binding, so it does nothing before inflate or after unbind.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import co.prisator.common.utils.observe
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeFragmentBindingAdapter
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendsUseCases
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import com.google.android.material.tabs.TabLayoutMediator
import com.prisator.home_screen.globalsearch.ui.GlobalSearchFragment
import kotlinx.coroutines.runBlocking

class HomeTabBarInflater(
    private val fragment: Fragment,
    private val suggestedFriendsUseCases: SuggestedFriendsUseCases,
    private val proBetaActivationUseCases: ProBetaActivationUseCases,
    private val subscriptionFeaturesUseCases: SubscriptionFeaturesUseCases
) {
    /**
     * Null before inflate and after unbind. updateBadge returns early whenever it is null.
     */
    private var binding: HomeFragmentBindingAdapter? = null

    val layoutInflater: LayoutInflater get() = fragment.layoutInflater
    val scope: LifecycleCoroutineScope get() = fragment.lifecycleScope

    /**
     * runBlocking lets the people tab flag be checked synchronously on the caller's thread before
     * the observer is registered.
     */
    fun inflate(binding: HomeFragmentBindingAdapter) = runBlocking {
        this@HomeTabBarInflater.binding = binding

        val adapter = HomePagerAdapter(fragment, proBetaActivationUseCases)
        // With saving off, the pager does not restore its own state, such as the current page,
        // from saved instance state.
        binding.pager.isSaveEnabled = false
        // With only two pages, a limit of 2 keeps the unselected page created instead of
        // rebuilding it on each switch.
        binding.pager.offscreenPageLimit = 2
        binding.pager.adapter = adapter
        // Swiping is disabled, so pages change only through tab selection.
        binding.pager.isUserInputEnabled = false
        // The mediator calls this once per tab. Each tab gets the adapter's title and a badge that
        // starts hidden until updateBadge shows it.
        TabLayoutMediator(binding.appBarAdapter.tabLayout, binding.pager) { tab, position ->
            val view = layoutInflater.inflate(binding.appBarAdapter.tabLayoutResource, null).apply {
                findViewById<TextView>(R.id.tab_text)?.text = adapter.getPageTitle(position)
                findViewById<View>(R.id.tab_badge)?.visibility = View.GONE
            }
            tab.customView = view
        }.attach()

        // we only need to look for the badge if the feature is being shown
        if (!proBetaActivationUseCases.isHomePeopleTabEnabledValue()) {
            // Tab 1 is the friend suggestions tab in this branch. A count of 0 hides its badge,
            // and a count of 3 shows "3".
            fragment.observe(suggestedFriendsUseCases.getNewSuggestionsCount()) { count ->
                updateBadge(1, count)
            }
        }

        initSearchBar(binding)
    }

    fun unbind() {
        binding = null
    }

    /**
     * The fragment's enter transition is postponed here. It resumes only after a page is selected
     * and the app bar root reaches its next pre-draw.
     */
    private fun initSearchBar(homeBinding: HomeFragmentBindingAdapter) {
        if (subscriptionFeaturesUseCases.isAvailable(SubscriptionFeature.GlobalSearch)) {
            fragment.postponeEnterTransition()
            val appBarAdapter = homeBinding.appBarAdapter
            appBarAdapter.searchBar.setOnClickListener {
                val activity = fragment.requireActivity()
                val views = arrayOf<View>(appBarAdapter.toolbarLayout, appBarAdapter.tabLayout, appBarAdapter.searchBar)
                GlobalSearchFragment.show(activity, views)
            }
            // The three transition names are set on the same views that the search bar click
            // passes to GlobalSearchFragment.show.
            homeBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Hide/show search bar
                    appBarAdapter.searchBar.isVisible = position == 0

                    appBarAdapter.toolbarLayout.transitionName = "TRANSITION_TOOLBAR"
                    appBarAdapter.tabLayout.transitionName = "TRANSITION_TAB_BAR"
                    appBarAdapter.searchBar.transitionName = "TRANSITION_SEARCH_BAR"
                    appBarAdapter.root.doOnPreDraw {
                        fragment.startPostponedEnterTransition()
                    }
                }
            })
        }
    }

    /**
     * Returns silently if the binding, tab, custom view or badge view is missing. Otherwise a
     * count of 0 hides the badge. Any other count, for example 5, sets the text "5" when the badge
     * is a TextView and then makes it visible.
     */
    internal fun updateBadge(tabPos: Int, count: Int) {
        val tabLayout = binding?.appBarAdapter?.tabLayout ?: return
        val tab = tabLayout.getTabAt(tabPos) ?: return
        val customView = tab.customView ?: return
        val badgeView = customView.findViewById<View>(R.id.tab_badge) ?: return
        if (count == 0) {
            badgeView.visibility = View.GONE
            return
        }

        if (badgeView is TextView) {
            badgeView.text = count.toString()
        }

        badgeView.visibility = View.VISIBLE
    }
}
