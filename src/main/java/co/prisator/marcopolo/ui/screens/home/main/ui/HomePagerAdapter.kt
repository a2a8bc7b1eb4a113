/*
 * Supplies the two home pages to a ViewPager2 along with their tab titles. Position 0 is always
 * the conversations list. Any other position shows the people page when the home people tab flag
 * is on, and the friend suggestions page when it is off. createFragment and getPageTitle test the
 * same condition in the same order, so each tab's title matches its page.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListFragment
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui.ProPlanPeopleFragment
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.reskin.SuggestedFriendsFragmentV2Reskin
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import kotlinx.coroutines.runBlocking

class HomePagerAdapter(
    parent: Fragment,
    private val proBetaActivationUseCases: ProBetaActivationUseCases
) : FragmentStateAdapter(parent), LogProducer {

    private val resources: Resources = parent.resources

    /**
     * Only positions 0 and 1 are ever asked for, so any non-zero position means the second tab.
     */
    override fun getItemCount() = 2

    /**
     * The flag is read again on every call, and runBlocking holds the calling thread until that
     * read returns.
     */
    override fun createFragment(position: Int): Fragment = runBlocking {
        when {
            position == 0 -> ConversationsListFragment()
            proBetaActivationUseCases.isHomePeopleTabEnabledValue() -> ProPlanPeopleFragment()
            else -> SuggestedFriendsFragmentV2Reskin()
        }
    }

    fun getPageTitle(position: Int): String = runBlocking {
        when {
            position == 0 -> resources.getString(R.string.home_fragment_chats_tab)
            proBetaActivationUseCases.isHomePeopleTabEnabledValue() -> resources.getString(R.string.home_fragment_pro_plan_people_tab)
            else -> resources.getString(R.string.home_fragment_find_friends_tab)
        }
    }
}
