/*
 * Inflates the home_conversations_list_cell layout and keeps typed, final references to its root
 * ConstraintLayout and to twenty of its descendant views, so callers read views through fields
 * instead of repeating id lookups. Both inflate overloads lead into bind, which is also the entry
 * point when the view tree already exists. bind resolves each id in a fixed order and builds the
 * object only after every lookup has succeeded. The first id that cannot be found stops the work
 * and becomes the message of a NullPointerException. Nothing is reassigned after construction, so
 * an instance stays tied to the view tree it was built from.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Every public field is final and is set once by the private constructor, which only bind calls,
 * so holding an instance means all twenty looked-up views were present when bind ran.
 */
public final class HomeConversationsListCellBinding implements ViewBinding {
  /**
   * Backs getRoot(). It is the same object as homeConversationsListCellRoot, because bind passes
   * rootView, cast to ConstraintLayout, for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout homeConversationListCellNameContainer;

  @NonNull
  public final TextView homeConversationsListCellBadge;

  /**
   * A ConstraintLayout Group. Setting its visibility applies that visibility to each view it
   * references, so this one field can show or hide several views together. The layout decides
   * which views it references, not this class.
   */
  @NonNull
  public final Group homeConversationsListCellBlocked;

  @NonNull
  public final SimpleDraweeView homeConversationsListCellBlockedBackground;

  @NonNull
  public final ImageView homeConversationsListCellBlockedImage;

  @NonNull
  public final ImageView homeConversationsListCellBroadcast;

  @NonNull
  public final LinearLayout homeConversationsListCellBroadcastCreateContainer;

  @NonNull
  public final ProgressBar homeConversationsListCellBroadcastCreateStepProgress;

  @NonNull
  public final TextView homeConversationsListCellBroadcastCreateStepText;

  /**
   * Declared as plain View, so any view type carrying this id satisfies the lookup, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View homeConversationsListCellBroadcastUnseenPrivateMessageBadge;

  @NonNull
  public final ConversationImageView homeConversationsListCellIcon;

  @NonNull
  public final ImageView homeConversationsListCellMuted;

  @NonNull
  public final TextView homeConversationsListCellName;

  @NonNull
  public final ImageView homeConversationsListCellOverflow;

  @NonNull
  public final ImageView homeConversationsListCellPlusBadge;

  /**
   * Not looked up by id: bind fills it with the root itself, so it aliases rootView and the value
   * returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout homeConversationsListCellRoot;

  @NonNull
  public final TextView homeConversationsListCellSubtext;

  @NonNull
  public final TextView homeConversationsListCellSubtext2;

  @NonNull
  public final LinearLayout homeConversationsListCellSubtext2Container;

  @NonNull
  public final LinearLayout homeConversationsListCellSubtextContainer;

  /**
   * A ConstraintLayout Barrier. Its position follows the outer edge of the views it references
   * rather than its own content.
   */
  @NonNull
  public final Barrier rightOfText;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * none of these arguments is null. The constructor itself only stores references and performs no
   * checks.
   */
  private HomeConversationsListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout homeConversationListCellNameContainer,
      @NonNull TextView homeConversationsListCellBadge, @NonNull Group homeConversationsListCellBlocked,
      @NonNull SimpleDraweeView homeConversationsListCellBlockedBackground,
      @NonNull ImageView homeConversationsListCellBlockedImage,
      @NonNull ImageView homeConversationsListCellBroadcast,
      @NonNull LinearLayout homeConversationsListCellBroadcastCreateContainer,
      @NonNull ProgressBar homeConversationsListCellBroadcastCreateStepProgress,
      @NonNull TextView homeConversationsListCellBroadcastCreateStepText,
      @NonNull View homeConversationsListCellBroadcastUnseenPrivateMessageBadge,
      @NonNull ConversationImageView homeConversationsListCellIcon,
      @NonNull ImageView homeConversationsListCellMuted, @NonNull TextView homeConversationsListCellName,
      @NonNull ImageView homeConversationsListCellOverflow,
      @NonNull ImageView homeConversationsListCellPlusBadge,
      @NonNull ConstraintLayout homeConversationsListCellRoot,
      @NonNull TextView homeConversationsListCellSubtext,
      @NonNull TextView homeConversationsListCellSubtext2,
      @NonNull LinearLayout homeConversationsListCellSubtext2Container,
      @NonNull LinearLayout homeConversationsListCellSubtextContainer,
      @NonNull Barrier rightOfText) {
    // Only references are stored here. No view is changed, so creating the binding has no visible
    // effect on the layout.
    this.rootView = rootView;
    this.homeConversationListCellNameContainer = homeConversationListCellNameContainer;
    this.homeConversationsListCellBadge = homeConversationsListCellBadge;
    this.homeConversationsListCellBlocked = homeConversationsListCellBlocked;
    this.homeConversationsListCellBlockedBackground = homeConversationsListCellBlockedBackground;
    this.homeConversationsListCellBlockedImage = homeConversationsListCellBlockedImage;
    this.homeConversationsListCellBroadcast = homeConversationsListCellBroadcast;
    this.homeConversationsListCellBroadcastCreateContainer = homeConversationsListCellBroadcastCreateContainer;
    this.homeConversationsListCellBroadcastCreateStepProgress = homeConversationsListCellBroadcastCreateStepProgress;
    this.homeConversationsListCellBroadcastCreateStepText = homeConversationsListCellBroadcastCreateStepText;
    this.homeConversationsListCellBroadcastUnseenPrivateMessageBadge = homeConversationsListCellBroadcastUnseenPrivateMessageBadge;
    this.homeConversationsListCellIcon = homeConversationsListCellIcon;
    this.homeConversationsListCellMuted = homeConversationsListCellMuted;
    this.homeConversationsListCellName = homeConversationsListCellName;
    this.homeConversationsListCellOverflow = homeConversationsListCellOverflow;
    this.homeConversationsListCellPlusBadge = homeConversationsListCellPlusBadge;
    this.homeConversationsListCellRoot = homeConversationsListCellRoot;
    this.homeConversationsListCellSubtext = homeConversationsListCellSubtext;
    this.homeConversationsListCellSubtext2 = homeConversationsListCellSubtext2;
    this.homeConversationsListCellSubtext2Container = homeConversationsListCellSubtext2Container;
    this.homeConversationsListCellSubtextContainer = homeConversationsListCellSubtextContainer;
    this.rightOfText = rightOfText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the inflater has no parent from which to build
   * LayoutParams for the root. Use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static HomeConversationsListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static HomeConversationsListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the layout root itself and not the
    // parent. The parent, when given, only lets the inflater build LayoutParams of the parent's
    // type.
    View root = inflater.inflate(R.layout.home_conversations_list_cell, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps root, not parent, as the view passed to bind,
      // whichever way attachToParent is set.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched with ViewBindings.findChildViewById, which looks through rootView's
   * descendants but not rootView itself. The checks run in declaration order, so when several
   * views are absent, only the first is reported. For example, if both the badge and the muted
   * view are missing, the error names home_conversations_list_cell_badge.
   */
  @NonNull
  public static HomeConversationsListCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.home_conversation_list_cell_name_container;
      // Each step assigns id before its lookup, so whichever check breaks out leaves id holding
      // exactly the resource of the absent view.
      LinearLayout homeConversationListCellNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationListCellNameContainer == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_badge;
      TextView homeConversationsListCellBadge = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBadge == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_blocked;
      Group homeConversationsListCellBlocked = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBlocked == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_blocked_background;
      SimpleDraweeView homeConversationsListCellBlockedBackground = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBlockedBackground == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_blocked_image;
      ImageView homeConversationsListCellBlockedImage = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBlockedImage == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_broadcast;
      ImageView homeConversationsListCellBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBroadcast == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_broadcast_create_container;
      LinearLayout homeConversationsListCellBroadcastCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBroadcastCreateContainer == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_broadcast_create_step_progress;
      ProgressBar homeConversationsListCellBroadcastCreateStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBroadcastCreateStepProgress == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_broadcast_create_step_text;
      TextView homeConversationsListCellBroadcastCreateStepText = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBroadcastCreateStepText == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_broadcast_unseen_private_message_badge;
      View homeConversationsListCellBroadcastUnseenPrivateMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBroadcastUnseenPrivateMessageBadge == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_icon;
      ConversationImageView homeConversationsListCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellIcon == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_muted;
      ImageView homeConversationsListCellMuted = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellMuted == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_name;
      TextView homeConversationsListCellName = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellName == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_overflow;
      ImageView homeConversationsListCellOverflow = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellOverflow == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_plus_badge;
      ImageView homeConversationsListCellPlusBadge = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellPlusBadge == null) {
        break missingId;
      }

      // The root is cast here, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, but only after the first fifteen lookups have passed, so
      // a missing earlier view is reported before a wrong root type.
      ConstraintLayout homeConversationsListCellRoot = (ConstraintLayout) rootView;

      id = R.id.home_conversations_list_cell_subtext;
      TextView homeConversationsListCellSubtext = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellSubtext == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_subtext2;
      TextView homeConversationsListCellSubtext2 = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellSubtext2 == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_subtext2_container;
      LinearLayout homeConversationsListCellSubtext2Container = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellSubtext2Container == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_subtext_container;
      LinearLayout homeConversationsListCellSubtextContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellSubtextContainer == null) {
        break missingId;
      }

      id = R.id.right_of_text;
      Barrier rightOfText = ViewBindings.findChildViewById(rootView, id);
      if (rightOfText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. rootView is passed twice: once as
      // the private root and once as homeConversationsListCellRoot.
      return new HomeConversationsListCellBinding((ConstraintLayout) rootView,
          homeConversationListCellNameContainer, homeConversationsListCellBadge,
          homeConversationsListCellBlocked, homeConversationsListCellBlockedBackground,
          homeConversationsListCellBlockedImage, homeConversationsListCellBroadcast,
          homeConversationsListCellBroadcastCreateContainer,
          homeConversationsListCellBroadcastCreateStepProgress,
          homeConversationsListCellBroadcastCreateStepText,
          homeConversationsListCellBroadcastUnseenPrivateMessageBadge,
          homeConversationsListCellIcon, homeConversationsListCellMuted,
          homeConversationsListCellName, homeConversationsListCellOverflow,
          homeConversationsListCellPlusBadge, homeConversationsListCellRoot,
          homeConversationsListCellSubtext, homeConversationsListCellSubtext2,
          homeConversationsListCellSubtext2Container, homeConversationsListCellSubtextContainer,
          rightOfText);
    }
    // Converts the numeric id that broke out into its resource name, which has the form
    // package:type/entry. If only the muted view is absent, the message ends with
    // id/home_conversations_list_cell_muted.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of bind and inflate are not made to catch
    // it. It is thrown whenever the inflated layout lacks one of the ids above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
