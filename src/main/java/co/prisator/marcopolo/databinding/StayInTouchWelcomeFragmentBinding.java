/*
 * Binds the stay_in_touch_welcome_fragment layout: a button, a TabLayout and a ViewPager2 inside a
 * ConstraintLayout root. inflate builds the tree and forwards its root to bind, which looks up the
 * three children by id and throws, naming the first one that is absent, or else returns an
 * instance whose public fields are all non-null.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.prisator.marcopolo.R;

import com.google.android.material.tabs.TabLayout;

public final class StayInTouchWelcomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button stayInTouchWelcomeFragmentButton;

  /**
   * The same object as the private root, published under its layout id so callers can reach it as
   * a named field.
   */
  @NonNull
  public final ConstraintLayout stayInTouchWelcomeFragmentRootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private StayInTouchWelcomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button stayInTouchWelcomeFragmentButton,
      @NonNull ConstraintLayout stayInTouchWelcomeFragmentRootLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.stayInTouchWelcomeFragmentButton = stayInTouchWelcomeFragmentButton;
    this.stayInTouchWelcomeFragmentRootLayout = stayInTouchWelcomeFragmentRootLayout;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StayInTouchWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StayInTouchWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the root joins parent only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.stay_in_touch_welcome_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StayInTouchWelcomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, with id set before each one so the exception below names the
    // view that was missing.
    missingId: {
      id = R.id.stay_in_touch_welcome_fragment_button;
      Button stayInTouchWelcomeFragmentButton = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchWelcomeFragmentButton == null) {
        break missingId;
      }

      // Needs no lookup and no null check, since this id belongs to the root itself; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout stayInTouchWelcomeFragmentRootLayout = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new StayInTouchWelcomeFragmentBinding((ConstraintLayout) rootView,
          stayInTouchWelcomeFragmentButton, stayInTouchWelcomeFragmentRootLayout, tabLayout,
          viewPager2);
    }
    // Example: with no tabLayout in the tree, id is R.id.tabLayout here and the message ends with
    // id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
