/*
 * Connects the plus_tour_activity layout to typed references for its ConstraintLayout root and
 * five descendants: a Button, an ImageButton, a TabLayout, a title text view and a ViewPager2. The
 * inflate overloads parse the layout and pass its root to bind. bind looks up each id in a fixed
 * order and builds the binding only when all five are present; otherwise it throws with the name
 * of the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

import com.google.android.material.tabs.TabLayout;

public final class PlusTourActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button plusTourCallToActionButton;

  @NonNull
  public final ImageButton plusTourCloseButton;

  @NonNull
  public final TabLayout plusTourTabLayout;

  @NonNull
  public final EmphasizedTextView plusTourTitle;

  @NonNull
  public final ViewPager2 plusTourViewPager;

  /**
   * Private, so only bind creates instances and every field holds a view it actually found. The
   * arguments must stay in field order.
   */
  private PlusTourActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button plusTourCallToActionButton, @NonNull ImageButton plusTourCloseButton,
      @NonNull TabLayout plusTourTabLayout, @NonNull EmphasizedTextView plusTourTitle,
      @NonNull ViewPager2 plusTourViewPager) {
    this.rootView = rootView;
    this.plusTourCallToActionButton = plusTourCallToActionButton;
    this.plusTourCloseButton = plusTourCloseButton;
    this.plusTourTabLayout = plusTourTabLayout;
    this.plusTourTitle = plusTourTitle;
    this.plusTourViewPager = plusTourViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusTourActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusTourActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root layout params suited to that container, while false leaves
    // attachment to the flag below and makes the call return the layout root.
    View root = inflater.inflate(R.layout.plus_tour_activity, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView would otherwise be
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusTourActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    // id is set before each lookup. So if the call-to-action button and close button are found but
    // plus_tour_tab_layout is not, id holds R.id.plus_tour_tab_layout at the break and the message
    // names it.
    missingId: {
      id = R.id.plus_tour_call_to_action_button;
      Button plusTourCallToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (plusTourCallToActionButton == null) {
        break missingId;
      }

      id = R.id.plus_tour_close_button;
      ImageButton plusTourCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (plusTourCloseButton == null) {
        break missingId;
      }

      id = R.id.plus_tour_tab_layout;
      TabLayout plusTourTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusTourTabLayout == null) {
        break missingId;
      }

      id = R.id.plus_tour_title;
      EmphasizedTextView plusTourTitle = ViewBindings.findChildViewById(rootView, id);
      if (plusTourTitle == null) {
        break missingId;
      }

      id = R.id.plus_tour_view_pager;
      ViewPager2 plusTourViewPager = ViewBindings.findChildViewById(rootView, id);
      if (plusTourViewPager == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new PlusTourActivityBinding((ConstraintLayout) rootView, plusTourCallToActionButton,
          plusTourCloseButton, plusTourTabLayout, plusTourTitle, plusTourViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
