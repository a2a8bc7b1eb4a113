/*
 * Turns the broadcast_create_audience_pick layout into typed references. There are two parallel
 * card groups, friendsFamily and impact, each made of a CardView, an image, a right chevron image,
 * a subtitle and a title, plus a screen-level subtitle and title. The inflate overloads inflate
 * the layout and pass the root to bind. bind resolves all twelve ids in a fixed order, and the
 * first absent one aborts the build with its resource name. This class is also bound as a nested
 * include by BroadcastCreateActivityBinding.bind, which calls bind on the included root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastCreateAudiencePickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The card for the first group. The image, chevron, subtitle and title fields after it are
   * looked up separately by id, not through this card.
   */
  @NonNull
  public final CardView friendsFamilyItem;

  @NonNull
  public final ImageView friendsFamilyItemImage;

  @NonNull
  public final ImageView friendsFamilyItemRightChevron;

  @NonNull
  public final TextView friendsFamilyItemSubtitle;

  @NonNull
  public final TextView friendsFamilyItemTitle;

  /**
   * The card for the second group, with the same four companion views as the first.
   */
  @NonNull
  public final CardView impactItem;

  @NonNull
  public final ImageView impactItemImage;

  @NonNull
  public final ImageView impactItemRightChevron;

  @NonNull
  public final TextView impactItemSubtitle;

  @NonNull
  public final TextView impactItemTitle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only instances are the ones bind builds after all twelve lookups have
   * succeeded.
   */
  private BroadcastCreateAudiencePickBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView friendsFamilyItem, @NonNull ImageView friendsFamilyItemImage,
      @NonNull ImageView friendsFamilyItemRightChevron,
      @NonNull TextView friendsFamilyItemSubtitle, @NonNull TextView friendsFamilyItemTitle,
      @NonNull CardView impactItem, @NonNull ImageView impactItemImage,
      @NonNull ImageView impactItemRightChevron, @NonNull TextView impactItemSubtitle,
      @NonNull TextView impactItemTitle, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.friendsFamilyItem = friendsFamilyItem;
    this.friendsFamilyItemImage = friendsFamilyItemImage;
    this.friendsFamilyItemRightChevron = friendsFamilyItemRightChevron;
    this.friendsFamilyItemSubtitle = friendsFamilyItemSubtitle;
    this.friendsFamilyItemTitle = friendsFamilyItemTitle;
    this.impactItem = impactItem;
    this.impactItemImage = impactItemImage;
    this.impactItemRightChevron = impactItemRightChevron;
    this.impactItemSubtitle = impactItemSubtitle;
    this.impactItemTitle = impactItemTitle;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastCreateAudiencePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastCreateAudiencePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, because the inflater is told not to attach.
    // Attaching goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.broadcast_create_audience_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastCreateAudiencePickBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters: the first group's five views,
      // then the second group's five, then subtitle and title. That order decides which id is
      // reported when several are missing.
      id = R.id.friends_family_item;
      CardView friendsFamilyItem = ViewBindings.findChildViewById(rootView, id);
      if (friendsFamilyItem == null) {
        break missingId;
      }

      id = R.id.friends_family_item_image;
      ImageView friendsFamilyItemImage = ViewBindings.findChildViewById(rootView, id);
      if (friendsFamilyItemImage == null) {
        break missingId;
      }

      id = R.id.friends_family_item_right_chevron;
      ImageView friendsFamilyItemRightChevron = ViewBindings.findChildViewById(rootView, id);
      if (friendsFamilyItemRightChevron == null) {
        break missingId;
      }

      id = R.id.friends_family_item_subtitle;
      TextView friendsFamilyItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (friendsFamilyItemSubtitle == null) {
        break missingId;
      }

      id = R.id.friends_family_item_title;
      TextView friendsFamilyItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (friendsFamilyItemTitle == null) {
        break missingId;
      }

      id = R.id.impact_item;
      CardView impactItem = ViewBindings.findChildViewById(rootView, id);
      if (impactItem == null) {
        break missingId;
      }

      id = R.id.impact_item_image;
      ImageView impactItemImage = ViewBindings.findChildViewById(rootView, id);
      if (impactItemImage == null) {
        break missingId;
      }

      id = R.id.impact_item_right_chevron;
      ImageView impactItemRightChevron = ViewBindings.findChildViewById(rootView, id);
      if (impactItemRightChevron == null) {
        break missingId;
      }

      id = R.id.impact_item_subtitle;
      TextView impactItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (impactItemSubtitle == null) {
        break missingId;
      }

      id = R.id.impact_item_title;
      TextView impactItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (impactItemTitle == null) {
        break missingId;
      }

      // The generic subtitle and title ids are searched only under this root. When this layout is
      // included in the create activity, these lookups stay inside the include.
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

      // The cast requires the layout's root element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown after every id was found.
      return new BroadcastCreateAudiencePickBinding((ConstraintLayout) rootView, friendsFamilyItem,
          friendsFamilyItemImage, friendsFamilyItemRightChevron, friendsFamilyItemSubtitle,
          friendsFamilyItemTitle, impactItem, impactItemImage, impactItemRightChevron,
          impactItemSubtitle, impactItemTitle, subtitle, title);
    }
    // Example: with impact_item absent, all five friends-family lookups pass and id holds
    // R.id.impact_item when the block is left. The message names impact_item, and the remaining
    // six ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
