/*
 * Binds the five views of a ConversationPickerCell (root, avatar, name, members and selected
 * marker) from the source view by numeric id. The avatar is typed as ConversationImageView and the
 * two labels as TextView. unbind nulls the same five fields and throws if it is called a second
 * time.
 */
package co.prisator.marcopolo.ui.screens.conversationPicker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public class ConversationPickerCell_ViewBinding implements Unbinder {
  public ConversationPickerCell target;

  public ConversationPickerCell_ViewBinding(ConversationPickerCell target, View source) {
    this.target = target;

    // Plain findRequiredView is used where the field only needs a View, so no type check is made
    // for it.
    target.rootView = Utils.findRequiredView(source, 2131362191, "field 'rootView'");
    target.avatarView = Utils.findRequiredViewAsType(source, 2131362187, "field 'avatarView'", ConversationImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, 2131362190, "field 'nameView'", TextView.class);
    target.membersView = Utils.findRequiredViewAsType(source, 2131362189, "field 'membersView'", TextView.class);
    target.selectedView = Utils.findRequiredView(source, 2131362192, "field 'selectedView'");
  }

  @Override
  public void unbind() {
    ConversationPickerCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.avatarView = null;
    target.nameView = null;
    target.membersView = null;
    target.selectedView = null;
  }
}
