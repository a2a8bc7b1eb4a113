/*
 * Binds the views of the guest_pass_gift_activity layout to typed final fields. The root is a
 * ScrollView. Below it are a guideline, a button, two images, three text views, an
 * EmphasizedTextView and a SimplePlayerView. Both inflate overloads load the layout and pass its
 * root to bind. bind looks up every required id below that root in a fixed order and calls the
 * private constructor only after all lookups succeed, so every existing instance has all nine
 * fields set. If any of those ids is missing from the layout, bind throws rather than returning a
 * partial binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class GuestPassGiftActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is the same object that was passed to bind, cast to
   * ScrollView, and it is what getRoot returns.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * bind looks up each public field below by its matching R.id, and the fields are never
   * reassigned, so callers can use them without null checks for as long as the binding exists.
   */
  @NonNull
  public final Guideline guestPassGiftActivityBottomElementsGuide;

  @NonNull
  public final Button guestPassGiftActivityButton;

  @NonNull
  public final ImageView guestPassGiftActivityCardsImageView;

  @NonNull
  public final TextView guestPassGiftActivityDescriptionTextView;

  @NonNull
  public final TextView guestPassGiftActivityGetMoreTextView;

  @NonNull
  public final ImageView guestPassGiftActivityOrnamentsImageView;

  @NonNull
  public final TextView guestPassGiftActivityPlusPassesAvailableTextView;

  @NonNull
  public final EmphasizedTextView guestPassGiftActivityTitleTextView;

  @NonNull
  public final SimplePlayerView guestPassGiftActivityVideoView;

  /**
   * Private, so bind is the only way to create an instance. The constructor just stores the
   * references and does no lookups or checks of its own.
   */
  private GuestPassGiftActivityBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guestPassGiftActivityBottomElementsGuide, @NonNull Button guestPassGiftActivityButton,
      @NonNull ImageView guestPassGiftActivityCardsImageView,
      @NonNull TextView guestPassGiftActivityDescriptionTextView,
      @NonNull TextView guestPassGiftActivityGetMoreTextView,
      @NonNull ImageView guestPassGiftActivityOrnamentsImageView,
      @NonNull TextView guestPassGiftActivityPlusPassesAvailableTextView,
      @NonNull EmphasizedTextView guestPassGiftActivityTitleTextView,
      @NonNull SimplePlayerView guestPassGiftActivityVideoView) {
    this.rootView = rootView;
    this.guestPassGiftActivityBottomElementsGuide = guestPassGiftActivityBottomElementsGuide;
    this.guestPassGiftActivityButton = guestPassGiftActivityButton;
    this.guestPassGiftActivityCardsImageView = guestPassGiftActivityCardsImageView;
    this.guestPassGiftActivityDescriptionTextView = guestPassGiftActivityDescriptionTextView;
    this.guestPassGiftActivityGetMoreTextView = guestPassGiftActivityGetMoreTextView;
    this.guestPassGiftActivityOrnamentsImageView = guestPassGiftActivityOrnamentsImageView;
    this.guestPassGiftActivityPlusPassesAvailableTextView = guestPassGiftActivityPlusPassesAvailableTextView;
    this.guestPassGiftActivityTitleTextView = guestPassGiftActivityTitleTextView;
    this.guestPassGiftActivityVideoView = guestPassGiftActivityVideoView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestPassGiftActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestPassGiftActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself. As a result the root is
    // added at most once, by the addView below, and bind always gets the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.guest_pass_gift_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestPassGiftActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order, and id is overwritten before each one, so when several views
      // are missing only the first in this sequence is reported. Example: the guide is found but
      // the button is absent, so the break leaves id equal to
      // R.id.guest_pass_gift_activity_button.
      id = R.id.guest_pass_gift_activity_bottom_elements_guide;
      Guideline guestPassGiftActivityBottomElementsGuide = ViewBindings.findChildViewById(rootView, id);
      if (guestPassGiftActivityBottomElementsGuide == null) {
        break missingId;
      }

      id = R.id.guest_pass_gift_activity_button;
      Button guestPassGiftActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassGiftActivityButton == null) {
        break missingId;
      }

      id = R.id.guest_pass_gift_activity_cards_image_view;
      ImageView guestPassGiftActivityCardsImageView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassGiftActivityCardsImageView == null) {
        break missingId;
      }

      id = R.id.guest_pass_gift_activity_description_text_view;
      TextView guestPassGiftActivityDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassGiftActivityDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.guest_pass_gift_activity_get_more_text_view;
      TextView guestPassGiftActivityGetMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassGiftActivityGetMoreTextView == null) {
        break missingId;
      }

      id = R.id.guest_pass_gift_activity_ornaments_image_view;
      ImageView guestPassGiftActivityOrnamentsImageView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassGiftActivityOrnamentsImageView == null) {
        break missingId;
      }

      id = R.id.guest_pass_gift_activity_plus_passes_available_text_view;
      TextView guestPassGiftActivityPlusPassesAvailableTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassGiftActivityPlusPassesAvailableTextView == null) {
        break missingId;
      }

      id = R.id.guest_pass_gift_activity_title_text_view;
      EmphasizedTextView guestPassGiftActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassGiftActivityTitleTextView == null) {
        break missingId;
      }

      id = R.id.guest_pass_gift_activity_video_view;
      SimplePlayerView guestPassGiftActivityVideoView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassGiftActivityVideoView == null) {
        break missingId;
      }

      // Reached only after all nine lookups have succeeded, so every constructor argument is
      // non-null.
      return new GuestPassGiftActivityBinding((ScrollView) rootView,
          guestPassGiftActivityBottomElementsGuide, guestPassGiftActivityButton,
          guestPassGiftActivityCardsImageView, guestPassGiftActivityDescriptionTextView,
          guestPassGiftActivityGetMoreTextView, guestPassGiftActivityOrnamentsImageView,
          guestPassGiftActivityPlusPassesAvailableTextView, guestPassGiftActivityTitleTextView,
          guestPassGiftActivityVideoView);
    }
    // getResourceName turns the integer left in id into its resource name, so the message names
    // the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
