package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.chips.UserChipsTextView;

/**
 * Fills the view's fields from the layout ids in the constructor and clears them in unbind.
 */
public class GroupSelectUsersView_ViewBinding<T extends GroupSelectUsersView> implements Unbinder {
  protected T target;

  public GroupSelectUsersView_ViewBinding(T target, View source) {
    this.target = target;

    target.chipsView = Utils.findRequiredViewAsType(source, R.id.chips_view, "field 'chipsView'", UserChipsTextView.class);
    target.usersList = Utils.findRequiredViewAsType(source, R.id.user_list_view, "field 'usersList'", GroupSelectUsersListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once. A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chipsView = null;
    target.usersList = null;

    this.target = null;
  }
}
