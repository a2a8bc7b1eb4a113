package co.prisator.invites

import android.net.Uri
import kotlinx.coroutines.flow.StateFlow

/**
 * Hands out a share link, which stays null until one is available.
 */
interface ShareLinkDispenser {
    val shareLink: StateFlow<String?>

    /**
     * Revokes the current link and fetches a new one; a failed Result leaves shareLink as it was.
     */
    suspend fun reset(): Result<Unit>

    /**
     * The current link tagged with the way it is shared, or null while there is no link.
     */
    fun getShareLinkWithAttribute(shareMethod: ShareLinkShareMethod): String?
}

/**
 * Adds the share method as the link's share_method query parameter, which the link router reads
 * back when the link is opened.
 */
internal fun String.addShareMethod(shareMethod: String): String =
    Uri.parse(this).buildUpon().appendQueryParameter("share_method", shareMethod).build().toString()
