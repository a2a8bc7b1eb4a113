/*
 * Binds the two parts of the member picker: a UserChipsTextView and the GroupSelectUsersListView
 * holding the rows. The constructor stores both in the target's fields, and unbind nulls them
 * once.
 */
package co.prisator.marcopolo.ui.screens.groups.create;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.chips.UserChipsTextView;

public class GroupSelectUsersView_ViewBinding implements Unbinder {
  public GroupSelectUsersView target;

  /**
   * Both lookups are typed, so the ids must point at exactly these widget classes or an
   * IllegalStateException naming the field is thrown.
   */
  @UiThread
  public GroupSelectUsersView_ViewBinding(GroupSelectUsersView target, View source) {
    this.target = target;

    target.chipsView = Utils.findRequiredViewAsType(source, R.id.chipsView, "field 'chipsView'", UserChipsTextView.class);
    target.usersList = Utils.findRequiredViewAsType(source, R.id.usersList, "field 'usersList'", GroupSelectUsersListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectUsersView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chipsView = null;
    // After this the target no longer holds the chips view or the list view.
    target.usersList = null;
  }
}
