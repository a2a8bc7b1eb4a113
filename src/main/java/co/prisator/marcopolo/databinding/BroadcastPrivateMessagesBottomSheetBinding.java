/*
 * Binds the broadcast_private_messages_bottom_sheet layout: a CoordinatorLayout root holding three
 * plain View scrims, a Barrier and a RecyclerView, all required. inflate creates the tree and
 * passes the root to bind. bind looks up the five ids in a fixed order and either builds the
 * binding through the private constructor or throws for the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastPrivateMessagesBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View backButtonClickScrim;

  /**
   * A layout helper, yet bind treats it as required like the views around it.
   */
  @NonNull
  public final Barrier clickScrimBarrier;

  @NonNull
  public final View helpClickScrim;

  /**
   * Bound as found; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View titleClickScrim;

  private BroadcastPrivateMessagesBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View backButtonClickScrim, @NonNull Barrier clickScrimBarrier,
      @NonNull View helpClickScrim, @NonNull RecyclerView recyclerView,
      @NonNull View titleClickScrim) {
    this.rootView = rootView;
    this.backButtonClickScrim = backButtonClickScrim;
    this.clickScrimBarrier = clickScrimBarrier;
    this.helpClickScrim = helpClickScrim;
    this.recyclerView = recyclerView;
    this.titleClickScrim = titleClickScrim;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastPrivateMessagesBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastPrivateMessagesBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's own root, which bind then
    // casts to CoordinatorLayout.
    View root = inflater.inflate(R.layout.broadcast_private_messages_bottom_sheet, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastPrivateMessagesBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_button_click_scrim;
      View backButtonClickScrim = ViewBindings.findChildViewById(rootView, id);
      if (backButtonClickScrim == null) {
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_click_scrim;
      View titleClickScrim = ViewBindings.findChildViewById(rootView, id);
      if (titleClickScrim == null) {
        break missingId;
      }

      return new BroadcastPrivateMessagesBottomSheetBinding((CoordinatorLayout) rootView,
          backButtonClickScrim, clickScrimBarrier, helpClickScrim, recyclerView, titleClickScrim);
    }
    // Example: with back_button_click_scrim present but click_scrim_barrier absent, the block is
    // left at the second lookup, so id is R.id.click_scrim_barrier and the three later lookups are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
