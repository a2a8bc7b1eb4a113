/*
 * Binds one row of the group member picker list. The constructor finds the row's root, avatar,
 * name, type, phone and added views under source and writes them into the cell's public fields;
 * unbind nulls the same six fields. A cell is expected to be bound once per inflated row, with
 * unbind allowed only once.
 */
package co.prisator.marcopolo.ui.screens.groups.create;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

public class GroupSelectUsersCell_ViewBinding implements Unbinder {
  public GroupSelectUsersCell target;

  /**
   * Five of the six lookups are type-checked; rootView is taken as a plain View. A missing id or a
   * wrong view class throws IllegalStateException naming the field.
   */
  @UiThread
  public GroupSelectUsersCell_ViewBinding(GroupSelectUsersCell target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarButton, "field 'avatarView'", UserImageCellView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'phoneView'", TextView.class);
    target.addedView = Utils.findRequiredViewAsType(source, R.id.added, "field 'addedView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectUsersCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target becomes null here, so calling unbind again fails at the check above.
    this.target = null;

    target.rootView = null;
    target.avatarView = null;
    target.nameView = null;
    target.typeView = null;
    target.phoneView = null;
    target.addedView = null;
  }
}
