/*
 * Fills the header cell's text view from the inflated layout when constructed, and clears it in
 * unbind. Unbind works once: it nulls the stored target first, so a second call throws.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class ConversationCreateSelectUsersHeaderCell_ViewBinding implements Unbinder {
    public ConversationCreateSelectUsersHeaderCell target;

    public ConversationCreateSelectUsersHeaderCell_ViewBinding(ConversationCreateSelectUsersHeaderCell target, View source) {
        this.target = target;

        // Butter Knife's required lookup fails fast if the id is missing or the view is not a
        // TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.conversation_create_select_users_header_cell_text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        ConversationCreateSelectUsersHeaderCell target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
