/*
 * Connects the member row layout's child views to GroupInfoMemberListCell's fields and clears them
 * again. The constructor looks up each required view by id under source and stores it in the
 * target. unbind nulls them all and drops the target, and a second call throws.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

public class GroupInfoMemberListCell_ViewBinding<T extends GroupInfoMemberListCell> implements Unbinder {
  protected T target;

  /**
   * A missing id or a view of the wrong class throws here, naming the field in the error message.
   */
  public GroupInfoMemberListCell_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.viewGroupInfoMemberName, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.viewGroupInfoMemberAvatar, "field 'avatar'", UserImageCellView.class);
    target.blockedUserView = Utils.findRequiredView(source, R.id.viewGroupInfoMemberBlockedUserView, "field 'blockedUserView'");
    target.detailsImage = Utils.findRequiredViewAsType(source, R.id.viewGroupInfoMemberDetailsImage, "field 'detailsImage'", ImageView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.viewGroupInfoMemberPhoneNumberTextView, "field 'phoneView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the repeat is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.avatar = null;
    target.blockedUserView = null;
    target.detailsImage = null;
    target.phoneView = null;

    this.target = null;
  }
}
