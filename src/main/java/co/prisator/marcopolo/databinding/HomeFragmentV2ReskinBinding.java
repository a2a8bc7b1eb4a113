/*
 * Binds the home_fragment_v2_reskin resource: a CoordinatorLayout root holding the app bar, a
 * ViewPager2 and two tooltip containers. The app bar is bound through
 * HomeFragmentAppBarLayoutV2ReskinBinding, so its ten required children must exist too, but
 * toolbarTitle is not required. inflate leads to bind, and bind returns a complete instance or
 * throws for the first absent view.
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

public final class HomeFragmentV2ReskinBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding for the reskinned app bar. Its fields lack toolbarTitle, so callers cannot
   * reach that view through it.
   */
  @NonNull
  public final HomeFragmentAppBarLayoutV2ReskinBinding appbarLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FrameLayout tooltipBottomContainerLayout;

  @NonNull
  public final LinearLayout tooltipTopContainerLayout;

  private HomeFragmentV2ReskinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull HomeFragmentAppBarLayoutV2ReskinBinding appbarLayout, @NonNull ViewPager2 pager,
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
  public static HomeFragmentV2ReskinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentV2ReskinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root itself is returned and then added
    // manually. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_fragment_v2_reskin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentV2ReskinBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.appbarLayout;
      // Kept as a plain View and passed to the nested bind, which checks its type and children.
      View appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }
      // Binding the app bar first means a missing app bar child is reported by the nested bind's
      // own exception before pager or either tooltip container is checked.
      HomeFragmentAppBarLayoutV2ReskinBinding binding_appbarLayout = HomeFragmentAppBarLayoutV2ReskinBinding.bind(appbarLayout);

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

      // The root is cast to CoordinatorLayout only here, after all lookups. A root of another type
      // fails with ClassCastException at this point.
      return new HomeFragmentV2ReskinBinding((CoordinatorLayout) rootView, binding_appbarLayout,
          pager, tooltipBottomContainerLayout, tooltipTopContainerLayout);
    }
    // id holds the top-level ID that broke out. For example, if only tooltipTopContainerLayout is
    // absent, the app bar, pager and bottom container pass and the message names
    // tooltipTopContainerLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
