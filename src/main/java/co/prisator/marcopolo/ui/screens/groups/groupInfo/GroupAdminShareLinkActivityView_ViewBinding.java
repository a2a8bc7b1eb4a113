/*
 * Connects a GroupAdminShareLinkActivityView to its views: the constructor finds the link text and
 * the three link buttons under source and stores them in the target's public fields, and unbind
 * nulls those fields and then refuses any second call.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class GroupAdminShareLinkActivityView_ViewBinding implements Unbinder {
  public GroupAdminShareLinkActivityView target;

  /**
   * A missing id, or a link_text view that is not a TextView, makes Utils throw
   * IllegalStateException naming the quoted field.
   */
  @UiThread
  public GroupAdminShareLinkActivityView_ViewBinding(GroupAdminShareLinkActivityView target,
      View source) {
    this.target = target;

    target.linkText = Utils.findRequiredViewAsType(source, R.id.link_text, "field 'linkText'", TextView.class);
    target.linkShare = Utils.findRequiredView(source, R.id.link_share_button, "field 'linkShare'");
    target.linkCopy = Utils.findRequiredView(source, R.id.link_copy_button, "field 'linkCopy'");
    target.linkRevoke = Utils.findRequiredView(source, R.id.link_revoke_button, "field 'linkRevoke'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAdminShareLinkActivityView target = this.target;
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkText = null;
    target.linkShare = null;
    target.linkCopy = null;
    target.linkRevoke = null;
  }
}
