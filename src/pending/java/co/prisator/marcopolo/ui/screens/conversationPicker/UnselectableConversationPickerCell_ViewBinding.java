/*
 * Uses the same binding pattern as the selectable cell, but for UnselectableConversationPickerCell
 * and its own ids. The root, avatar, name, members and selected views are looked up from the
 * source view, with the avatar checked as ConversationImageView and the two labels as TextView.
 * unbind clears all five once and throws on a repeat call.
 */
package co.prisator.marcopolo.ui.screens.conversationPicker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public class UnselectableConversationPickerCell_ViewBinding implements Unbinder {
  public UnselectableConversationPickerCell target;

  public UnselectableConversationPickerCell_ViewBinding(UnselectableConversationPickerCell target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source, rather than leaving the field null.
    target.rootView = Utils.findRequiredView(source, 2131362204, "field 'rootView'");
    target.avatarView = Utils.findRequiredViewAsType(source, 2131362201, "field 'avatarView'", ConversationImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, 2131362203, "field 'nameView'", TextView.class);
    target.membersView = Utils.findRequiredViewAsType(source, 2131362202, "field 'membersView'", TextView.class);
    target.selectedView = Utils.findRequiredView(source, 2131362205, "field 'selectedView'");
  }

  @Override
  public void unbind() {
    UnselectableConversationPickerCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.avatarView = null;
    target.nameView = null;
    target.membersView = null;
    target.selectedView = null;
  }
}
