/*
 * Assigns showMessageView and actionView of an AddContactsUnregisteredHeaderCell from source by
 * id; each lookup throws if the id is missing or the view is not a TextView.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class AddContactsUnregisteredHeaderCell_ViewBinding<T extends AddContactsUnregisteredHeaderCell> implements Unbinder {
  protected T target;

  public AddContactsUnregisteredHeaderCell_ViewBinding(T target, View source) {
    this.target = target;

    target.showMessageView = Utils.findRequiredViewAsType(source, R.id.showMessageView, "field 'showMessageView'", TextView.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
