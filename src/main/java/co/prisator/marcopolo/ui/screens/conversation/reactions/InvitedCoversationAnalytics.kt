/*
 * An analytics class with no events of its own, shared as one lazily created instance.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import co.prisator.marcopolo.logging.AnalyticsBase

class InvitedCoversationAnalytics : AnalyticsBase() {
    companion object {
        @JvmStatic
        val instance: InvitedCoversationAnalytics by lazy { InvitedCoversationAnalytics() }
    }
}
