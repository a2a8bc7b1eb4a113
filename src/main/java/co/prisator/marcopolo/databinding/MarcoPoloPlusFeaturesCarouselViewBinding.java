/*
 * Binds the marco_polo_plus_features_carousel_view layout, a ConstraintLayout holding a material
 * TabLayout and a ViewPager2. Both inflate overloads funnel into bind, which finds the two
 * children by ID, tab layout first, and raises a NullPointerException naming whichever ID is
 * missing first; it returns a binding only when both are present.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.prisator.marcopolo.R;

import com.google.android.material.tabs.TabLayout;

public final class MarcoPoloPlusFeaturesCarouselViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up before the pager, so when both are absent the error names the tab layout's ID.
   */
  @NonNull
  public final TabLayout plusFeaturesCarouselTabLayout;

  @NonNull
  public final ViewPager2 plusFeaturesCarouselViewPager;

  private MarcoPoloPlusFeaturesCarouselViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout plusFeaturesCarouselTabLayout,
      @NonNull ViewPager2 plusFeaturesCarouselViewPager) {
    this.rootView = rootView;
    this.plusFeaturesCarouselTabLayout = plusFeaturesCarouselTabLayout;
    this.plusFeaturesCarouselViewPager = plusFeaturesCarouselViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarcoPoloPlusFeaturesCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarcoPoloPlusFeaturesCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given but attachToRoot false, the inflater only uses parent to build layout
    // params; the optional addView after it attaches the view, requiring a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.marco_polo_plus_features_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarcoPoloPlusFeaturesCarouselViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.plus_features_carousel_tab_layout;
      TabLayout plusFeaturesCarouselTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusFeaturesCarouselTabLayout == null) {
        break missingId;
      }

      id = R.id.plus_features_carousel_view_pager;
      ViewPager2 plusFeaturesCarouselViewPager = ViewBindings.findChildViewById(rootView, id);
      if (plusFeaturesCarouselViewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root type fails this cast even though
      // both children were found.
      return new MarcoPoloPlusFeaturesCarouselViewBinding((ConstraintLayout) rootView,
          plusFeaturesCarouselTabLayout, plusFeaturesCarouselViewPager);
    }
    // getResourceName yields a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
