/*
 * Fills a select-users cell's six views from its inflated layout and releases them in unbind. The
 * avatar, name, type and phone views are fetched with type checks. The root and the selected
 * marker are fetched as plain Views, so any view type works for them in the layout. Every field
 * assigned here is nulled in unbind, which may run only once.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

public class ConversationCreateSelectUsersCell_ViewBinding implements Unbinder {
    public ConversationCreateSelectUsersCell target;

    public ConversationCreateSelectUsersCell_ViewBinding(ConversationCreateSelectUsersCell target, View source) {
        this.target = target;

        // Each required lookup fails immediately if its id is absent from the cell layout, so a
        // missing id is caught at construction rather than on first use.
        target.rootView = Utils.findRequiredView(source, R.id.base_conversation_select_users_cell_root, "field 'rootView'");
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.base_conversation_select_users_cell_avatar, "field 'avatarView'", UserImageCellView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.base_conversation_select_users_cell_name, "field 'nameView'", TextView.class);
        target.typeView = Utils.findRequiredViewAsType(source, R.id.base_conversation_select_users_cell_type, "field 'typeView'", TextView.class);
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.base_conversation_select_users_cell_phone, "field 'phoneView'", TextView.class);
        // The selected marker needs only View methods, so no type check is applied.
        target.selectedView = Utils.findRequiredView(source, R.id.base_conversation_select_users_cell_selected, "field 'selectedView'");
    }

    @Override
    public void unbind() {
        ConversationCreateSelectUsersCell target = this.target;
        // Unbind is one-shot: the target reference is the only record of whether it already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.avatarView = null;
        target.nameView = null;
        target.typeView = null;
        target.phoneView = null;
        target.selectedView = null;
    }
}
