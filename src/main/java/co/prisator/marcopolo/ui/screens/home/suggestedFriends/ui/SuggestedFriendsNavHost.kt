/*
 * Lets a host expose the flow that receives suggested-friends navigation.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui

interface SuggestedFriendsNavHost {
    val suggestedFriendsNavigationFlow: SuggestedFriendsNavigationFlow
}
