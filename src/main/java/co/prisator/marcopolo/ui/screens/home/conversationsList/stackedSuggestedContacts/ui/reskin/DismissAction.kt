/*
 * Lists the two ways a suggested contact can be dismissed.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.reskin

enum class DismissAction {
    SKIP,
    INVITE,
}
