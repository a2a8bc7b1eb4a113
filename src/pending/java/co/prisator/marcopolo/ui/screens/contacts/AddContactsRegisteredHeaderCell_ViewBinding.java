package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import co.prisator.marcopolo.R;

/**
 * Binds only actionView. The cell finds its text view separately.
 */
public class AddContactsRegisteredHeaderCell_ViewBinding<T extends AddContactsRegisteredHeaderCell> implements Unbinder {
  protected T target;

  public AddContactsRegisteredHeaderCell_ViewBinding(T target, View source) {
    this.target = target;

    target.actionView = c_2.a(source, R.id.actionView, "field 'actionView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
