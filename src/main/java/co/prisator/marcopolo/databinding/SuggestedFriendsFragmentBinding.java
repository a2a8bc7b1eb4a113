/*
 * Binds suggested_friends_fragment: a FrameLayout root with a RecyclerView and a NestedScrollView,
 * plus an included empty-state layout exposed as its own nested binding instead of as a plain
 * view. bind resolves the scroll view, the included layout and the recycler view in that order,
 * and hands the included part to SuggestedFriendsEmptyLayoutBinding.bind.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SuggestedFriendsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView emptyScrollView;

  /**
   * Nested binding for the include; its own fields give access to the empty state's image, texts
   * and invite layouts.
   */
  @NonNull
  public final SuggestedFriendsEmptyLayoutBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private SuggestedFriendsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView emptyScrollView, @NonNull SuggestedFriendsEmptyLayoutBinding emptyView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyScrollView = emptyScrollView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedFriendsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedFriendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suggested_friends_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedFriendsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyScrollView;
      NestedScrollView emptyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (emptyScrollView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // Looked up as a plain View because it is only handed on to the nested binding.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // A failure inside the nested bind throws its own NullPointerException naming the missing
      // inner view and leaves this method without reaching the throw below; the nested cast also
      // needs the found view to be a ConstraintLayout.
      SuggestedFriendsEmptyLayoutBinding binding_emptyView = SuggestedFriendsEmptyLayoutBinding.bind(emptyView);

      // Checked last, so a missing recycler view is reported only when the two earlier lookups and
      // the nested bind have succeeded.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SuggestedFriendsFragmentBinding((FrameLayout) rootView, emptyScrollView,
          binding_emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
