/*
 * Shows a popup menu for one conversation anchored to a view, reporting the menu referrer and
 * passing item clicks and dismissal to callbacks.
 */
package co.prisator.common.conversation.menu

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import co.prisator.marcopolo.analytics.AnalyticSchema

interface ConversationMenuController {
    /**
     * Both callbacks default to no-ops, so callers may omit them.
     */
    fun showConversationMenu(
        view: View,
        cid: Long,
        referrer: AnalyticSchema.Properties.MenuReferrer,
        menuItemClickedListener: (MenuItem) -> Unit = {},
        onDismissed: (PopupMenu) -> Unit = {},
    )
}
