/*
 * Binds actionView in the header cell by the same numeric resource id, failing if that view is
 * missing or is not a TextView; unbind does nothing.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SuggestedFriendsAllContactsHeaderCell_ViewBinding<T extends SuggestedFriendsAllContactsHeaderCell> implements Unbinder {
  protected T target;

  public SuggestedFriendsAllContactsHeaderCell_ViewBinding(T target, View source) {
    this.target = target;

    target.actionView = Utils.findRequiredViewAsType(source, 2131558567, "field 'actionView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
