/*
 * Gives the cell controller its strings, plural strings, colors, last-seen text and conversation
 * titles through an interface, backed by an Android Context. Each method hands its work straight
 * to the Context or to an existing helper, so the controller never deals with the Context
 * directly.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.core.content.ContextCompat
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.StringUtils

class ConversationsListCellControllerRepository(private val _context: Context) : ConversationsListCellControllerRepositoryIntf {

    override fun stringResource(resource: Int, vararg args: Any): String {
        return _context.getString(resource, *args)
    }

    /**
     * The quantity only picks the plural form; the args fill the placeholders. So a count shown in
     * the text must also be passed in args, for example quantity 3 with args 3.
     */
    override fun quantityStringResource(@PluralsRes id: Int, quantity: Int, vararg args: Any): String {
        return _context.resources.getQuantityString(id, quantity, *args)
    }

    override fun colorResource(@ColorRes color: Int): Int {
        // Returns the resolved color int, not the resource id. That int is what the view model's
        // color properties hold and what the cell passes to setTextColor.
        return ContextCompat.getColor(_context, color)
    }

    override fun createApproximateLastSeenText(lastSeenAtSec: Long): String {
        // Expects the last-seen time in seconds, as the parameter name states.
        return StringUtils.createApproximateLastSeenText(_context, lastSeenAtSec)
    }

    override fun conversationTitle(conversation: Conversation): String {
        return conversation.buildFullTitle(_context)
    }
}
