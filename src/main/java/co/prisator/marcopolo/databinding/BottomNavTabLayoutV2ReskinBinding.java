/*
 * Gives typed access to the views of a bottom-navigation tab layout: a badge text, an icon and a
 * simple badge. Both inflate overloads build the view tree and pass it to bind, which checks each
 * required child and wraps them in an immutable binding.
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

public final class BottomNavTabLayoutV2ReskinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tabBadge;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final View tabSimpleBadge;

  private BottomNavTabLayoutV2ReskinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tabBadge, @NonNull ImageView tabIcon, @NonNull View tabSimpleBadge) {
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
  public static BottomNavTabLayoutV2ReskinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavTabLayoutV2ReskinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can use the parent's layout
    // parameters. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_nav_tab_layout_v2_reskin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavTabLayoutV2ReskinBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block to the error path. Because id always holds the
    // last id looked up, the message names the first absent view in lookup order.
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

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new BottomNavTabLayoutV2ReskinBinding((ConstraintLayout) rootView, tabBadge, tabIcon,
          tabSimpleBadge);
    }
    // Reached only through a break. getResourceName turns the numeric id into its qualified
    // resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
