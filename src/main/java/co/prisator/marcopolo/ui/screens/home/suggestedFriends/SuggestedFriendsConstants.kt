package co.prisator.marcopolo.ui.screens.home.suggestedFriends

/**
 * Both constants describe one 30-day window and must be changed together.
 */
object SuggestedFriendsConstants {
    // REJOINED_DAYS_THRESHOLD days expressed in seconds
    const val DAYS_TO_DISPLAY_USER_AS_REJOINED_IN_SECONDS = 2592000L
    const val REJOINED_DAYS_THRESHOLD = 30L
}
