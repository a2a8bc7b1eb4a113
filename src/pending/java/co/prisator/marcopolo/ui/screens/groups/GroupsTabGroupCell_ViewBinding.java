/*
 * Fills a GroupsTabGroupCell's view fields from its inflated layout by resource id. Each lookup is
 * required and fails if the id is missing or has the wrong type. The cell's click handlers and
 * setConversation use these fields, so every one of them has to exist.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public class GroupsTabGroupCell_ViewBinding implements Unbinder {
  public GroupsTabGroupCell_ViewBinding(GroupsTabGroupCell target, View source) {
    // The root layout is looked up only to require that it exists; the result is not stored.
    Utils.findRequiredView(source, R.id.groups_tab_group_cell_layout, "field 'rootView'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.group_card_avatar, "field 'avatarView'", ConversationImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.group_card_name, "field 'nameView'", TextView.class);
    target.membersView = Utils.findRequiredViewAsType(source, R.id.group_card_members, "field 'membersView'", TextView.class);
    target.unreadCountView = Utils.findRequiredViewAsType(source, R.id.group_card_unread_counter, "field 'unreadCountView'", TextView.class);
    // moreView and containerView stay plain views, because the cell only attaches click listeners
    // to them.
    target.moreView = Utils.findRequiredView(source, R.id.group_card_more, "field 'moreView'");
    target.containerView = Utils.findRequiredView(source, R.id.group_card_container, "field 'containerView'");
    target.mutedView = Utils.findRequiredViewAsType(source, R.id.group_card_muted_icon, "field 'mutedView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
