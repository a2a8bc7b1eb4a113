/*
 * Binds the seventeen views of a GroupInfoActivityView to its public fields and clears them again.
 * The constructor finds each id under source; nine lookups also check the view's class (EditText,
 * GroupInfoMemberListView, ConversationImageView, TextView, ImageView or SwitchCompat) and the
 * rest are plain Views. unbind nulls the same fields after dropping its target, so a second call
 * fails. GroupInfoActivityView relies on titleView, membersList, groupIcon, editTitleHint,
 * notificationsImageView and notificationsSwitchView being set before its own constructor
 * continues.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public class GroupInfoActivityView_ViewBinding implements Unbinder {
  public GroupInfoActivityView target;

  /**
   * A missing id or a view of the wrong class makes Utils throw IllegalStateException naming the
   * field, and the lookups after it are skipped.
   */
  @UiThread
  public GroupInfoActivityView_ViewBinding(GroupInfoActivityView target, View source) {
    this.target = target;

    // titleView must be an EditText here because GroupInfoActivityView sets its text and passes it
    // to the title commit helper.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", EditText.class);
    target.membersList = Utils.findRequiredViewAsType(source, R.id.members_list, "field 'membersList'", GroupInfoMemberListView.class);
    target.groupIcon = Utils.findRequiredViewAsType(source, R.id.groupIcon, "field 'groupIcon'", ConversationImageView.class);
    target.editIconButton = Utils.findRequiredView(source, R.id.interact_icon_button, "field 'editIconButton'");
    target.editIconOverlay = Utils.findRequiredView(source, R.id.interact_icon_overlay, "field 'editIconOverlay'");
    target.editTitleContainer = Utils.findRequiredView(source, R.id.edit_title_container, "field 'editTitleContainer'");
    target.editTitleHint = Utils.findRequiredViewAsType(source, R.id.edit_hint, "field 'editTitleHint'", TextView.class);
    target.clearTitleIcon = Utils.findRequiredView(source, R.id.clear_title_button, "field 'clearTitleIcon'");
    target.leaveButton = Utils.findRequiredView(source, R.id.leave_button, "field 'leaveButton'");
    target.copyGroupButton = Utils.findRequiredView(source, R.id.group_copy_button, "field 'copyGroupButton'");
    target.addButton = Utils.findRequiredView(source, R.id.add_button, "field 'addButton'");
    target.shareLink = Utils.findRequiredView(source, R.id.share_link_button, "field 'shareLink'");
    target.notificationsImageView = Utils.findRequiredViewAsType(source, R.id.notifications_image, "field 'notificationsImageView'", ImageView.class);
    // Typed as SwitchCompat so the owner can set its checked state and listener directly.
    target.notificationsSwitchView = Utils.findRequiredViewAsType(source, R.id.notifications_switch, "field 'notificationsSwitchView'", SwitchCompat.class);
    target.adminSettings = Utils.findRequiredView(source, R.id.admin_settings_button, "field 'adminSettings'");
    target.adminSettingsText = Utils.findRequiredViewAsType(source, R.id.admin_settings_text, "field 'adminSettingsText'", TextView.class);
    target.watchWelcomeVideo = Utils.findRequiredView(source, R.id.watch_welcome_video_button, "field 'watchWelcomeVideo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInfoActivityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any repeat unbind throws at the check above.
    this.target = null;

    // Nulls the same seventeen fields set in the constructor; a field added there must also be
    // cleared here or the target keeps it after unbind.
    target.titleView = null;
    target.membersList = null;
    target.groupIcon = null;
    target.editIconButton = null;
    target.editIconOverlay = null;
    target.editTitleContainer = null;
    target.editTitleHint = null;
    target.clearTitleIcon = null;
    target.leaveButton = null;
    target.copyGroupButton = null;
    target.addButton = null;
    target.shareLink = null;
    target.notificationsImageView = null;
    target.notificationsSwitchView = null;
    target.adminSettings = null;
    target.adminSettingsText = null;
    target.watchWelcomeVideo = null;
  }
}
