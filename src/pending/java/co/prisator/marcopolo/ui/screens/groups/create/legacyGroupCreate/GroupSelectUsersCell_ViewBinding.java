/*
 * Connects GroupSelectUsersCell's six view fields to views in its inflated layout by resource id,
 * and clears them on unbind. Each lookup uses the required-view helpers with a field description
 * for error reporting, so a missing view or one of the wrong type fails at construction rather
 * than later. After unbind the binding holds no target, and a second unbind throws.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

public class GroupSelectUsersCell_ViewBinding<T extends GroupSelectUsersCell> implements Unbinder {
  /**
   * Set in the constructor; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  protected T target;

  public GroupSelectUsersCell_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.view_group_select_users_cell_rootview, "field 'rootView'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.view_group_select_users_cell_avatarview, "field 'avatarView'", UserImageCellView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.view_group_select_users_cell_nameview, "field 'nameView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.view_group_select_users_cell_typeview, "field 'typeView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.view_group_select_users_cell_phoneview, "field 'phoneView'", TextView.class);
    target.addedView = Utils.findRequiredViewAsType(source, R.id.view_group_select_users_cell_addedview, "field 'addedView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind is an error here, unlike the header cell binding, which returns quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rootView = null;
    target.avatarView = null;
    target.nameView = null;
    target.typeView = null;
    target.phoneView = null;
    target.addedView = null;
    this.target = null;
  }
}
