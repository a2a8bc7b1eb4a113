/*
 * Assigns the header cell's one text view field from a fixed ID under the source view, and clears
 * it on unbind. The lookup requires a TextView to exist there.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GroupSelectUsersHeaderCell_ViewBinding<T extends GroupSelectUsersHeaderCell> implements Unbinder {
  protected T target;

  @UiThread
  public GroupSelectUsersHeaderCell_ViewBinding(T target, View source) {
    this.target = target;

    target._textView = Utils.findRequiredViewAsType(source, 2131558782, "field '_textView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._textView = null;

    this.target = null;
  }
}
