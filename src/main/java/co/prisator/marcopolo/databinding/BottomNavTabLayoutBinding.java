/*
 * Wraps an inflated bottom_nav_tab_layout tree, holding its ConstraintLayout root plus the badge
 * text, icon and simple badge views found inside it. Both inflate overloads end in bind. bind
 * looks up every child once by id and either returns a binding with all fields set or throws, so
 * callers never get a binding with a null field. The parent passed to inflate only supplies layout
 * params, unless attachToParent also asks for the view to be added to it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BottomNavTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tabBadge;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final View tabSimpleBadge;

  private BottomNavTabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tabBadge,
      @NonNull ImageView tabIcon, @NonNull View tabSimpleBadge) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabIcon = tabIcon;
    this.tabSimpleBadge = tabSimpleBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, so bind always receives the ConstraintLayout. The explicit addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.bottom_nav_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavTabLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tab_badge;
      TextView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_simple_badge;
      View tabSimpleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabSimpleBadge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout, even after
      // every child was found.
      return new BottomNavTabLayoutBinding((ConstraintLayout) rootView, tabBadge, tabIcon,
          tabSimpleBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
