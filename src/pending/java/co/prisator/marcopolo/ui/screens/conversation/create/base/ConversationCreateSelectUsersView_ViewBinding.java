/*
 * Binds the five parts of the user-selection view from its inflated layout and clears them in
 * unbind. These are the chips input, the user list, the list overlay, the prompt text and the
 * empty-state text. All five lookups are type-checked, so a layout whose view classes differ from
 * these fails at construction. Unbind may run once.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.chips.UserChipsTextView;

public class ConversationCreateSelectUsersView_ViewBinding implements Unbinder {
    public ConversationCreateSelectUsersView target;

    public ConversationCreateSelectUsersView_ViewBinding(ConversationCreateSelectUsersView target, View source) {
        this.target = target;

        target.chipsView = Utils.findRequiredViewAsType(source, R.id.base_conversation_create_chips_view, "field 'chipsView'", UserChipsTextView.class);
        // The list must be the screen's own ConversationCreateSelectUsersListView class, not a
        // generic list, or the lookup fails.
        target.usersList = Utils.findRequiredViewAsType(source, R.id.base_conversation_create_user_list_view, "field 'usersList'", ConversationCreateSelectUsersListView.class);
        target.listOverlay = Utils.findRequiredViewAsType(source, R.id.base_conversation_create_list_overlay, "field 'listOverlay'", FrameLayout.class);
        target.prompt = Utils.findRequiredViewAsType(source, R.id.base_conversation_create_prompt, "field 'prompt'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.base_conversation_create_empty_view, "field 'emptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        ConversationCreateSelectUsersView target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chipsView = null;
        target.usersList = null;
        target.listOverlay = null;
        target.prompt = null;
        target.emptyView = null;
    }
}
