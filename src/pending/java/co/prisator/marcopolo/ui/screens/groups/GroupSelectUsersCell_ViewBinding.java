/*
 * Assigns a GroupSelectUsersCell's six view fields by looking up fixed IDs under a source view,
 * and clears them again on unbind. Each lookup requires the view to exist, and every lookup except
 * the root also requires the view to be of the field's type. The quoted field name is used in the
 * failure message.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

public class GroupSelectUsersCell_ViewBinding<T extends GroupSelectUsersCell> implements Unbinder {
  protected T target;

  @UiThread
  public GroupSelectUsersCell_ViewBinding(T target, View source) {
    this.target = target;

    // The root view needs only to exist, since its field is a plain View.
    target._rootView = Utils.findRequiredView(source, 2131558776, "field '_rootView'");
    target._avatarView = Utils.findRequiredViewAsType(source, 2131558777, "field '_avatarView'", UserImageCellView.class);
    target._nameView = Utils.findRequiredViewAsType(source, 2131558778, "field '_nameView'", TextView.class);
    target._typeView = Utils.findRequiredViewAsType(source, 2131558779, "field '_typeView'", TextView.class);
    target._phoneView = Utils.findRequiredViewAsType(source, 2131558780, "field '_phoneView'", TextView.class);
    target._addedView = Utils.findRequiredViewAsType(source, 2131558781, "field '_addedView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the cell's references to its child views.
    target._rootView = null;
    target._avatarView = null;
    target._nameView = null;
    target._typeView = null;
    target._phoneView = null;
    target._addedView = null;

    this.target = null;
  }
}
