/*
 * Assigns the header cell's single TextView from its layout by resource id and clears it on
 * unbind. The lookup fails at construction if the view is missing or not a TextView.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class GroupSelectUsersHeaderCell_ViewBinding<T extends GroupSelectUsersHeaderCell> implements Unbinder {
  protected T target;

  public GroupSelectUsersHeaderCell_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.view_group_select_users_header_cell_textview, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again is a no-op rather than an error.
    if (target == null) return;
    target.textView = null;
    this.target = null;
  }
}
