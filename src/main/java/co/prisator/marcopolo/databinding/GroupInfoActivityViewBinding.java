/*
 * Binds the views of the group_info_activity_view layout to typed final fields, so callers reach
 * them without repeated findViewById calls. Both inflate overloads build the view tree from that
 * layout and hand its root to bind. bind looks up each of the nineteen required child views by id
 * and passes them all to the private constructor. bind either returns a binding whose view fields
 * are all set, or throws, so a caller never receives a half-filled instance. The root of the
 * layout must be a FrameLayout, because bind casts it before construction.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupInfoMemberListView;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class GroupInfoActivityViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as FrameLayout to match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView groupInfoActivityMuteChat;

  @NonNull
  public final LinearLayout groupInfoActivityNotifications;

  @NonNull
  public final ImageView groupInfoActivityNotificationsImg;

  @NonNull
  public final SwitchCompat groupInfoActivityNotificationsSwitch;

  @NonNull
  public final TextView groupInfoAddButton;

  @NonNull
  public final LinearLayout groupInfoAdminSettings;

  @NonNull
  public final TextView groupInfoAdminSettingsTxt;

  @NonNull
  public final LinearLayout groupInfoCopyGroup;

  @NonNull
  public final LinearLayout groupInfoCreateSharecastGroup;

  /**
   * A FrameLayout container rather than an image view; whatever shows the edit affordance sits
   * inside it.
   */
  @NonNull
  public final FrameLayout groupInfoEditIcon;

  @NonNull
  public final TextView groupInfoEditOverlay;

  @NonNull
  public final LinearLayout groupInfoEditTitle;

  /**
   * ConversationImageView and GroupInfoMemberListView below are app-defined types. The layout must
   * declare these exact classes, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConversationImageView groupInfoIcon;

  @NonNull
  public final TextView groupInfoLeaveButton;

  @NonNull
  public final GroupInfoMemberListView groupInfoMembersList;

  @NonNull
  public final TextView groupInfoShareLink;

  @NonNull
  public final TextView groupInfoTitle;

  @NonNull
  public final TextView groupInfoTitleHint;

  @NonNull
  public final LinearLayout groupInfoWatchWelcomeVideo;

  /**
   * Private so that bind is the only way to build an instance. The argument order must match the
   * call in bind. Several neighbouring parameters share a type (TextView, LinearLayout), so two
   * swapped arguments would still compile and silently bind the wrong views.
   */
  private GroupInfoActivityViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView groupInfoActivityMuteChat,
      @NonNull LinearLayout groupInfoActivityNotifications,
      @NonNull ImageView groupInfoActivityNotificationsImg,
      @NonNull SwitchCompat groupInfoActivityNotificationsSwitch,
      @NonNull TextView groupInfoAddButton, @NonNull LinearLayout groupInfoAdminSettings,
      @NonNull TextView groupInfoAdminSettingsTxt, @NonNull LinearLayout groupInfoCopyGroup,
      @NonNull LinearLayout groupInfoCreateSharecastGroup, @NonNull FrameLayout groupInfoEditIcon,
      @NonNull TextView groupInfoEditOverlay, @NonNull LinearLayout groupInfoEditTitle,
      @NonNull ConversationImageView groupInfoIcon, @NonNull TextView groupInfoLeaveButton,
      @NonNull GroupInfoMemberListView groupInfoMembersList, @NonNull TextView groupInfoShareLink,
      @NonNull TextView groupInfoTitle, @NonNull TextView groupInfoTitleHint,
      @NonNull LinearLayout groupInfoWatchWelcomeVideo) {
    this.rootView = rootView;
    this.groupInfoActivityMuteChat = groupInfoActivityMuteChat;
    this.groupInfoActivityNotifications = groupInfoActivityNotifications;
    this.groupInfoActivityNotificationsImg = groupInfoActivityNotificationsImg;
    this.groupInfoActivityNotificationsSwitch = groupInfoActivityNotificationsSwitch;
    this.groupInfoAddButton = groupInfoAddButton;
    this.groupInfoAdminSettings = groupInfoAdminSettings;
    this.groupInfoAdminSettingsTxt = groupInfoAdminSettingsTxt;
    this.groupInfoCopyGroup = groupInfoCopyGroup;
    this.groupInfoCreateSharecastGroup = groupInfoCreateSharecastGroup;
    this.groupInfoEditIcon = groupInfoEditIcon;
    this.groupInfoEditOverlay = groupInfoEditOverlay;
    this.groupInfoEditTitle = groupInfoEditTitle;
    this.groupInfoIcon = groupInfoIcon;
    this.groupInfoLeaveButton = groupInfoLeaveButton;
    this.groupInfoMembersList = groupInfoMembersList;
    this.groupInfoShareLink = groupInfoShareLink;
    this.groupInfoTitle = groupInfoTitle;
    this.groupInfoTitleHint = groupInfoTitleHint;
    this.groupInfoWatchWelcomeVideo = groupInfoWatchWelcomeVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach. The root's layout_ attributes from the XML are therefore not
   * turned into LayoutParams until some later parent supplies its own.
   */
  @NonNull
  public static GroupInfoActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller wants attachment. The parent then only
    // supplies LayoutParams, and the inflated root, not the parent, is returned. The root is added
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.group_info_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInfoActivityViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error message below reports.
    int id;
    // Each missing view breaks out of this block to the throw below, and falling through to the
    // return means all nineteen were found. Lookups run in a fixed order, so if the mute-chat and
    // title views are both absent, only the mute-chat id is reported.
    missingId: {
      id = R.id.group_info_activity_mute_chat;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when nothing there has the id; that null is the only failure signal checked here.
      TextView groupInfoActivityMuteChat = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoActivityMuteChat == null) {
        break missingId;
      }

      id = R.id.group_info_activity_notifications;
      LinearLayout groupInfoActivityNotifications = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoActivityNotifications == null) {
        break missingId;
      }

      id = R.id.group_info_activity_notifications_img;
      ImageView groupInfoActivityNotificationsImg = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoActivityNotificationsImg == null) {
        break missingId;
      }

      id = R.id.group_info_activity_notifications_switch;
      SwitchCompat groupInfoActivityNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoActivityNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.group_info_add_button;
      TextView groupInfoAddButton = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAddButton == null) {
        break missingId;
      }

      id = R.id.group_info_admin_settings;
      LinearLayout groupInfoAdminSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAdminSettings == null) {
        break missingId;
      }

      id = R.id.group_info_admin_settings_txt;
      TextView groupInfoAdminSettingsTxt = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAdminSettingsTxt == null) {
        break missingId;
      }

      id = R.id.group_info_copy_group;
      LinearLayout groupInfoCopyGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoCopyGroup == null) {
        break missingId;
      }

      id = R.id.group_info_create_sharecast_group;
      LinearLayout groupInfoCreateSharecastGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoCreateSharecastGroup == null) {
        break missingId;
      }

      id = R.id.group_info_edit_icon;
      FrameLayout groupInfoEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoEditIcon == null) {
        break missingId;
      }

      id = R.id.group_info_edit_overlay;
      TextView groupInfoEditOverlay = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoEditOverlay == null) {
        break missingId;
      }

      id = R.id.group_info_edit_title;
      LinearLayout groupInfoEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoEditTitle == null) {
        break missingId;
      }

      id = R.id.group_info_icon;
      ConversationImageView groupInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoIcon == null) {
        break missingId;
      }

      id = R.id.group_info_leave_button;
      TextView groupInfoLeaveButton = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoLeaveButton == null) {
        break missingId;
      }

      id = R.id.group_info_members_list;
      GroupInfoMemberListView groupInfoMembersList = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoMembersList == null) {
        break missingId;
      }

      id = R.id.group_info_share_link;
      TextView groupInfoShareLink = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoShareLink == null) {
        break missingId;
      }

      id = R.id.group_info_title;
      TextView groupInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoTitle == null) {
        break missingId;
      }

      id = R.id.group_info_title_hint;
      TextView groupInfoTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoTitleHint == null) {
        break missingId;
      }

      id = R.id.group_info_watch_welcome_video;
      LinearLayout groupInfoWatchWelcomeVideo = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoWatchWelcomeVideo == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the layout's root is not a FrameLayout, even
      // though every child lookup succeeded.
      return new GroupInfoActivityViewBinding((FrameLayout) rootView, groupInfoActivityMuteChat,
          groupInfoActivityNotifications, groupInfoActivityNotificationsImg,
          groupInfoActivityNotificationsSwitch, groupInfoAddButton, groupInfoAdminSettings,
          groupInfoAdminSettingsTxt, groupInfoCopyGroup, groupInfoCreateSharecastGroup,
          groupInfoEditIcon, groupInfoEditOverlay, groupInfoEditTitle, groupInfoIcon,
          groupInfoLeaveButton, groupInfoMembersList, groupInfoShareLink, groupInfoTitle,
          groupInfoTitleHint, groupInfoWatchWelcomeVideo);
    }
    // getResourceName yields the full package:type/entry form. For example, a missing title view
    // produces a message ending in ":id/group_info_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
