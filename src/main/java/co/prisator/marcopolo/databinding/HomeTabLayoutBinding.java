/*
 * Binds R.layout.home_tab_layout, a ConstraintLayout root holding two TextViews found by id.
 * inflate loads the layout and delegates to bind, which returns a binding only if both tab_badge
 * and tab_text exist under the root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class HomeTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView here, while HomeTabLayoutV2ReskinBinding binds the same R.id.tab_badge as an
   * ImageView; the type depends on which layout the root was inflated from.
   */
  @NonNull
  public final TextView tabBadge;

  @NonNull
  public final TextView tabText;

  private HomeTabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tabBadge,
      @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below so that bind receives the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.home_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // tab_badge is checked first, so a root lacking both ids reports tab_badge.
      id = R.id.tab_badge;
      TextView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The root is cast last, after both children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new HomeTabLayoutBinding((ConstraintLayout) rootView, tabBadge, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
