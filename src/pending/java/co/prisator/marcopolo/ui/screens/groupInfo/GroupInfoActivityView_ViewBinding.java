/*
 * Connects the layout's child views to GroupInfoActivityView's package-private fields by id and
 * clears them again. The constructor runs when ButterKnife.bind is given that view. It looks up
 * each required view under source and stores it in the target. unbind nulls every field and
 * forgets the target, so it can succeed only once per instance.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public class GroupInfoActivityView_ViewBinding<T extends GroupInfoActivityView> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  public GroupInfoActivityView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view is not of the given class; the quoted
    // field name is used in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.activityGroupInfoTitleEditText, "field 'titleView'", EditText.class);
    target.membersList = Utils.findRequiredViewAsType(source, R.id.activityGroupInfoMembersListView, "field 'membersList'", GroupInfoMemberListView.class);
    target.editIconContainer = Utils.findRequiredViewAsType(source, R.id.activityGroupInfoEditIconContainer, "field 'editIconContainer'", ConversationImageView.class);
    // Fields declared as plain View need no cast, so only presence is checked here.
    target.editTitleContainer = Utils.findRequiredView(source, R.id.activityGroupInfoEditTitleContainer, "field 'editTitleContainer'");
    target.leaveButton = Utils.findRequiredView(source, R.id.activityGroupInfoLeaveButton, "field 'leaveButton'");
    target.addButton = Utils.findRequiredView(source, R.id.activityGroupInfoAddButton, "field 'addButton'");
    target.notificationsImageView = Utils.findRequiredViewAsType(source, R.id.activityGroupInfoNotificationsImageView, "field 'notificationsImageView'", ImageView.class);
    target.notificationsSwitchView = Utils.findRequiredViewAsType(source, R.id.activityGroupInfoNotificationsSwitch, "field 'notificationsSwitchView'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.membersList = null;
    target.editIconContainer = null;
    target.editTitleContainer = null;
    target.leaveButton = null;
    target.addButton = null;
    target.notificationsImageView = null;
    target.notificationsSwitchView = null;

    // Releasing the target lets the view be collected even if this binder stays referenced.
    this.target = null;
  }
}
