/*
 * Holds the views of one home_upsell_carousel_page_view page: a content container, a title, a
 * description, an image, a MarcoPoloPlusButton and a second TextView. bind walks the six child ids
 * in fixed order, keeps the id of the current lookup, and either builds the binding from all six
 * or throws naming the first one absent. inflate is the usual entry, and bind also accepts an
 * already inflated root.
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
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class HomeUpsellCarouselPageViewBinding implements ViewBinding {
  /**
   * Top of the page layout, returned by getRoot; it is not one of the six looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout homeUpsellCarouselContentView;

  @NonNull
  public final TextView homeUpsellCarouselNonupsellButton;

  @NonNull
  public final TextView homeUpsellCarouselPageDescriptionTextView;

  @NonNull
  public final ImageView homeUpsellCarouselPageImageView;

  @NonNull
  public final TextView homeUpsellCarouselPageTitleTextView;

  @NonNull
  public final MarcoPoloPlusButton homeUpsellCarouselPageTryPlusButton;

  /**
   * Private; the only caller is bind, after every child was found.
   */
  private HomeUpsellCarouselPageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout homeUpsellCarouselContentView,
      @NonNull TextView homeUpsellCarouselNonupsellButton,
      @NonNull TextView homeUpsellCarouselPageDescriptionTextView,
      @NonNull ImageView homeUpsellCarouselPageImageView,
      @NonNull TextView homeUpsellCarouselPageTitleTextView,
      @NonNull MarcoPoloPlusButton homeUpsellCarouselPageTryPlusButton) {
    this.rootView = rootView;
    this.homeUpsellCarouselContentView = homeUpsellCarouselContentView;
    this.homeUpsellCarouselNonupsellButton = homeUpsellCarouselNonupsellButton;
    this.homeUpsellCarouselPageDescriptionTextView = homeUpsellCarouselPageDescriptionTextView;
    this.homeUpsellCarouselPageImageView = homeUpsellCarouselPageImageView;
    this.homeUpsellCarouselPageTitleTextView = homeUpsellCarouselPageTitleTextView;
    this.homeUpsellCarouselPageTryPlusButton = homeUpsellCarouselPageTryPlusButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeUpsellCarouselPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes yield no LayoutParams until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeUpsellCarouselPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the page root that bind needs, and parent only supplies
    // layout params; when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.home_upsell_carousel_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeUpsellCarouselPageViewBinding bind(@NonNull View rootView) {
    // Leaving the labeled block reports the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.home_upsell_carousel_content_view;
      // Order matters only for the error: the first null in this sequence is the one reported,
      // even if later ids are absent too.
      LinearLayout homeUpsellCarouselContentView = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselContentView == null) {
        break missingId;
      }

      id = R.id.home_upsell_carousel_nonupsell_button;
      TextView homeUpsellCarouselNonupsellButton = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselNonupsellButton == null) {
        break missingId;
      }

      id = R.id.home_upsell_carousel_page_description_text_view;
      TextView homeUpsellCarouselPageDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselPageDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.home_upsell_carousel_page_image_view;
      ImageView homeUpsellCarouselPageImageView = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselPageImageView == null) {
        break missingId;
      }

      id = R.id.home_upsell_carousel_page_title_text_view;
      TextView homeUpsellCarouselPageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselPageTitleTextView == null) {
        break missingId;
      }

      id = R.id.home_upsell_carousel_page_try_plus_button;
      // Assigning to the MarcoPoloPlusButton type checks the found view's class, so a plain view
      // with this id throws ClassCastException instead of reporting a missing id.
      MarcoPoloPlusButton homeUpsellCarouselPageTryPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselPageTryPlusButton == null) {
        break missingId;
      }

      // The root cast comes last, after all six children are found.
      return new HomeUpsellCarouselPageViewBinding((ConstraintLayout) rootView,
          homeUpsellCarouselContentView, homeUpsellCarouselNonupsellButton,
          homeUpsellCarouselPageDescriptionTextView, homeUpsellCarouselPageImageView,
          homeUpsellCarouselPageTitleTextView, homeUpsellCarouselPageTryPlusButton);
    }
    // Example: if both the image and the title are absent, the image lookup breaks first, so only
    // home_upsell_carousel_page_image_view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
