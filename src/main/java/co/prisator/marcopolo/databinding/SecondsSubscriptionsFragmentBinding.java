/*
 * Binds the subscriptions screen layout: a progress spinner, a header and a
 * SecondsSubscriptionRecyclerView, found by id under a ConstraintLayout root. The header is not
 * kept as a plain view. It is wrapped in its own SecondsSubscriptionsHeaderViewBinding, so callers
 * reach its buttons through subscriptionsHeaderView. bind checks the spinner, then the header,
 * then the list, and throws a NullPointerException naming the first one missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionRecyclerView;

public final class SecondsSubscriptionsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressSpinner;

  /**
   * A nested binding whose getRoot is the header view inside this layout. It is built during bind,
   * so the header's own required views are checked at the same time.
   */
  @NonNull
  public final SecondsSubscriptionsHeaderViewBinding subscriptionsHeaderView;

  @NonNull
  public final SecondsSubscriptionRecyclerView subscriptionsView;

  private SecondsSubscriptionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressSpinner,
      @NonNull SecondsSubscriptionsHeaderViewBinding subscriptionsHeaderView,
      @NonNull SecondsSubscriptionRecyclerView subscriptionsView) {
    this.rootView = rootView;
    this.progressSpinner = progressSpinner;
    this.subscriptionsHeaderView = subscriptionsHeaderView;
    this.subscriptionsView = subscriptionsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsSubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached. Attaching happens by hand
    // below, so bind always gets this layout's root.
    View root = inflater.inflate(R.layout.seconds_subscriptions_fragment, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsSubscriptionsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.subscriptions_header_view;
      View subscriptionsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsHeaderView == null) {
        break missingId;
      }
      // If the header lacks add_button or close_button, the nested bind throws its own
      // NullPointerException naming that id. The exception leaves this method straight away,
      // before subscriptions_view is looked up. The header view must also be a ConstraintLayout
      // for the nested cast.
      SecondsSubscriptionsHeaderViewBinding binding_subscriptionsHeaderView = SecondsSubscriptionsHeaderViewBinding.bind(subscriptionsHeaderView);

      id = R.id.subscriptions_view;
      SecondsSubscriptionRecyclerView subscriptionsView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SecondsSubscriptionsFragmentBinding((ConstraintLayout) rootView, progressSpinner,
          binding_subscriptionsHeaderView, subscriptionsView);
    }
    // The message carries the full resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
