/*
 * Binds the home_fragment resource: a CoordinatorLayout root holding the app bar, a ViewPager2 and
 * two tooltip containers. The app bar is bound through HomeFragmentAppBarLayoutBinding, so this
 * binding succeeds only when that nested binding succeeds too. inflate leads to bind, and bind
 * either returns a fully populated instance or throws.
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

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a single view, giving access to every app bar child resolved
   * during bind.
   */
  @NonNull
  public final HomeFragmentAppBarLayoutBinding appbarLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FrameLayout tooltipBottomContainerLayout;

  @NonNull
  public final LinearLayout tooltipTopContainerLayout;

  private HomeFragmentBinding(@NonNull CoordinatorLayout rootView,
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
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand, so the returned view is the inflated
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.appbarLayout;
      // Found as a plain View, because it is handed to the nested bind instead of being stored
      // directly.
      View appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }
      // Runs before pager is looked up. A missing nested child makes the nested bind throw and
      // name its own absent ID. A root of the wrong type makes its cast fail, even if pager is
      // also absent.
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

      // The CoordinatorLayout cast runs only here. A root of another type passes every lookup and
      // then fails with ClassCastException.
      return new HomeFragmentBinding((CoordinatorLayout) rootView, binding_appbarLayout, pager,
          tooltipBottomContainerLayout, tooltipTopContainerLayout);
    }
    // id names the top-level lookup that broke out. Errors from the nested bind never reach this
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
