/*
 * Carries invite details and builds its title and message text from string resources through a
 * Context.
 */
package co.prisator.proPlan.memberManagement.domain

import android.content.Context
import androidx.annotation.StringRes
import co.prisator.common.R

data class AddMemberInviteData(
    val inviterName: String,
    val recipients: List<String>,
    @StringRes private val titleRes: Int,
    @StringRes val messageRes: Int,
    private val shareLink: String?
) {

    /**
     * Falls back to a shared resource link when none was given.
     */
    private fun shareLink(context: Context) = shareLink
        ?: context.getString(R.string.fallback_share_msg_link)

    fun title(context: Context) = context.getString(titleRes)

    /**
     * Formats the message with the inviter name first, then the link.
     */
    fun message(context: Context) =
        context.getString(messageRes, inviterName, shareLink(context))

    companion object {
        val Empty: AddMemberInviteData = AddMemberInviteData("", listOf(), 0, 0, null)
    }
}
