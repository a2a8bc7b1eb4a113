/*
 * Binds the recoupling screen layout, a toolbar and a fragment container, to typed fields. inflate
 * makes the tree detached, attaches it on request, and passes the root to bind. bind looks up both
 * children by id and throws a NullPointerException naming the first one missing; otherwise it
 * returns a holder with the root cast to LinearLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AccountRecouplingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView accountRecouplingFragmentContainer;

  /**
   * Typed as the AndroidX Toolbar, so a view of any other class with this id fails the cast on
   * assignment in bind.
   */
  @NonNull
  public final Toolbar accountRecouplingToolbar;

  private AccountRecouplingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView accountRecouplingFragmentContainer,
      @NonNull Toolbar accountRecouplingToolbar) {
    this.rootView = rootView;
    this.accountRecouplingFragmentContainer = accountRecouplingFragmentContainer;
    this.accountRecouplingToolbar = accountRecouplingToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecouplingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecouplingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root; parent is required when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.account_recoupling_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecouplingActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break keeps id at the lookup that failed; a missing toolbar, for example, reports
    // account_recoupling_toolbar after the container lookup passed.
    missingId: {
      id = R.id.account_recoupling_fragment_container;
      FragmentContainerView accountRecouplingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountRecouplingFragmentContainer == null) {
        break missingId;
      }

      id = R.id.account_recoupling_toolbar;
      Toolbar accountRecouplingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accountRecouplingToolbar == null) {
        break missingId;
      }

      return new AccountRecouplingActivityBinding((LinearLayout) rootView,
          accountRecouplingFragmentContainer, accountRecouplingToolbar);
    }
    // Maps the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
