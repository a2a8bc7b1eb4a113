/*
 * Inflates or wraps the conversations_list_cell layout and holds typed references to its
 * ConstraintLayout root and to sixteen children found by id. Both inflate overloads lead to bind,
 * and bind is the only caller of the private constructor, so every instance has all seventeen
 * public fields set and non-null. bind walks the ids in a fixed order and stops at the first one
 * the tree lacks. It turns that id into a NullPointerException that names the resource. The fields
 * are final and point at views inside the one inflated tree, so a binding stays tied to that root
 * for its whole life.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.MPImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ConversationsListCellBinding implements ViewBinding {
  /**
   * Same object as conversationsListCellRoot; it is kept private so that getRoot is the way to
   * reach it through the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conversationsListCellBadge;

  /**
   * A ConstraintLayout Group: a change to its visibility or elevation applies to every view it
   * references, so it can show or hide a set of sibling views at once without wrapping them in
   * another layout.
   */
  @NonNull
  public final Group conversationsListCellBlocked;

  @NonNull
  public final SimpleDraweeView conversationsListCellBlockedBackground;

  @NonNull
  public final ImageView conversationsListCellBlockedImage;

  /**
   * Another Group; the views it references are toggled together in the same way as the blocked
   * group.
   */
  @NonNull
  public final Group conversationsListCellBroadcastCreateContainer;

  @NonNull
  public final ProgressBar conversationsListCellBroadcastCreateStepProgress;

  @NonNull
  public final TextView conversationsListCellBroadcastCreateStepText;

  /**
   * Typed as plain View, so only the base View API is available through this field.
   */
  @NonNull
  public final View conversationsListCellBroadcastUnseenPrivateMessageBadge;

  @NonNull
  public final MPImageView conversationsListCellIcon;

  @NonNull
  public final LinearLayout conversationsListCellInfoContainer;

  @NonNull
  public final ImageView conversationsListCellMuted;

  @NonNull
  public final ImageView conversationsListCellOverflow;

  /**
   * The root itself, taken by cast in bind rather than found by id; it is the same object as the
   * private rootView.
   */
  @NonNull
  public final ConstraintLayout conversationsListCellRoot;

  @NonNull
  public final TextView conversationsListCellSubstatus;

  @NonNull
  public final TextView conversationsListCellSubtitle;

  @NonNull
  public final TextView conversationsListCellTitle;

  @NonNull
  public final ImageView conversationsListSmallIcon;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private ConversationsListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conversationsListCellBadge,
      @NonNull Group conversationsListCellBlocked,
      @NonNull SimpleDraweeView conversationsListCellBlockedBackground,
      @NonNull ImageView conversationsListCellBlockedImage,
      @NonNull Group conversationsListCellBroadcastCreateContainer,
      @NonNull ProgressBar conversationsListCellBroadcastCreateStepProgress,
      @NonNull TextView conversationsListCellBroadcastCreateStepText,
      @NonNull View conversationsListCellBroadcastUnseenPrivateMessageBadge,
      @NonNull MPImageView conversationsListCellIcon,
      @NonNull LinearLayout conversationsListCellInfoContainer,
      @NonNull ImageView conversationsListCellMuted, @NonNull ImageView conversationsListCellOverflow,
      @NonNull ConstraintLayout conversationsListCellRoot,
      @NonNull TextView conversationsListCellSubstatus, @NonNull TextView conversationsListCellSubtitle,
      @NonNull TextView conversationsListCellTitle, @NonNull ImageView conversationsListSmallIcon) {
    this.rootView = rootView;
    this.conversationsListCellBadge = conversationsListCellBadge;
    this.conversationsListCellBlocked = conversationsListCellBlocked;
    this.conversationsListCellBlockedBackground = conversationsListCellBlockedBackground;
    this.conversationsListCellBlockedImage = conversationsListCellBlockedImage;
    this.conversationsListCellBroadcastCreateContainer = conversationsListCellBroadcastCreateContainer;
    this.conversationsListCellBroadcastCreateStepProgress = conversationsListCellBroadcastCreateStepProgress;
    this.conversationsListCellBroadcastCreateStepText = conversationsListCellBroadcastCreateStepText;
    this.conversationsListCellBroadcastUnseenPrivateMessageBadge = conversationsListCellBroadcastUnseenPrivateMessageBadge;
    this.conversationsListCellIcon = conversationsListCellIcon;
    this.conversationsListCellInfoContainer = conversationsListCellInfoContainer;
    this.conversationsListCellMuted = conversationsListCellMuted;
    this.conversationsListCellOverflow = conversationsListCellOverflow;
    this.conversationsListCellRoot = conversationsListCellRoot;
    this.conversationsListCellSubstatus = conversationsListCellSubstatus;
    this.conversationsListCellSubtitle = conversationsListCellSubtitle;
    this.conversationsListCellTitle = conversationsListCellTitle;
    this.conversationsListSmallIcon = conversationsListSmallIcon;
  }

  /**
   * Returns the narrowed ConstraintLayout type, so callers need no cast; the field is final, so
   * the object never changes over the binding's life.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the inflater has nothing to
   * build layout params from, so the root gets them only once some container adds it.
   */
  @NonNull
  public static ConversationsListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationsListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root rather than
    // parent, which is what bind needs; parent, when given, still supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.conversations_list_cell, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationsListCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names, which settles what is reported when
      // several are missing: with both badge and title absent, badge is named and title is never
      // looked up.
      id = R.id.conversations_list_cell_badge;
      TextView conversationsListCellBadge = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellBadge == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_blocked;
      Group conversationsListCellBlocked = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellBlocked == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_blocked_background;
      SimpleDraweeView conversationsListCellBlockedBackground = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellBlockedBackground == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_blocked_image;
      ImageView conversationsListCellBlockedImage = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellBlockedImage == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_broadcast_create_container;
      Group conversationsListCellBroadcastCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellBroadcastCreateContainer == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_broadcast_create_step_progress;
      ProgressBar conversationsListCellBroadcastCreateStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellBroadcastCreateStepProgress == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_broadcast_create_step_text;
      TextView conversationsListCellBroadcastCreateStepText = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellBroadcastCreateStepText == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_broadcast_unseen_private_message_badge;
      View conversationsListCellBroadcastUnseenPrivateMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellBroadcastUnseenPrivateMessageBadge == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_icon;
      MPImageView conversationsListCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellIcon == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_info_container;
      LinearLayout conversationsListCellInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellInfoContainer == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_muted;
      ImageView conversationsListCellMuted = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellMuted == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_overflow;
      ImageView conversationsListCellOverflow = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellOverflow == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up, because findChildViewById searches below the
      // root; a root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout conversationsListCellRoot = (ConstraintLayout) rootView;

      id = R.id.conversations_list_cell_substatus;
      TextView conversationsListCellSubstatus = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellSubstatus == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_subtitle;
      TextView conversationsListCellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellSubtitle == null) {
        break missingId;
      }

      id = R.id.conversations_list_cell_title;
      TextView conversationsListCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListCellTitle == null) {
        break missingId;
      }

      id = R.id.conversations_list_small_icon;
      ImageView conversationsListSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListSmallIcon == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; rootView is cast again and passed twice,
      // once as rootView and once as conversationsListCellRoot.
      return new ConversationsListCellBinding((ConstraintLayout) rootView,
          conversationsListCellBadge, conversationsListCellBlocked,
          conversationsListCellBlockedBackground, conversationsListCellBlockedImage,
          conversationsListCellBroadcastCreateContainer,
          conversationsListCellBroadcastCreateStepProgress,
          conversationsListCellBroadcastCreateStepText,
          conversationsListCellBroadcastUnseenPrivateMessageBadge, conversationsListCellIcon,
          conversationsListCellInfoContainer, conversationsListCellMuted, conversationsListCellOverflow,
          conversationsListCellRoot, conversationsListCellSubstatus, conversationsListCellSubtitle,
          conversationsListCellTitle, conversationsListSmallIcon);
    }
    // Reached only by break, with id left on the failing lookup; getResourceName gives the
    // package:type/entry form, so a missing subtitle yields
    // <package>:id/conversations_list_cell_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so no caller ever sees a field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
