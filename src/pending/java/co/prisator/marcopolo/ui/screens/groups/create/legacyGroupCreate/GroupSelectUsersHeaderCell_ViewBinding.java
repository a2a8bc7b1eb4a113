package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import co.prisator.marcopolo.R;

/**
 * Writes the package-private textView field, so it must stay in GroupSelectUsersHeaderCell's
 * package.
 */
public class GroupSelectUsersHeaderCell_ViewBinding<T extends GroupSelectUsersHeaderCell> implements Unbinder {
  protected T target;

  public GroupSelectUsersHeaderCell_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = c_2.a(source, R.id.view_group_select_users_header_cell_textview, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) return;
    target.textView = null;
    this.target = null;
  }
}
