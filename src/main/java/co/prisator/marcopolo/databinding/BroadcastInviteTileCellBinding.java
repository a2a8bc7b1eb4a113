/*
 * Binds the views of the broadcast_invite_tile_cell layout to typed fields so callers reach them
 * without their own ID lookups. Both inflate overloads build the layout and pass its root to bind.
 * bind finds eleven child views by ID, stops at the first one absent, and otherwise hands them all
 * to the private constructor with the root. An instance therefore exists only with every reference
 * filled, and none of its fields changes afterwards.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class BroadcastInviteTileCellBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view given to bind; callers reach it through getRoot rather
   * than as a field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConversationImageView conversationImageView;

  @NonNull
  public final ImageView homeConversationsListCellBroadcast;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ImageView overflowMenu;

  @NonNull
  public final View spacingView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final LinearLayout titleSubtitleContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView welcomeTextView;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null.
   */
  private BroadcastInviteTileCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeTextView, @NonNull CardView cardView,
      @NonNull ConversationImageView conversationImageView,
      @NonNull ImageView homeConversationsListCellBroadcast, @NonNull TextView messageTextView,
      @NonNull ImageView overflowMenu, @NonNull View spacingView, @NonNull TextView subtitleTextView,
      @NonNull LinearLayout titleSubtitleContainer, @NonNull TextView titleTextView,
      @NonNull TextView welcomeTextView) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
    this.cardView = cardView;
    this.conversationImageView = conversationImageView;
    this.homeConversationsListCellBroadcast = homeConversationsListCellBroadcast;
    this.messageTextView = messageTextView;
    this.overflowMenu = overflowMenu;
    this.spacingView = spacingView;
    this.subtitleTextView = subtitleTextView;
    this.titleSubtitleContainer = titleSubtitleContainer;
    this.titleTextView = titleTextView;
    this.welcomeTextView = welcomeTextView;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build the root's layout params from, and the
   * root stays detached.
   */
  @NonNull
  public static BroadcastInviteTileCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInviteTileCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.broadcast_invite_tile_cell, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInviteTileCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID in id.
    int id;
    // Lookups run in this fixed order, so when several views are absent the error names the
    // earliest: with card_view and title_text_view both missing, the message names card_view.
    missingId: {
      id = R.id.badge_text_view;
      // The generic result is cast on assignment, so a view with this ID but of another type
      // throws ClassCastException here rather than returning null.
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.conversation_image_view;
      ConversationImageView conversationImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationImageView == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_broadcast;
      ImageView homeConversationsListCellBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellBroadcast == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.overflow_menu;
      ImageView overflowMenu = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenu == null) {
        break missingId;
      }

      id = R.id.spacing_view;
      View spacingView = ViewBindings.findChildViewById(rootView, id);
      if (spacingView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_subtitle_container;
      LinearLayout titleSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleSubtitleContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.welcome_text_view;
      TextView welcomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTextView == null) {
        break missingId;
      }

      // Throws ClassCastException when the view passed to bind is not a ConstraintLayout.
      return new BroadcastInviteTileCellBinding((ConstraintLayout) rootView, badgeTextView, cardView,
          conversationImageView, homeConversationsListCellBroadcast, messageTextView, overflowMenu,
          spacingView, subtitleTextView, titleSubtitleContainer, titleTextView, welcomeTextView);
    }
    // Reached only through a break, with id holding the missing view's ID; getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, while binding, instead of later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
