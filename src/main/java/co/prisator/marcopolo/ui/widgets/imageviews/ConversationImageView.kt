/*
 * Shows a conversation's icon, using its preview URL as the low-resolution image and its icon URL
 * as the primary one. A generated avatar serves as placeholder when there is no preview. Both
 * setConversation overloads store the conversation and call reload, and a failed icon load retries
 * with the preview alone.
 */
package co.prisator.marcopolo.ui.widgets.imageviews

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import androidx.annotation.MainThread

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.UserUtils

class ConversationImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseImageView(context, attrs) {

    private var _conversation: Conversation? = null

    /**
     * Conversation icons use the small disk cache and count remote downloads.
     */
    init {
        setLegacyVisibilityHandlingEnabled(true)
        useSmallDiskCache = true
        trackDownloadCountForIcon = true
    }

    @MainThread
    fun setConversation(conversation: Conversation?) {
        PlatformUtils.AssertMainThread()
        _conversation = conversation
        reload()
    }

    @Suppress("unused")
    @MainThread
    fun setConversation(conversation: ConversationRoom?) {
        PlatformUtils.AssertMainThread()
        // A null room or null xid yields a null conversation. Otherwise the conversation is looked
        // up by xid before reload.
        _conversation = conversation?.xid?.let { Conversation.queryByXid(it).getSynchronouslyOnMain() }
        reload()
    }

    @MainThread
    fun reload() {
        PlatformUtils.AssertMainThread()
        // A null or deleted conversation returns early and leaves whatever image was last set.
        val conversation = _conversation ?: return
        if (conversation.isDeleted) return
        // Conversations needing approval only clear the placeholder and set no URIs.
        if (context.appComponent.conversationApproval.needsApproval(conversation)) {
            setIconPlaceholder(null)
        } else {
            val iconPreviewURI: Uri? = StringUtils.urlToUri(conversation.iconPreviewURL)
            if (iconPreviewURI == null) {
                // isCircular is passed so the avatar matches the current rounding.
                setIconPlaceholder(UserUtils.getConversationAvatar(conversation, isCircular))
            } else {
                setIconPlaceholder(null)
            }
            setIconUris(
                iconPreviewURI,
                StringUtils.urlToUri(conversation.iconURL)
            )
        }
    }

    override fun onLoadFailure(uriFailure: Uri?) {
        if (uriFailure == null) return
        val conversation = _conversation ?: return
        // Only a failure of the icon URL triggers a retry, with the preview as the sole primary
        // URI. If the preview then fails, it does not equal the icon URL, so retrying stops.
        if (uriFailure != StringUtils.urlToUri(conversation.iconURL)) return
        setIconUris(null, StringUtils.urlToUri(conversation.iconPreviewURL))
    }
}
