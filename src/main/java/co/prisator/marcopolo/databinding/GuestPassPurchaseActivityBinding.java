/*
 * Binds the guest_pass_purchase_activity layout to fourteen typed final fields below a ScrollView
 * root. They include two buttons with their labels, named for one pass and six passes, a discount
 * label, a guideline, two images, a description, a FrameLayout, two LinearLayouts, an
 * EmphasizedTextView title and a SimplePlayerView. Both inflate overloads inflate the layout and
 * pass its root to bind. bind finds every id in a fixed order and calls the private constructor
 * only once all of them are found. A single missing id makes bind throw a NullPointerException
 * naming that id, so an instance never exists with an unset field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class GuestPassPurchaseActivityBinding implements ViewBinding {
  /**
   * The layout's root, cast to ScrollView inside bind. getRoot returns this exact object, and
   * every public field below is a descendant of it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is set once by the constructor from a lookup that bind has already checked
   * for null. Code holding a binding can therefore dereference any field directly.
   */
  @NonNull
  public final Button guestPassPurchaseActivity1PassButton;

  @NonNull
  public final TextView guestPassPurchaseActivity1PassTextView;

  @NonNull
  public final Button guestPassPurchaseActivity6PassesButton;

  @NonNull
  public final TextView guestPassPurchaseActivity6PassesDiscountTextView;

  @NonNull
  public final TextView guestPassPurchaseActivity6PassesTextView;

  @NonNull
  public final Guideline guestPassPurchaseActivityBottomElementsGuide;

  @NonNull
  public final ImageView guestPassPurchaseActivityCardsImageView;

  @NonNull
  public final ImageView guestPassPurchaseActivityConfettiBackgroundImageView;

  @NonNull
  public final TextView guestPassPurchaseActivityDescriptionTextView;

  /**
   * Declared as FrameLayout, so the view with this id must be a FrameLayout or a subclass of it.
   * Otherwise the typed assignment in bind fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final FrameLayout guestPassPurchaseActivityPlusFamilyLayout;

  /**
   * Typed as LinearLayout, so the same type rule applies. A container is bound like any leaf view,
   * and its children are also bound separately by their own ids.
   */
  @NonNull
  public final LinearLayout guestPassPurchaseActivityPlusPassPurchaseOptionsLayout;

  @NonNull
  public final LinearLayout guestPassPurchaseActivityTitleAndDescriptionLayout;

  @NonNull
  public final EmphasizedTextView guestPassPurchaseActivityTitleTextView;

  @NonNull
  public final SimplePlayerView guestPassPurchaseActivityVideoView;

  /**
   * Private, so instances come only from bind. It performs no lookups and trusts bind to have
   * passed fourteen non-null views in this parameter order.
   */
  private GuestPassPurchaseActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button guestPassPurchaseActivity1PassButton,
      @NonNull TextView guestPassPurchaseActivity1PassTextView,
      @NonNull Button guestPassPurchaseActivity6PassesButton,
      @NonNull TextView guestPassPurchaseActivity6PassesDiscountTextView,
      @NonNull TextView guestPassPurchaseActivity6PassesTextView,
      @NonNull Guideline guestPassPurchaseActivityBottomElementsGuide,
      @NonNull ImageView guestPassPurchaseActivityCardsImageView,
      @NonNull ImageView guestPassPurchaseActivityConfettiBackgroundImageView,
      @NonNull TextView guestPassPurchaseActivityDescriptionTextView,
      @NonNull FrameLayout guestPassPurchaseActivityPlusFamilyLayout,
      @NonNull LinearLayout guestPassPurchaseActivityPlusPassPurchaseOptionsLayout,
      @NonNull LinearLayout guestPassPurchaseActivityTitleAndDescriptionLayout,
      @NonNull EmphasizedTextView guestPassPurchaseActivityTitleTextView,
      @NonNull SimplePlayerView guestPassPurchaseActivityVideoView) {
    this.rootView = rootView;
    this.guestPassPurchaseActivity1PassButton = guestPassPurchaseActivity1PassButton;
    this.guestPassPurchaseActivity1PassTextView = guestPassPurchaseActivity1PassTextView;
    this.guestPassPurchaseActivity6PassesButton = guestPassPurchaseActivity6PassesButton;
    this.guestPassPurchaseActivity6PassesDiscountTextView = guestPassPurchaseActivity6PassesDiscountTextView;
    this.guestPassPurchaseActivity6PassesTextView = guestPassPurchaseActivity6PassesTextView;
    this.guestPassPurchaseActivityBottomElementsGuide = guestPassPurchaseActivityBottomElementsGuide;
    this.guestPassPurchaseActivityCardsImageView = guestPassPurchaseActivityCardsImageView;
    this.guestPassPurchaseActivityConfettiBackgroundImageView = guestPassPurchaseActivityConfettiBackgroundImageView;
    this.guestPassPurchaseActivityDescriptionTextView = guestPassPurchaseActivityDescriptionTextView;
    this.guestPassPurchaseActivityPlusFamilyLayout = guestPassPurchaseActivityPlusFamilyLayout;
    this.guestPassPurchaseActivityPlusPassPurchaseOptionsLayout = guestPassPurchaseActivityPlusPassPurchaseOptionsLayout;
    this.guestPassPurchaseActivityTitleAndDescriptionLayout = guestPassPurchaseActivityTitleAndDescriptionLayout;
    this.guestPassPurchaseActivityTitleTextView = guestPassPurchaseActivityTitleTextView;
    this.guestPassPurchaseActivityVideoView = guestPassPurchaseActivityVideoView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestPassPurchaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestPassPurchaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so this returns the layout root rather than the
    // parent. The root is attached only through the explicit addView, which avoids adding it
    // twice.
    View root = inflater.inflate(R.layout.guest_pass_purchase_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestPassPurchaseActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is updated before every lookup, and the first null result breaks out of the block. When
      // several views are absent, only the earliest one in this sequence is reported. For example,
      // if both button lookups would fail, the message names
      // guest_pass_purchase_activity_1_pass_button.
      id = R.id.guest_pass_purchase_activity_1_pass_button;
      Button guestPassPurchaseActivity1PassButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivity1PassButton == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_1_pass_text_view;
      TextView guestPassPurchaseActivity1PassTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivity1PassTextView == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_6_passes_button;
      Button guestPassPurchaseActivity6PassesButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivity6PassesButton == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_6_passes_discount_text_view;
      TextView guestPassPurchaseActivity6PassesDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivity6PassesDiscountTextView == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_6_passes_text_view;
      TextView guestPassPurchaseActivity6PassesTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivity6PassesTextView == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_bottom_elements_guide;
      Guideline guestPassPurchaseActivityBottomElementsGuide = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivityBottomElementsGuide == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_cards_image_view;
      ImageView guestPassPurchaseActivityCardsImageView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivityCardsImageView == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_confetti_background_image_view;
      ImageView guestPassPurchaseActivityConfettiBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivityConfettiBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_description_text_view;
      TextView guestPassPurchaseActivityDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivityDescriptionTextView == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree below rootView, so views nested inside these
      // layout containers are found however deep they sit.
      id = R.id.guest_pass_purchase_activity_plus_family_layout;
      FrameLayout guestPassPurchaseActivityPlusFamilyLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivityPlusFamilyLayout == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_plus_pass_purchase_options_layout;
      LinearLayout guestPassPurchaseActivityPlusPassPurchaseOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivityPlusPassPurchaseOptionsLayout == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_title_and_description_layout;
      LinearLayout guestPassPurchaseActivityTitleAndDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivityTitleAndDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_title_text_view;
      EmphasizedTextView guestPassPurchaseActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivityTitleTextView == null) {
        break missingId;
      }

      id = R.id.guest_pass_purchase_activity_video_view;
      SimplePlayerView guestPassPurchaseActivityVideoView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivityVideoView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have returned non-null views, so the constructor
      // gets a complete set.
      return new GuestPassPurchaseActivityBinding((ScrollView) rootView,
          guestPassPurchaseActivity1PassButton, guestPassPurchaseActivity1PassTextView,
          guestPassPurchaseActivity6PassesButton, guestPassPurchaseActivity6PassesDiscountTextView,
          guestPassPurchaseActivity6PassesTextView, guestPassPurchaseActivityBottomElementsGuide,
          guestPassPurchaseActivityCardsImageView, guestPassPurchaseActivityConfettiBackgroundImageView,
          guestPassPurchaseActivityDescriptionTextView, guestPassPurchaseActivityPlusFamilyLayout,
          guestPassPurchaseActivityPlusPassPurchaseOptionsLayout,
          guestPassPurchaseActivityTitleAndDescriptionLayout, guestPassPurchaseActivityTitleTextView,
          guestPassPurchaseActivityVideoView);
    }
    // id still holds the integer of the lookup that failed. getResourceName turns it into a
    // readable resource name, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
