/*
 * Binds test_scrolling_widget_layout, whose views are inflated straight into a parent supplied by
 * the caller rather than under a root of their own. inflate attaches them and then binds the
 * parent. As a result, getRoot returns that parent, and the fast-scroller image, its layout and
 * the year layout are looked up among the parent's descendants.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class TestScrollingWidgetLayoutBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was passed to bind; no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView fastScroller;

  @NonNull
  public final LinearLayout fastScrollerLayout;

  @NonNull
  public final LinearLayout scrollerYearLayout;

  private TestScrollingWidgetLayoutBinding(@NonNull View rootView,
      @NonNull ImageView fastScroller, @NonNull LinearLayout fastScrollerLayout,
      @NonNull LinearLayout scrollerYearLayout) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.fastScrollerLayout = fastScrollerLayout;
    this.scrollerYearLayout = scrollerYearLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TestScrollingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit run-time check, since the @NonNull annotation alone does not stop a null and
    // this layout is only inflated into a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the parent; this class offers no
    // overload that leaves them detached.
    inflater.inflate(R.layout.test_scrolling_widget_layout, parent);
    // bind searches the parent itself, not a separate layout root.
    return bind(parent);
  }

  @NonNull
  public static TestScrollingWidgetLayoutBinding bind(@NonNull View rootView) {
    // Holds the id under lookup for the error message.
    int id;
    missingId: {
      id = R.id.fast_scroller;
      ImageView fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.fast_scroller_layout;
      LinearLayout fastScrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerLayout == null) {
        break missingId;
      }

      id = R.id.scroller_year_layout;
      LinearLayout scrollerYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollerYearLayout == null) {
        break missingId;
      }

      return new TestScrollingWidgetLayoutBinding(rootView, fastScroller, fastScrollerLayout,
          scrollerYearLayout);
    }
    // Reached only when one of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
