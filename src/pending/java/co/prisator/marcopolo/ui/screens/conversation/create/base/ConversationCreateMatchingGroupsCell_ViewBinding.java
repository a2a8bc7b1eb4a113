/*
 * Fills the four views of a matching-group cell from its inflated layout and clears them in
 * unbind. The avatar, name and members views are looked up with type checks. The root is looked up
 * as a plain View. Unbind nulls the stored target before the fields, so a second unbind throws.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public class ConversationCreateMatchingGroupsCell_ViewBinding implements Unbinder {
    public ConversationCreateMatchingGroupsCell target;

    public ConversationCreateMatchingGroupsCell_ViewBinding(ConversationCreateMatchingGroupsCell target, View source) {
        this.target = target;

        // No cast is needed here, since the cell keeps its root only as a View.
        target.rootView = Utils.findRequiredView(source, R.id.matching_group_cell_root, "field 'rootView'");
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.matching_group_cell_avatar_view, "field 'avatarView'", ConversationImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.matching_group_cell_name_view, "field 'nameView'", TextView.class);
        target.membersView = Utils.findRequiredViewAsType(source, R.id.matching_group_cell_members_view, "field 'membersView'", TextView.class);
    }

    @Override
    public void unbind() {
        ConversationCreateMatchingGroupsCell target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first means the binding no longer holds the cell even before
        // the fields are nulled.
        this.target = null;

        target.rootView = null;
        target.avatarView = null;
        target.nameView = null;
        target.membersView = null;
    }
}
