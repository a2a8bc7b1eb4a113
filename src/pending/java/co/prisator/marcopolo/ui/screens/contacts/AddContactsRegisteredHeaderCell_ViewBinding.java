/*
 * Assigns the header cell's single bound field, actionView, from source; the lookup throws if the
 * id is missing or the view is not a TextView.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class AddContactsRegisteredHeaderCell_ViewBinding<T extends AddContactsRegisteredHeaderCell> implements Unbinder {
  protected T target;

  public AddContactsRegisteredHeaderCell_ViewBinding(T target, View source) {
    this.target = target;

    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
