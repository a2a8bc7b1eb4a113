/*
 * Resolves the views of a coordinator-layout screen: a fragment container, a Barrier and four
 * plain View fields, bottomSheetScrim plus three click scrims. bind finds each view by id in a
 * fixed order, stops at the first missing one and reports it by resource name. Otherwise it passes
 * all six views to the private constructor together with the root cast to CoordinatorLayout.
 * inflate builds the tree from the layout resource and hands its root to bind, attaching it to a
 * parent first when asked.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastVideoResponseContainerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so only View members such as setOnClickListener or setVisibility are
   * available without a cast.
   */
  @NonNull
  public final View backButtonClickScrim;

  @NonNull
  public final View bottomSheetScrim;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing itself; it is still looked up and
   * null-checked like any other child.
   */
  @NonNull
  public final Barrier clickScrimBarrier;

  @NonNull
  public final View helpClickScrim;

  @NonNull
  public final FragmentContainerView playerFragmentContainer;

  @NonNull
  public final View titleClickScrim;

  private BroadcastVideoResponseContainerBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View backButtonClickScrim, @NonNull View bottomSheetScrim,
      @NonNull Barrier clickScrimBarrier, @NonNull View helpClickScrim,
      @NonNull FragmentContainerView playerFragmentContainer, @NonNull View titleClickScrim) {
    this.rootView = rootView;
    this.backButtonClickScrim = backButtonClickScrim;
    this.bottomSheetScrim = bottomSheetScrim;
    this.clickScrimBarrier = clickScrimBarrier;
    this.helpClickScrim = helpClickScrim;
    this.playerFragmentContainer = playerFragmentContainer;
    this.titleClickScrim = titleClickScrim;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastVideoResponseContainerBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastVideoResponseContainerBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually gives the same result for
    // every caller, whether or not a parent was supplied.
    View root = inflater.inflate(R.layout.broadcast_video_response_container_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastVideoResponseContainerBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // The six lookups follow the constructor's parameter order. If both click_scrim_barrier and
    // help_click_scrim are absent, the block breaks at click_scrim_barrier and the message names
    // that id.
    missingId: {
      id = R.id.back_button_click_scrim;
      View backButtonClickScrim = ViewBindings.findChildViewById(rootView, id);
      if (backButtonClickScrim == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_scrim;
      View bottomSheetScrim = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScrim == null) {
        break missingId;
      }

      id = R.id.click_scrim_barrier;
      Barrier clickScrimBarrier = ViewBindings.findChildViewById(rootView, id);
      if (clickScrimBarrier == null) {
        break missingId;
      }

      id = R.id.help_click_scrim;
      View helpClickScrim = ViewBindings.findChildViewById(rootView, id);
      if (helpClickScrim == null) {
        break missingId;
      }

      id = R.id.player_fragment_container;
      // The result type comes from the assignment; a view with this id that is not a
      // FragmentContainerView fails here with ClassCastException, not with the missing-view error.
      FragmentContainerView playerFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentContainer == null) {
        break missingId;
      }

      id = R.id.title_click_scrim;
      View titleClickScrim = ViewBindings.findChildViewById(rootView, id);
      if (titleClickScrim == null) {
        break missingId;
      }

      return new BroadcastVideoResponseContainerBottomSheetBinding((CoordinatorLayout) rootView,
          backButtonClickScrim, bottomSheetScrim, clickScrimBarrier, helpClickScrim,
          playerFragmentContainer, titleClickScrim);
    }
    // Reached only through a break, because the successful path returns inside the block; id still
    // holds the resource id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
