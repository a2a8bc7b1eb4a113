/*
 * Fills the public view fields of a GroupAdminSettingsActivityView from a view tree and later
 * clears them. The constructor looks up each id under source and writes the result straight into
 * the target's fields. unbind then nulls the same eight fields so the target no longer holds those
 * views. One instance serves one target, and unbind may run once per instance.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class GroupAdminSettingsActivityView_ViewBinding implements Unbinder {
  public GroupAdminSettingsActivityView target;

  /**
   * Each lookup is required: when an id is absent under source, or a typed lookup finds a view of
   * another class, Utils throws IllegalStateException naming the quoted field, and the fields
   * after it stay unset.
   */
  @UiThread
  public GroupAdminSettingsActivityView_ViewBinding(GroupAdminSettingsActivityView target,
      View source) {
    this.target = target;

    // Assignment order here does not matter, because each lookup is independent and only reads
    // source.
    target.restrictMembershipContainer = Utils.findRequiredView(source, R.id.restrict_membership_container, "field 'restrictMembershipContainer'");
    target.broadcastContainer = Utils.findRequiredView(source, R.id.broadcast_container, "field 'broadcastContainer'");
    target.broadcastSwitch = Utils.findRequiredViewAsType(source, R.id.broadcast_switch, "field 'broadcastSwitch'", SwitchCompat.class);
    target.restrictMembershipControl = Utils.findRequiredView(source, R.id.restrict_membership_button, "field 'restrictMembershipControl'");
    target.restrictMembershipSwitch = Utils.findRequiredViewAsType(source, R.id.restrict_membership_switch, "field 'restrictMembershipSwitch'", SwitchCompat.class);
    target.restrictMembershipSwitchMessage = Utils.findRequiredViewAsType(source, R.id.restrict_membership_switch_message, "field 'restrictMembershipSwitchMessage'", TextView.class);
    target.recordWelcomeVideoContainer = Utils.findRequiredView(source, R.id.record_welcome_video_button, "field 'recordWelcomeVideoContainer'");
    target.editWelcomeVideoContainer = Utils.findRequiredView(source, R.id.edit_welcome_video_button, "field 'editWelcomeVideoContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAdminSettingsActivityView target = this.target;
    // The first call sets target to null, so any later call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the eight fields set in the constructor, so a field added there must also be
    // nulled here.
    target.restrictMembershipContainer = null;
    target.broadcastContainer = null;
    target.broadcastSwitch = null;
    target.restrictMembershipControl = null;
    target.restrictMembershipSwitch = null;
    target.restrictMembershipSwitchMessage = null;
    target.recordWelcomeVideoContainer = null;
    target.editWelcomeVideoContainer = null;
  }
}
