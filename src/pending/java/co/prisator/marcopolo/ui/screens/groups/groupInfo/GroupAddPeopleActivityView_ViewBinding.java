/*
 * Binds the add-people screen to its embedded GroupSelectUsersView, found by the selectUsersView
 * id, and nulls that single field on unbind. A second unbind throws because the first one clears
 * target.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.groups.create.GroupSelectUsersView;

public class GroupAddPeopleActivityView_ViewBinding implements Unbinder {
  public GroupAddPeopleActivityView target;

  /**
   * Throws IllegalStateException when the id is missing or its view is not a GroupSelectUsersView.
   */
  @UiThread
  public GroupAddPeopleActivityView_ViewBinding(GroupAddPeopleActivityView target, View source) {
    this.target = target;

    target.selectUsersView = Utils.findRequiredViewAsType(source, R.id.selectUsersView, "field 'selectUsersView'", GroupSelectUsersView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAddPeopleActivityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectUsersView = null;
  }
}
