/*
 * Gives typed access to the views of broadcast_share_mode_picker_activity: a LinearLayout root, a
 * ToolbarWithAction, and two option blocks (invite and shared). Each block has a ConstraintLayout
 * container, a checkmark, a title and more-info text; the layout also has an invite count, two
 * dividers, a chevron and an options container. inflate builds the tree and always routes through
 * bind, which looks up fourteen children by id in a fixed order and throws on the first absent
 * one. The root is exposed twice, privately as rootView for getRoot and publicly as root, and both
 * point at the same LinearLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithAction;

public final class BroadcastShareModePickerActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the same object as root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView inviteOptionCheckmark;

  @NonNull
  public final ConstraintLayout inviteOptionContainer;

  @NonNull
  public final TextView inviteOptionCount;

  @NonNull
  public final TextView inviteOptionMoreInfo;

  @NonNull
  public final TextView inviteOptionTitle;

  @NonNull
  public final View optionBottomDivider;

  @NonNull
  public final View optionDivider;

  @NonNull
  public final ConstraintLayout optionsContainer;

  @NonNull
  public final ImageView rightChevron;

  /**
   * Not looked up by id. bind casts the bound root view itself into this field, so root is the
   * same object as getRoot() for every instance built by bind.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView sharedOptionCheckmark;

  @NonNull
  public final ConstraintLayout sharedOptionContainer;

  @NonNull
  public final TextView sharedOptionMoreInfo;

  @NonNull
  public final TextView sharedOptionTitle;

  @NonNull
  public final ToolbarWithAction toolbar;

  /**
   * The constructor is private, so instances only come from bind. Many parameters share a type
   * (five TextViews, three ImageViews, three ConstraintLayouts), so swapping two of them in bind's
   * call would still compile.
   */
  private BroadcastShareModePickerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView inviteOptionCheckmark,
      @NonNull ConstraintLayout inviteOptionContainer, @NonNull TextView inviteOptionCount,
      @NonNull TextView inviteOptionMoreInfo, @NonNull TextView inviteOptionTitle,
      @NonNull View optionBottomDivider, @NonNull View optionDivider,
      @NonNull ConstraintLayout optionsContainer, @NonNull ImageView rightChevron,
      @NonNull LinearLayout root, @NonNull ImageView sharedOptionCheckmark,
      @NonNull ConstraintLayout sharedOptionContainer, @NonNull TextView sharedOptionMoreInfo,
      @NonNull TextView sharedOptionTitle, @NonNull ToolbarWithAction toolbar) {
    this.rootView = rootView;
    this.inviteOptionCheckmark = inviteOptionCheckmark;
    this.inviteOptionContainer = inviteOptionContainer;
    this.inviteOptionCount = inviteOptionCount;
    this.inviteOptionMoreInfo = inviteOptionMoreInfo;
    this.inviteOptionTitle = inviteOptionTitle;
    this.optionBottomDivider = optionBottomDivider;
    this.optionDivider = optionDivider;
    this.optionsContainer = optionsContainer;
    this.rightChevron = rightChevron;
    this.root = root;
    this.sharedOptionCheckmark = sharedOptionCheckmark;
    this.sharedOptionContainer = sharedOptionContainer;
    this.sharedOptionMoreInfo = sharedOptionMoreInfo;
    this.sharedOptionTitle = sharedOptionTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastShareModePickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastShareModePickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own LinearLayout
    // rather than parent. parent only supplies LayoutParams, and addView below does any attaching.
    View root = inflater.inflate(R.layout.broadcast_share_mode_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastShareModePickerActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups start with the invite option views. When several children are absent, the error
      // names the earliest one in this sequence, for example invite_option_checkmark before
      // toolbar.
      id = R.id.invite_option_checkmark;
      ImageView inviteOptionCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (inviteOptionCheckmark == null) {
        break missingId;
      }

      id = R.id.invite_option_container;
      ConstraintLayout inviteOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteOptionContainer == null) {
        break missingId;
      }

      id = R.id.invite_option_count;
      TextView inviteOptionCount = ViewBindings.findChildViewById(rootView, id);
      if (inviteOptionCount == null) {
        break missingId;
      }

      id = R.id.invite_option_more_info;
      TextView inviteOptionMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (inviteOptionMoreInfo == null) {
        break missingId;
      }

      id = R.id.invite_option_title;
      TextView inviteOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteOptionTitle == null) {
        break missingId;
      }

      id = R.id.option_bottom_divider;
      View optionBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (optionBottomDivider == null) {
        break missingId;
      }

      id = R.id.option_divider;
      View optionDivider = ViewBindings.findChildViewById(rootView, id);
      if (optionDivider == null) {
        break missingId;
      }

      id = R.id.options_container;
      ConstraintLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.right_chevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      // This cast sits between lookups and does not change id, so a later failure reports the
      // shared-option id being looked up, never this step. A root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.shared_option_checkmark;
      ImageView sharedOptionCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (sharedOptionCheckmark == null) {
        break missingId;
      }

      id = R.id.shared_option_container;
      ConstraintLayout sharedOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedOptionContainer == null) {
        break missingId;
      }

      id = R.id.shared_option_more_info;
      TextView sharedOptionMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (sharedOptionMoreInfo == null) {
        break missingId;
      }

      id = R.id.shared_option_title;
      TextView sharedOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharedOptionTitle == null) {
        break missingId;
      }

      // toolbar is checked last, so its absence is only reported when all thirteen earlier
      // children were found.
      id = R.id.toolbar;
      ToolbarWithAction toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and root receive the same object, once as the cast argument and once as the root
      // local.
      return new BroadcastShareModePickerActivityBinding((LinearLayout) rootView,
          inviteOptionCheckmark, inviteOptionContainer, inviteOptionCount, inviteOptionMoreInfo,
          inviteOptionTitle, optionBottomDivider, optionDivider, optionsContainer, rightChevron,
          root, sharedOptionCheckmark, sharedOptionContainer, sharedOptionMoreInfo,
          sharedOptionTitle, toolbar);
    }
    // id is the one assigned right before the failing lookup. getResourceName turns it into a
    // package:type/entry string, so a missing toolbar gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
