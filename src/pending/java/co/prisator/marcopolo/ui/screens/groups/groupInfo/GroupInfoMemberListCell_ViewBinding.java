/*
 * Binds one member row on the group info screen: its name, avatar, subtitle and phone views are
 * found under source and stored in the cell's public fields, and unbind nulls those four fields
 * once.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

public class GroupInfoMemberListCell_ViewBinding implements Unbinder {
  public GroupInfoMemberListCell target;

  /**
   * All four lookups are typed, so each id must point at a TextView, or a UserImageCellView for
   * the avatar, or an IllegalStateException naming the field is thrown.
   */
  @UiThread
  public GroupInfoMemberListCell_ViewBinding(GroupInfoMemberListCell target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'avatar'", UserImageCellView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInfoMemberListCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first unbind clears target, so calling it again throws at the check above.
    this.target = null;

    target.name = null;
    target.avatar = null;
    target.subtitleView = null;
    target.phoneView = null;
  }
}
