/*
 * Binds the single header text of a section header row in the member picker, finding it by the
 * header id, and clears it on unbind.
 */
package co.prisator.marcopolo.ui.screens.groups.create;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class GroupSelectUsersHeaderCell_ViewBinding implements Unbinder {
  public GroupSelectUsersHeaderCell target;

  /**
   * Throws IllegalStateException when source has no header id or the view found there is not a
   * TextView.
   */
  @UiThread
  public GroupSelectUsersHeaderCell_ViewBinding(GroupSelectUsersHeaderCell target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.header, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectUsersHeaderCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only one field is bound, so only one needs clearing.
    target.textView = null;
  }
}
