/*
 * Looks up the cell's four child views by id, assigns them to its fields, and clears them again on
 * unbind. ButterKnife creates this binding from the bind call in the cell's constructor; if a
 * required view is missing from the layout, the lookup throws with the quoted field name in its
 * message.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public class ConversationsGridCell_ViewBinding<T extends ConversationsGridCell> implements Unbinder {
  protected T target;

  public ConversationsGridCell_ViewBinding(T target, View source) {
    this.target = target;

    target._iconView = Utils.findRequiredViewAsType(source, R.id.conversation_cell_icon, "field '_iconView'", ConversationImageView.class);
    target._nameView = Utils.findRequiredViewAsType(source, R.id.conversation_cell_name, "field '_nameView'", TextView.class);
    target._unreadView = Utils.findRequiredViewAsType(source, R.id.conversation_cell_has_unread, "field '_unreadView'", ImageView.class);
    // The muted view needs no type check because its field is a plain View.
    target._mutedView = Utils.findRequiredView(source, R.id.conversation_cell_muted, "field '_mutedView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._iconView = null;
    target._nameView = null;
    target._unreadView = null;
    target._mutedView = null;

    this.target = null;
  }
}
