/*
 * Gives typed access to the seconds share-link activity layout: a LinearLayout root holding a
 * toolbar and a FragmentContainerView. inflate creates the layout and passes it to bind. bind
 * finds both children by id or throws a NullPointerException naming the missing one.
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

public final class SecondsShareLinkActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The FragmentContainerView into which the activity's fragment is placed.
   */
  @NonNull
  public final FragmentContainerView secondsShareLinkFragmentContainer;

  @NonNull
  public final Toolbar secondsShareLinkToolbar;

  /**
   * Private, so every instance comes from bind with both children already checked for null.
   */
  private SecondsShareLinkActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView secondsShareLinkFragmentContainer,
      @NonNull Toolbar secondsShareLinkToolbar) {
    this.rootView = rootView;
    this.secondsShareLinkFragmentContainer = secondsShareLinkFragmentContainer;
    this.secondsShareLinkToolbar = secondsShareLinkToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsShareLinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false produce a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsShareLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the new LinearLayout rather than the parent.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.seconds_share_link_activity, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsShareLinkActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A null lookup breaks out to the error code with id still holding the failing value.
    missingId: {
      id = R.id.seconds_share_link_fragment_container;
      FragmentContainerView secondsShareLinkFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkFragmentContainer == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_toolbar;
      Toolbar secondsShareLinkToolbar = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkToolbar == null) {
        break missingId;
      }

      // No view here is taken from the root itself, so the LinearLayout cast happens only now. A
      // root of another type passes both lookups and then throws ClassCastException.
      return new SecondsShareLinkActivityBinding((LinearLayout) rootView,
          secondsShareLinkFragmentContainer, secondsShareLinkToolbar);
    }
    // getResourceName turns the failing id into its readable package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
