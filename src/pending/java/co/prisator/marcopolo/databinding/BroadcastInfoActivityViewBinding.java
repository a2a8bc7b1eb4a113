/*
 * Binds the broadcast info screen: a FrameLayout root with 20 required children. The children are
 * back and delete/leave controls, two conversation images, three action buttons, an owner cell, a
 * member list view, notification icon, switch and text, title and subtitle, and three constraint
 * Groups. Both inflate overloads end in `bind`, which looks each child up by id in alphabetical id
 * order and throws NullPointerException naming the first id not found. Only after all 20 are found
 * is the root cast and the binding built, so the fields are all set together or not at all.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastInfoMemberListView;
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupInfoMemberListCell;
import co.prisator.marcopolo.ui.widgets.IconActionButton;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class BroadcastInfoActivityViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Same widget type as `conversationImage` but bound from its own id, `background_image`, so the
   * two are separate views.
   */
  @NonNull
  public final ConversationImageView backgroundImage;

  @NonNull
  public final IconActionButton broadcastLinkButton;

  @NonNull
  public final GroupInfoMemberListCell broadcastOwnerCell;

  @NonNull
  public final ConversationImageView conversationImage;

  /**
   * A TextView, not a Button, so click handling relies on the plain View listener.
   */
  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView editOverlay;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final IconActionButton inviteViewersButton;

  @NonNull
  public final TextView leaveButton;

  @NonNull
  public final BroadcastInfoMemberListView memberList;

  @NonNull
  public final ImageView notificationsIcon;

  @NonNull
  public final SwitchCompat notificationsSwitch;

  @NonNull
  public final TextView notificationsText;

  /**
   * A ConstraintLayout Group; setting its visibility changes every view it references in the
   * layout, so callers can toggle that set through this one field.
   */
  @NonNull
  public final Group ownerOnlyHeaderUi;

  @NonNull
  public final Group ownerOnlyListUi;

  @NonNull
  public final IconActionButton pendingInvitesButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Like the two owner groups, a Group whose visibility applies to the views it references in the
   * layout.
   */
  @NonNull
  public final Group viewerOnlyListUi;

  private BroadcastInfoActivityViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButton, @NonNull ConversationImageView backgroundImage,
      @NonNull IconActionButton broadcastLinkButton,
      @NonNull GroupInfoMemberListCell broadcastOwnerCell,
      @NonNull ConversationImageView conversationImage, @NonNull TextView deleteButton,
      @NonNull TextView editOverlay, @NonNull CardView imageContainer,
      @NonNull IconActionButton inviteViewersButton, @NonNull TextView leaveButton,
      @NonNull BroadcastInfoMemberListView memberList, @NonNull ImageView notificationsIcon,
      @NonNull SwitchCompat notificationsSwitch, @NonNull TextView notificationsText,
      @NonNull Group ownerOnlyHeaderUi, @NonNull Group ownerOnlyListUi,
      @NonNull IconActionButton pendingInvitesButton, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull Group viewerOnlyListUi) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundImage = backgroundImage;
    this.broadcastLinkButton = broadcastLinkButton;
    this.broadcastOwnerCell = broadcastOwnerCell;
    this.conversationImage = conversationImage;
    this.deleteButton = deleteButton;
    this.editOverlay = editOverlay;
    this.imageContainer = imageContainer;
    this.inviteViewersButton = inviteViewersButton;
    this.leaveButton = leaveButton;
    this.memberList = memberList;
    this.notificationsIcon = notificationsIcon;
    this.notificationsSwitch = notificationsSwitch;
    this.notificationsText = notificationsText;
    this.ownerOnlyHeaderUi = ownerOnlyHeaderUi;
    this.ownerOnlyListUi = ownerOnlyListUi;
    this.pendingInvitesButton = pendingInvitesButton;
    this.subtitle = subtitle;
    this.title = title;
    this.viewerOnlyListUi = viewerOnlyListUi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInfoActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInfoActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` is only used for the root's layout params; attaching is done by `addView` below and
    // needs a non-null parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.broadcast_info_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInfoActivityViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The 20 lookups run back_button first and viewer_only_list_ui last, each writing `id` before
    // searching. If `member_list` and `title` are both absent, the first ten pass and the eleventh
    // breaks, so only `member_list` is reported.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background_image;
      ConversationImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.broadcast_link_button;
      IconActionButton broadcastLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (broadcastLinkButton == null) {
        break missingId;
      }

      id = R.id.broadcast_owner_cell;
      GroupInfoMemberListCell broadcastOwnerCell = ViewBindings.findChildViewById(rootView, id);
      if (broadcastOwnerCell == null) {
        break missingId;
      }

      id = R.id.conversation_image;
      ConversationImageView conversationImage = ViewBindings.findChildViewById(rootView, id);
      if (conversationImage == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_overlay;
      TextView editOverlay = ViewBindings.findChildViewById(rootView, id);
      if (editOverlay == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.invite_viewers_button;
      IconActionButton inviteViewersButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteViewersButton == null) {
        break missingId;
      }

      id = R.id.leave_button;
      TextView leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      // The lookup returns the view as `BroadcastInfoMemberListView`, so the layout must declare
      // that class (or a subclass) for this id.
      id = R.id.member_list;
      BroadcastInfoMemberListView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.notifications_icon;
      ImageView notificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsIcon == null) {
        break missingId;
      }

      id = R.id.notifications_switch;
      SwitchCompat notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }

      id = R.id.notifications_text;
      TextView notificationsText = ViewBindings.findChildViewById(rootView, id);
      if (notificationsText == null) {
        break missingId;
      }

      // The three Group lookups fail like any other child when the id is absent from the layout.
      id = R.id.owner_only_header_ui;
      Group ownerOnlyHeaderUi = ViewBindings.findChildViewById(rootView, id);
      if (ownerOnlyHeaderUi == null) {
        break missingId;
      }

      id = R.id.owner_only_list_ui;
      Group ownerOnlyListUi = ViewBindings.findChildViewById(rootView, id);
      if (ownerOnlyListUi == null) {
        break missingId;
      }

      id = R.id.pending_invites_button;
      IconActionButton pendingInvitesButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingInvitesButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last check. Passing it means every field below is non-null, matching the `@NonNull`
      // annotations.
      id = R.id.viewer_only_list_ui;
      Group viewerOnlyListUi = ViewBindings.findChildViewById(rootView, id);
      if (viewerOnlyListUi == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after all children are found, so a root of another type
      // throws ClassCastException here, not a missing-view error.
      return new BroadcastInfoActivityViewBinding((FrameLayout) rootView, backButton,
          backgroundImage, broadcastLinkButton, broadcastOwnerCell, conversationImage, deleteButton,
          editOverlay, imageContainer, inviteViewersButton, leaveButton, memberList, notificationsIcon,
          notificationsSwitch, notificationsText, ownerOnlyHeaderUi, ownerOnlyListUi,
          pendingInvitesButton, subtitle, title, viewerOnlyListUi);
    }
    // Resolves the id that triggered the break into its package:id/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
