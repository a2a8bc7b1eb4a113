/*
 * Binds the home upsell carousel layout to typed fields: a background image, a bottom view, an
 * inner container, a dismiss button, a HomeUpsellCarouselMinimalView, a Material TabLayout and a
 * ViewPager2, all under a ConstraintLayout root. inflate builds the tree from
 * R.layout.home_upsell_carousel_view and calls bind, which looks up seven children by ID in field
 * order and throws on the first one absent. The root is exposed twice, through getRoot and through
 * homeUpsellCarouselRootLayout, and the second comes from a cast, not a lookup.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel.HomeUpsellCarouselMinimalView;

import com.google.android.material.tabs.TabLayout;

public final class HomeUpsellCarouselViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeUpsellCarouselBackgroundImageView;

  @NonNull
  public final View homeUpsellCarouselBottomView;

  @NonNull
  public final ConstraintLayout homeUpsellCarouselContainerView;

  @NonNull
  public final ImageButton homeUpsellCarouselDismissButton;

  /**
   * A view class from this app's own ui package; the layout must declare that class under this ID
   * or bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final HomeUpsellCarouselMinimalView homeUpsellCarouselMinimalView;

  /**
   * Refers to the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout homeUpsellCarouselRootLayout;

  @NonNull
  public final TabLayout homeUpsellCarouselTabLayout;

  @NonNull
  public final ViewPager2 homeUpsellCarouselViewPager;

  private HomeUpsellCarouselViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeUpsellCarouselBackgroundImageView,
      @NonNull View homeUpsellCarouselBottomView,
      @NonNull ConstraintLayout homeUpsellCarouselContainerView,
      @NonNull ImageButton homeUpsellCarouselDismissButton,
      @NonNull HomeUpsellCarouselMinimalView homeUpsellCarouselMinimalView,
      @NonNull ConstraintLayout homeUpsellCarouselRootLayout,
      @NonNull TabLayout homeUpsellCarouselTabLayout, @NonNull ViewPager2 homeUpsellCarouselViewPager) {
    this.rootView = rootView;
    this.homeUpsellCarouselBackgroundImageView = homeUpsellCarouselBackgroundImageView;
    this.homeUpsellCarouselBottomView = homeUpsellCarouselBottomView;
    this.homeUpsellCarouselContainerView = homeUpsellCarouselContainerView;
    this.homeUpsellCarouselDismissButton = homeUpsellCarouselDismissButton;
    this.homeUpsellCarouselMinimalView = homeUpsellCarouselMinimalView;
    this.homeUpsellCarouselRootLayout = homeUpsellCarouselRootLayout;
    this.homeUpsellCarouselTabLayout = homeUpsellCarouselTabLayout;
    this.homeUpsellCarouselViewPager = homeUpsellCarouselViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeUpsellCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeUpsellCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the carousel root rather than
    // parent.
    View root = inflater.inflate(R.layout.home_upsell_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeUpsellCarouselViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_upsell_carousel_background_image_view;
      ImageView homeUpsellCarouselBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.home_upsell_carousel_bottom_view;
      View homeUpsellCarouselBottomView = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselBottomView == null) {
        break missingId;
      }

      id = R.id.home_upsell_carousel_container_view;
      ConstraintLayout homeUpsellCarouselContainerView = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselContainerView == null) {
        break missingId;
      }

      id = R.id.home_upsell_carousel_dismiss_button;
      ImageButton homeUpsellCarouselDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselDismissButton == null) {
        break missingId;
      }

      id = R.id.home_upsell_carousel_minimal_view;
      HomeUpsellCarouselMinimalView homeUpsellCarouselMinimalView = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselMinimalView == null) {
        break missingId;
      }

      // No lookup happens here and id is left unchanged, so this view can never be reported as
      // missing; a root that is not a ConstraintLayout throws ClassCastException on this cast,
      // before the remaining two lookups run.
      ConstraintLayout homeUpsellCarouselRootLayout = (ConstraintLayout) rootView;

      id = R.id.home_upsell_carousel_tab_layout;
      TabLayout homeUpsellCarouselTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselTabLayout == null) {
        break missingId;
      }

      id = R.id.home_upsell_carousel_view_pager;
      // ViewPager2 is looked up by ID like any plain view; bind does not connect it to the tab
      // layout, so any linking of the two happens outside this class.
      ViewPager2 homeUpsellCarouselViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeUpsellCarouselViewPager == null) {
        break missingId;
      }

      // rootView is cast a second time for the getRoot field, yielding the same instance already
      // stored in homeUpsellCarouselRootLayout.
      return new HomeUpsellCarouselViewBinding((ConstraintLayout) rootView,
          homeUpsellCarouselBackgroundImageView, homeUpsellCarouselBottomView,
          homeUpsellCarouselContainerView, homeUpsellCarouselDismissButton,
          homeUpsellCarouselMinimalView, homeUpsellCarouselRootLayout, homeUpsellCarouselTabLayout,
          homeUpsellCarouselViewPager);
    }
    // Only the seven looked-up IDs can reach this point; the root-layout field never does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
