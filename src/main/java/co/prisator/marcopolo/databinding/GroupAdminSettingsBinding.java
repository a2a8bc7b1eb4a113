/*
 * Holds typed references to the views of the group_admin_settings layout: a broadcast section, a
 * restrict-membership section, and edit and record welcome entries. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing root to bind. Every path
 * ends in bind, which looks up each child by its resource id and calls the private constructor
 * only once all twelve child views are found. A missing child aborts with a NullPointerException
 * naming the first absent id, so an instance never holds a null field. The root must be a
 * LinearLayout, because bind casts it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * Immutable after construction: every field is final and is assigned only by the private
 * constructor, and only bind calls that constructor, so callers get instances solely through bind
 * or inflate.
 */
public final class GroupAdminSettingsBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four broadcast views below are each found by their own id, so how they nest in the layout
   * does not affect lookup; bind guarantees each is non-null.
   */
  @NonNull
  public final LinearLayout groupAdminSettingsBroadcastContainer;

  @NonNull
  public final LinearLayout groupAdminSettingsBroadcastControl;

  @NonNull
  public final TextView groupAdminSettingsBroadcastMessage;

  @NonNull
  public final SwitchCompat groupAdminSettingsBroadcastSwitch;

  @NonNull
  public final TextView groupAdminSettingsEditWelcome;

  @NonNull
  public final LinearLayout groupAdminSettingsEditWelcomeContainer;

  @NonNull
  public final TextView groupAdminSettingsRecordWelcome;

  @NonNull
  public final LinearLayout groupAdminSettingsRecordWelcomeContainer;

  @NonNull
  public final LinearLayout groupAdminSettingsRestrictMembershipContainer;

  @NonNull
  public final LinearLayout groupAdminSettingsRestrictMembershipControl;

  @NonNull
  public final SwitchCompat groupAdminSettingsRestrictMembershipSwitch;

  @NonNull
  public final TextView groupAdminSettingsRestrictMembershipSwitchMessage;

  /**
   * Stores views that bind has already checked, without checking them again. bind passes the
   * arguments in declaration order, so any change to this parameter list must be mirrored in that
   * call.
   */
  private GroupAdminSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupAdminSettingsBroadcastContainer,
      @NonNull LinearLayout groupAdminSettingsBroadcastControl,
      @NonNull TextView groupAdminSettingsBroadcastMessage,
      @NonNull SwitchCompat groupAdminSettingsBroadcastSwitch,
      @NonNull TextView groupAdminSettingsEditWelcome,
      @NonNull LinearLayout groupAdminSettingsEditWelcomeContainer,
      @NonNull TextView groupAdminSettingsRecordWelcome,
      @NonNull LinearLayout groupAdminSettingsRecordWelcomeContainer,
      @NonNull LinearLayout groupAdminSettingsRestrictMembershipContainer,
      @NonNull LinearLayout groupAdminSettingsRestrictMembershipControl,
      @NonNull SwitchCompat groupAdminSettingsRestrictMembershipSwitch,
      @NonNull TextView groupAdminSettingsRestrictMembershipSwitchMessage) {
    this.rootView = rootView;
    this.groupAdminSettingsBroadcastContainer = groupAdminSettingsBroadcastContainer;
    this.groupAdminSettingsBroadcastControl = groupAdminSettingsBroadcastControl;
    this.groupAdminSettingsBroadcastMessage = groupAdminSettingsBroadcastMessage;
    this.groupAdminSettingsBroadcastSwitch = groupAdminSettingsBroadcastSwitch;
    this.groupAdminSettingsEditWelcome = groupAdminSettingsEditWelcome;
    this.groupAdminSettingsEditWelcomeContainer = groupAdminSettingsEditWelcomeContainer;
    this.groupAdminSettingsRecordWelcome = groupAdminSettingsRecordWelcome;
    this.groupAdminSettingsRecordWelcomeContainer = groupAdminSettingsRecordWelcomeContainer;
    this.groupAdminSettingsRestrictMembershipContainer = groupAdminSettingsRestrictMembershipContainer;
    this.groupAdminSettingsRestrictMembershipControl = groupAdminSettingsRestrictMembershipControl;
    this.groupAdminSettingsRestrictMembershipSwitch = groupAdminSettingsRestrictMembershipSwitch;
    this.groupAdminSettingsRestrictMembershipSwitchMessage = groupAdminSettingsRestrictMembershipSwitchMessage;
  }

  /**
   * Narrows the View return type of the ViewBinding contract to LinearLayout, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached;
   * the caller must place getRoot() into a view hierarchy itself.
   */
  @NonNull
  public static GroupAdminSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAdminSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params for
    // the parent's type. It still returns the layout root rather than the parent, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.group_admin_settings, parent, false);
    // Attaching happens here instead, so attachToParent set to true requires a non-null parent,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twelve required children in field order with ViewBindings.findChildViewById,
   * which searches below rootView. The lookups stop at the first null, so when several views are
   * missing only the earliest in this order is reported. A view whose id matches but whose class
   * differs throws ClassCastException on assignment instead of breaking out.
   */
  @NonNull
  public static GroupAdminSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.group_admin_settings_broadcast_container;
      LinearLayout groupAdminSettingsBroadcastContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsBroadcastContainer == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_broadcast_control;
      LinearLayout groupAdminSettingsBroadcastControl = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsBroadcastControl == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_broadcast_message;
      TextView groupAdminSettingsBroadcastMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsBroadcastMessage == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_broadcast_switch;
      SwitchCompat groupAdminSettingsBroadcastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsBroadcastSwitch == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_edit_welcome;
      TextView groupAdminSettingsEditWelcome = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsEditWelcome == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_edit_welcome_container;
      LinearLayout groupAdminSettingsEditWelcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsEditWelcomeContainer == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_record_welcome;
      TextView groupAdminSettingsRecordWelcome = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsRecordWelcome == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_record_welcome_container;
      LinearLayout groupAdminSettingsRecordWelcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsRecordWelcomeContainer == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_restrict_membership_container;
      LinearLayout groupAdminSettingsRestrictMembershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsRestrictMembershipContainer == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_restrict_membership_control;
      LinearLayout groupAdminSettingsRestrictMembershipControl = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsRestrictMembershipControl == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_restrict_membership_switch;
      SwitchCompat groupAdminSettingsRestrictMembershipSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsRestrictMembershipSwitch == null) {
        break missingId;
      }

      id = R.id.group_admin_settings_restrict_membership_switch_message;
      TextView groupAdminSettingsRestrictMembershipSwitchMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsRestrictMembershipSwitchMessage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast still throws ClassCastException if the
      // supplied root is not a LinearLayout.
      return new GroupAdminSettingsBinding((LinearLayout) rootView,
          groupAdminSettingsBroadcastContainer, groupAdminSettingsBroadcastControl,
          groupAdminSettingsBroadcastMessage, groupAdminSettingsBroadcastSwitch,
          groupAdminSettingsEditWelcome, groupAdminSettingsEditWelcomeContainer,
          groupAdminSettingsRecordWelcome, groupAdminSettingsRecordWelcomeContainer,
          groupAdminSettingsRestrictMembershipContainer, groupAdminSettingsRestrictMembershipControl,
          groupAdminSettingsRestrictMembershipSwitch,
          groupAdminSettingsRestrictMembershipSwitchMessage);
    }
    // Turns the numeric id into its full resource name. For example, a missing broadcast switch
    // produces "Missing required view with ID: " followed by a name of the form
    // package:id/group_admin_settings_broadcast_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
