/*
 * Binds the homescreen_favorties_cell layout, whose root is a FrameLayout, to ten typed child
 * views, among them custom ConversationImageView and SecondsImageView types and a SimpleDraweeView
 * image. inflate creates the tree and passes the root to bind. bind resolves the children one by
 * one in a fixed order and either returns a fully populated holder or throws, so no field on a
 * returned instance is null. Callers read the public fields directly and place getRoot in a
 * container.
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
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class HomescreenFavortiesCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView homescreenFavoritesCellBadge;

  @NonNull
  public final ImageView homescreenFavoritesCellBroadcast;

  @NonNull
  public final CardView homescreenFavoritesCellCard;

  @NonNull
  public final View homescreenFavoritesCellHandler;

  @NonNull
  public final ConversationImageView homescreenFavoritesCellIcon;

  @NonNull
  public final TextView homescreenFavoritesCellName;

  @NonNull
  public final ImageView homescreenFavoritesCellPlusBadge;

  /**
   * Typed SecondsImageView, while secondsImageView below is typed SimpleDraweeView. bind casts
   * whichever view carries each id to the declared type.
   */
  @NonNull
  public final SecondsImageView homescreenFavoritesCellSecondsThumb;

  /**
   * The card meant to hold the thumbnail. bind finds it and the thumbnail separately by id, so
   * nothing here checks that one is nested in the other.
   */
  @NonNull
  public final CardView homescreenFavoritesCellSecondsThumbLayout;

  @NonNull
  public final SimpleDraweeView secondsImageView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private HomescreenFavortiesCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView homescreenFavoritesCellBadge,
      @NonNull ImageView homescreenFavoritesCellBroadcast,
      @NonNull CardView homescreenFavoritesCellCard, @NonNull View homescreenFavoritesCellHandler,
      @NonNull ConversationImageView homescreenFavoritesCellIcon,
      @NonNull TextView homescreenFavoritesCellName,
      @NonNull ImageView homescreenFavoritesCellPlusBadge,
      @NonNull SecondsImageView homescreenFavoritesCellSecondsThumb,
      @NonNull CardView homescreenFavoritesCellSecondsThumbLayout,
      @NonNull SimpleDraweeView secondsImageView) {
    this.rootView = rootView;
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

  @NonNull
  public static HomescreenFavortiesCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent. The caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomescreenFavortiesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so it always returns the FrameLayout root.
    // When attachToParent is true, the root is added with parent.addView, which fails on a null
    // parent.
    View root = inflater.inflate(R.layout.homescreen_favorties_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomescreenFavortiesCellBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in declaration order, and each first stores its id, so a break exits with id
    // naming the first missing view. For example, if the badge and broadcast views exist but the
    // card does not, the third step breaks and the message names homescreen_favorites_cell_card.
    missingId: {
      id = R.id.homescreen_favorites_cell_badge;
      // findChildViewById searches the root's children and their subtrees, never the root itself.
      // Its generic result is cast to TextView, so a view of another type under this id throws
      // ClassCastException.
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
      ConversationImageView homescreenFavoritesCellIcon = ViewBindings.findChildViewById(rootView, id);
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

      // The FrameLayout cast fails with ClassCastException if bind is handed a root of any other
      // type.
      return new HomescreenFavortiesCellBinding((FrameLayout) rootView, homescreenFavoritesCellBadge, homescreenFavoritesCellBroadcast, homescreenFavoritesCellCard, homescreenFavoritesCellHandler, homescreenFavoritesCellIcon, homescreenFavoritesCellName, homescreenFavoritesCellPlusBadge, homescreenFavoritesCellSecondsThumb, homescreenFavoritesCellSecondsThumbLayout, secondsImageView);
    }
    // The name has the form "package:id/entry", e.g.
    // "co.prisator.marcopolo:id/homescreen_favorites_cell_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException carrying the resource name, never as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
