/*
 * Keeps typed references to the child views of the conversation_list_favorite_cell layout so
 * callers can reach them without repeated lookups. Both inflate overloads create the layout, then
 * hand its root to bind, which looks up all eleven required children by id in a fixed order and
 * only then calls the private constructor. bind can also be called directly on a view that was
 * inflated elsewhere. Every field is final and assigned once, so a binding describes the view tree
 * as it was when bind ran.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.MPImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ConversationListFavoriteCellBinding implements ViewBinding {
  /**
   * The root of the inflated layout; it is private and reached only through getRoot, which narrows
   * the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View broadcastUnseenPrivateMessageBadge;

  @NonNull
  public final TextView homescreenFavoritesCellBadge;

  @NonNull
  public final ImageView homescreenFavoritesCellBroadcast;

  @NonNull
  public final CardView homescreenFavoritesCellCard;

  @NonNull
  public final View homescreenFavoritesCellHandler;

  @NonNull
  public final MPImageView homescreenFavoritesCellIcon;

  @NonNull
  public final TextView homescreenFavoritesCellName;

  @NonNull
  public final ImageView homescreenFavoritesCellPlusBadge;

  @NonNull
  public final SecondsImageView homescreenFavoritesCellSecondsThumb;

  @NonNull
  public final CardView homescreenFavoritesCellSecondsThumbLayout;

  @NonNull
  public final SimpleDraweeView secondsImageView;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ConversationListFavoriteCellBinding(@NonNull FrameLayout rootView,
      @NonNull View broadcastUnseenPrivateMessageBadge,
      @NonNull TextView homescreenFavoritesCellBadge,
      @NonNull ImageView homescreenFavoritesCellBroadcast,
      @NonNull CardView homescreenFavoritesCellCard, @NonNull View homescreenFavoritesCellHandler,
      @NonNull MPImageView homescreenFavoritesCellIcon, @NonNull TextView homescreenFavoritesCellName,
      @NonNull ImageView homescreenFavoritesCellPlusBadge,
      @NonNull SecondsImageView homescreenFavoritesCellSecondsThumb,
      @NonNull CardView homescreenFavoritesCellSecondsThumbLayout,
      @NonNull SimpleDraweeView secondsImageView) {
    this.rootView = rootView;
    this.broadcastUnseenPrivateMessageBadge = broadcastUnseenPrivateMessageBadge;
    this.homescreenFavoritesCellBadge = homescreenFavoritesCellBadge;
    this.homescreenFavoritesCellBroadcast = homescreenFavoritesCellBroadcast;
    this.homescreenFavoritesCellCard = homescreenFavoritesCellCard;
    this.homescreenFavoritesCellHandler = homescreenFavoritesCellHandler;
    this.homescreenFavoritesCellIcon = homescreenFavoritesCellIcon;
    this.homescreenFavoritesCellName = homescreenFavoritesCellName;
    this.homescreenFavoritesCellPlusBadge = homescreenFavoritesCellPlusBadge;
    this.homescreenFavoritesCellSecondsThumb = homescreenFavoritesCellSecondsThumb;
    this.homescreenFavoritesCellSecondsThumbLayout = homescreenFavoritesCellSecondsThumbLayout;
    this.secondsImageView = secondsImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static ConversationListFavoriteCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListFavoriteCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the new root instead of parent; parent
    // only supplies the root's layout parameters, and the add happens below.
    View root = inflater.inflate(R.layout.conversation_list_favorite_cell, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ConversationListFavoriteCellBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the failing view, so the error
    // below reports the first missing one in this order.
    int id;
    // Each break jumps past the return at the end of the block to the exception after it.
    missingId: {
      id = R.id.broadcast_unseen_private_message_badge;
      // findChildViewById searches inside rootView's children; for example, if only
      // homescreen_favorites_cell_badge is absent, this lookup succeeds, the next one sets id to
      // that badge id and breaks.
      View broadcastUnseenPrivateMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (broadcastUnseenPrivateMessageBadge == null) {
        break missingId;
      }

      id = R.id.homescreen_favorites_cell_badge;
      TextView homescreenFavoritesCellBadge = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellBadge == null) {
        break missingId;
      }

      id = R.id.homescreen_favorites_cell_broadcast;
      ImageView homescreenFavoritesCellBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellBroadcast == null) {
        break missingId;
      }

      id = R.id.homescreen_favorites_cell_card;
      CardView homescreenFavoritesCellCard = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellCard == null) {
        break missingId;
      }

      id = R.id.homescreen_favorites_cell_handler;
      View homescreenFavoritesCellHandler = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellHandler == null) {
        break missingId;
      }

      id = R.id.homescreen_favorites_cell_icon;
      MPImageView homescreenFavoritesCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellIcon == null) {
        break missingId;
      }

      id = R.id.homescreen_favorites_cell_name;
      TextView homescreenFavoritesCellName = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellName == null) {
        break missingId;
      }

      id = R.id.homescreen_favorites_cell_plus_badge;
      ImageView homescreenFavoritesCellPlusBadge = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellPlusBadge == null) {
        break missingId;
      }

      id = R.id.homescreen_favorites_cell_seconds_thumb;
      SecondsImageView homescreenFavoritesCellSecondsThumb = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellSecondsThumb == null) {
        break missingId;
      }

      id = R.id.homescreen_favorites_cell_seconds_thumb_layout;
      CardView homescreenFavoritesCellSecondsThumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellSecondsThumbLayout == null) {
        break missingId;
      }

      id = R.id.seconds_image_view;
      SimpleDraweeView secondsImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondsImageView == null) {
        break missingId;
      }

      // All eleven children were found, but the cast still requires the root to be a FrameLayout
      // and otherwise throws ClassCastException.
      return new ConversationListFavoriteCellBinding((FrameLayout) rootView,
          broadcastUnseenPrivateMessageBadge, homescreenFavoritesCellBadge,
          homescreenFavoritesCellBroadcast, homescreenFavoritesCellCard,
          homescreenFavoritesCellHandler, homescreenFavoritesCellIcon, homescreenFavoritesCellName,
          homescreenFavoritesCellPlusBadge, homescreenFavoritesCellSecondsThumb,
          homescreenFavoritesCellSecondsThumbLayout, secondsImageView);
    }
    // getResourceName gives the qualified name, of the form package:id/entry, for the last id
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
