/*
 * Assigns the chips field and the user list field from fixed IDs under a source view, each
 * required to exist with the expected type, and clears both on unbind.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.ui.widgets.chips.UserChipsTextView;

public class GroupSelectUsersView_ViewBinding<T extends GroupSelectUsersView> implements Unbinder {
  protected T target;

  @UiThread
  public GroupSelectUsersView_ViewBinding(T target, View source) {
    this.target = target;

    target._chipsView = Utils.findRequiredViewAsType(source, 2131558783, "field '_chipsView'", UserChipsTextView.class);
    target._usersList = Utils.findRequiredViewAsType(source, 2131558784, "field '_usersList'", GroupSelectUsersListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._chipsView = null;
    target._usersList = null;

    this.target = null;
  }
}
