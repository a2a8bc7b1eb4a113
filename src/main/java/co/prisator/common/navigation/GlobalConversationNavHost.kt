package co.prisator.common.navigation

/**
 * Provides the navigation flow to conversation screens.
 */
interface GlobalConversationNavHost {
    val globalConversationNavigationFlow: GlobalConversationNavigationFlow
}
