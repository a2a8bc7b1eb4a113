package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

/**
 * Sets the cell's six fields from the same ids under source. rootView is taken as a plain View.
 */
public class AddContactsRegisteredUserCell_ViewBinding<T extends AddContactsRegisteredUserCell> implements Unbinder {
  protected T target;

  public AddContactsRegisteredUserCell_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = c_2.a(source, R.id.rootView, "field 'rootView'");
    target.avatarView = c_2.a(source, R.id.avatarView, "field 'avatarView'", UserImageCellView.class);
    target.nameView = c_2.a(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.typeView = c_2.a(source, R.id.typeView, "field 'typeView'", TextView.class);
    target.phoneView = c_2.a(source, R.id.phoneView, "field 'phoneView'", TextView.class);
    target.actionView = c_2.a(source, R.id.actionView, "field 'actionView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
