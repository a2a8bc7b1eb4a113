/*
 * Constants for the stacked suggested contacts feature: analytics tab labels, animation lengths
 * and the number of visible suggestions.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts

import java.time.Duration

object StackedSuggestedContactsConstants {
    const val ANALYTICS_CHATS_TAB = "chats tab"
    const val ANALYTICS_CONTACTS_TAB = "add contacts tab"

    /**
     * Held as millisecond Long values, not as Duration objects.
     */
    val ANIMATION_DURATION = Duration.ofMillis(600L).toMillis()
    val ADD_ANIMATION_DURATION = Duration.ofMillis(300L).toMillis()

    const val VISIBLE_SUGGESTIONS = 3
}
