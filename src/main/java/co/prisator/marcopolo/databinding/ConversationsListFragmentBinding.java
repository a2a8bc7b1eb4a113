/*
 * Binds the conversations_list_fragment layout: a ConstraintLayout root, exposed twice, plus a
 * RecyclerView, a FrameLayout and a FragmentContainerView found by id. inflate creates the tree
 * and hands it to bind. bind checks each child and then either builds the binding through the
 * private constructor or throws a NullPointerException naming the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ConversationsListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it by cast, so no id lookup can fail for it.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout searchBarTooltipContainer;

  /**
   * Only the container view is held here; any fragment placed in it is managed outside this
   * binding.
   */
  @NonNull
  public final FragmentContainerView whatToWatchFragmentContainer;

  private ConversationsListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout searchBarTooltipContainer,
      @NonNull FragmentContainerView whatToWatchFragmentContainer) {
    this.rootView = rootView;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.searchBarTooltipContainer = searchBarTooltipContainer;
    this.whatToWatchFragmentContainer = whatToWatchFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is the layout root bind expects;
    // attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.conversations_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationsListFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The cast comes first and sets no id, so a root of another type ends in ClassCastException
      // rather than the missing-view message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBarTooltipContainer;
      FrameLayout searchBarTooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarTooltipContainer == null) {
        break missingId;
      }

      id = R.id.what_to_watch_fragment_container;
      FragmentContainerView whatToWatchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (whatToWatchFragmentContainer == null) {
        break missingId;
      }

      return new ConversationsListFragmentBinding((ConstraintLayout) rootView, layout, recyclerView,
          searchBarTooltipContainer, whatToWatchFragmentContainer);
    }
    // If recycler_view is absent, the message ends in id/recycler_view and the two later ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
