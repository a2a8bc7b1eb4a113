/*
 * Binds the views of the broadcast_invite_tile_cell_v2 layout to typed fields. It has the same
 * eleven IDs and view types as the first tile cell, except that conversation_image_view is typed
 * as MPImageView. inflate builds the layout and always passes its root to bind. bind looks up each
 * view by ID, throws on the first one absent, and otherwise builds an instance whose final fields
 * all hold non-null views.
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
import co.prisator.marcopolo.ui.widgets.imageviews.MPImageView;

public final class BroadcastInviteTileCellV2Binding implements ViewBinding {
  /**
   * The root view, kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MPImageView conversationImageView;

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

  private BroadcastInviteTileCellV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeTextView, @NonNull CardView cardView,
      @NonNull MPImageView conversationImageView,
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
   * Returns the root typed as ConstraintLayout, which bind has already enforced with a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root with no parent, for callers that attach or set the view
   * themselves.
   */
  @NonNull
  public static BroadcastInviteTileCellV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInviteTileCellV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root view, not the parent. Attaching,
    // if wanted, is done separately just below.
    View root = inflater.inflate(R.layout.broadcast_invite_tile_cell_v2, parent, false);
    // With attachToParent true and a null parent, the addView call would have nothing to be called
    // on, so callers pair true with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInviteTileCellV2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID in id.
    int id;
    // Checks follow this order, so the error names the first absent ID: if only welcome_text_view
    // is missing, ten lookups succeed before the break.
    missingId: {
      id = R.id.badge_text_view;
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
      // A view found under this ID that is not an MPImageView fails the implicit cast here with
      // ClassCastException.
      MPImageView conversationImageView = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new BroadcastInviteTileCellV2Binding((ConstraintLayout) rootView, badgeTextView,
          cardView, conversationImageView, homeConversationsListCellBroadcast, messageTextView,
          overflowMenu, spacingView, subtitleTextView, titleSubtitleContainer, titleTextView,
          welcomeTextView);
    }
    // Only a break reaches this line, and id then holds the ID that failed. It is resolved to its
    // full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding stops here with an exception, so no partly filled instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
