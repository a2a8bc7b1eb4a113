/*
 * Holds references to the home_fragment_v2 layout's pager, two tooltip containers and app bar,
 * built once by bind from an inflated or existing root. The app bar differs from the rest: its
 * view is found and then handed to HomeFragmentAppBarLayoutBinding.bind, so the field is a nested
 * binding rather than a view. getRoot returns the CoordinatorLayout at the top.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.prisator.marcopolo.R;

public final class HomeFragmentV2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the app bar; its views are reached through this object, not through
   * findViewById on the root.
   */
  @NonNull
  public final HomeFragmentAppBarLayoutBinding appbarLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FrameLayout tooltipBottomContainerLayout;

  @NonNull
  public final LinearLayout tooltipTopContainerLayout;

  private HomeFragmentV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull HomeFragmentAppBarLayoutBinding appbarLayout, @NonNull ViewPager2 pager,
      @NonNull FrameLayout tooltipBottomContainerLayout,
      @NonNull LinearLayout tooltipTopContainerLayout) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.pager = pager;
    this.tooltipBottomContainerLayout = tooltipBottomContainerLayout;
    this.tooltipTopContainerLayout = tooltipTopContainerLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout's own root for bind while still borrowing
    // parent's layout params; the manual addView does the attaching, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.home_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentV2Binding bind(@NonNull View rootView) {
    // Leaving the labeled block reports the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.appbarLayout;
      View appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }
      // Runs only once the appbar view is known to exist; pager and both tooltip containers are
      // looked up after this nested bind returns.
      HomeFragmentAppBarLayoutBinding binding_appbarLayout = HomeFragmentAppBarLayoutBinding.bind(appbarLayout);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tooltipBottomContainerLayout;
      FrameLayout tooltipBottomContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBottomContainerLayout == null) {
        break missingId;
      }

      id = R.id.tooltipTopContainerLayout;
      LinearLayout tooltipTopContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTopContainerLayout == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with ClassCastException, after all
      // children were found.
      return new HomeFragmentV2Binding((CoordinatorLayout) rootView, binding_appbarLayout, pager,
          tooltipBottomContainerLayout, tooltipTopContainerLayout);
    }
    // id holds the lookup that failed; for a missing pager the message ends with id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
