/*
 * Assigns the six views of an AddContactsRegisteredUserCell from source by id. Each lookup throws
 * if the id is missing, and every one except rootView also fails when the view is not of the named
 * class.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

public class AddContactsRegisteredUserCell_ViewBinding<T extends AddContactsRegisteredUserCell> implements Unbinder {
  protected T target;

  public AddContactsRegisteredUserCell_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", UserImageCellView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'typeView'", TextView.class);
    // The cell's constructor reads phoneView's layout params, so this field has to be set before
    // that point.
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", TextView.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
