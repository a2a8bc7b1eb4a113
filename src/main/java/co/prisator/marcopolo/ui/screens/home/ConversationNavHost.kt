/*
 * Lets one ConversationNavigationFlow serve the navigation needs of several fragments. An
 * implementer supplies only conversationNavigationFlow, and each inherited host property returns
 * that same object as the flow type its fragment expects. This compiles only while
 * ConversationNavigationFlow implements each of those flow types.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.common.navigation.GlobalConversationNavHost
import co.prisator.common.navigation.GlobalConversationNavigationFlow
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationNavigationFlow
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListFragment
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui.ProPlanPeopleFragment
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsNavHost
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsNavigationFlow
import com.prisator.home_screen.globalsearch.ui.GlobalSearchFragment

interface ConversationNavHost :
    GlobalConversationNavHost,
    ConversationsListFragment.NavHost,
    SuggestedFriendsNavHost,
    ProPlanPeopleFragment.NavHost,
    GlobalSearchFragment.NavHost {

    /**
     * The single object that every override below returns; implementers must provide it.
     */
    val conversationNavigationFlow: ConversationNavigationFlow

    /**
     * Getters re-read conversationNavigationFlow on each access, so a replaced value is seen by
     * every fragment.
     */
    override val conversationListNavigationFlow: ConversationsListFragment.NavigationFlow
        get() = conversationNavigationFlow

    override val globalConversationNavigationFlow: GlobalConversationNavigationFlow
        get() = conversationNavigationFlow

    override val suggestedFriendsNavigationFlow: SuggestedFriendsNavigationFlow
        get() = conversationNavigationFlow

    override val proPlanPeopleNavigationFlow: ProPlanPeopleFragment.NavigationFlow
        get() = conversationNavigationFlow

    override val globalSearchNavigationFlow: GlobalSearchFragment.NavigationFlow
        get() = conversationNavigationFlow
}
