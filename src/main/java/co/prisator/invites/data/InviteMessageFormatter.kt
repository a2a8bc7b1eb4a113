package co.prisator.invites.data

import android.content.Context
import co.prisator.invites.R

class InviteMessageFormatter(
    private val context: Context,
) {

    /**
     * Builds the message displayed on the default share sheet, includes [link].
     */
    fun formatDefaultInviteMessage(link: String): String {
        return context.getString(R.string.default_invite_message, link)
    }

    /**
     * Builds the personalized invite message.
     * @param link: The share link
     * @param firstName: The first name to show in the message.
     */
    fun formatPersonalizedInviteMessage(link: String, firstName: String): String {
        // Arguments go in the order firstName, then link; the resource's placeholders must match
        // that order.
        return context.getString(R.string.personalized_invite_message, firstName, link)
    }
}
