/*
 * Binds the seconds_request_subscription_fragment layout, whose header is an included layout with
 * its own binding. bind looks up the header container and wraps it with
 * SecondsRequestSubscriptionsHeaderViewBinding.bind. It then resolves the progress spinner, the
 * RecyclerView and the project SearchView, in that order. The instance is built only when every
 * lookup succeeds; the first absent id ends the block and is reported in a NullPointerException.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.SearchView;

public final class SecondsRequestSubscriptionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view: the header's children are reached as headerView.doneButton and
   * headerView.title, and its root through headerView.getRoot().
   */
  @NonNull
  public final SecondsRequestSubscriptionsHeaderViewBinding headerView;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The project's own SearchView widget, not the framework class; the lookup result is cast to it
   * on assignment.
   */
  @NonNull
  public final SearchView searchView;

  private SecondsRequestSubscriptionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondsRequestSubscriptionsHeaderViewBinding headerView,
      @NonNull ProgressBar progressSpinner, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.progressSpinner = progressSpinner;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsRequestSubscriptionFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static SecondsRequestSubscriptionFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_request_subscription_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsRequestSubscriptionFragmentBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first view not found.
    int id;
    missingId: {
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header is bound before the spinner, list and search view are looked up. If the header
      // lacks done_button or title, the nested bind throws with that id and the later ids are
      // never checked. The nested bind also casts the header root to ConstraintLayout.
      SecondsRequestSubscriptionsHeaderViewBinding binding_headerView = SecondsRequestSubscriptionsHeaderViewBinding.bind(headerView);

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Passes the nested binding rather than the raw header view, so callers never need to bind
      // the header themselves.
      return new SecondsRequestSubscriptionFragmentBinding((ConstraintLayout) rootView,
          binding_headerView, progressSpinner, recyclerView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
