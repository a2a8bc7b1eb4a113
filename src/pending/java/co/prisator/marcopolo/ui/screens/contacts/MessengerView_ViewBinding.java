/*
 * Binds the icon and label fields of a MessengerView from the inflated source view, failing if
 * either id is missing or has the wrong type; unbind clears both fields and drops the target.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class MessengerView_ViewBinding<T extends MessengerView> implements Unbinder {
  protected T target;

  public MessengerView_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.add_contacts_item_icon, "field 'icon'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.add_contacts_item_label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target.icon = null;
    target.label = null;
    this.target = null;
  }
}
