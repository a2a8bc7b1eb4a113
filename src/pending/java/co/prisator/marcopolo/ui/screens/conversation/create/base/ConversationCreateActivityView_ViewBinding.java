/*
 * Binds the select-users view into the create-conversation screen when constructed, and nulls it
 * again in unbind. Unbind can run only once per binding.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class ConversationCreateActivityView_ViewBinding implements Unbinder {
    public ConversationCreateActivityView target;

    public ConversationCreateActivityView_ViewBinding(ConversationCreateActivityView target, View source) {
        this.target = target;

        target.selectUsersView = Utils.findRequiredViewAsType(source, R.id.base_conversation_create_select_users_view, "field 'selectUsersView'", ConversationCreateSelectUsersView.class);
    }

    @Override
    public void unbind() {
        ConversationCreateActivityView target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectUsersView = null;
    }
}
