/*
 * Gives typed access to the single title TextView of the
 * seconds_show_hidden_subscription_header_item layout under a ConstraintLayout root; inflate
 * inflates the layout and bind looks up the title, building the binding only if it is present.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsShowHiddenSubscriptionHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondsShowHiddenAlbumsHeaderTitle;

  private SecondsShowHiddenSubscriptionHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView secondsShowHiddenAlbumsHeaderTitle) {
    this.rootView = rootView;
    this.secondsShowHiddenAlbumsHeaderTitle = secondsShowHiddenAlbumsHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsShowHiddenSubscriptionHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsShowHiddenSubscriptionHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; a true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.seconds_show_hidden_subscription_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsShowHiddenSubscriptionHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title's id is seconds_show_hidden_albums_header_title, which says albums while the
      // layout's name says subscription; the lookup uses this id exactly.
      id = R.id.seconds_show_hidden_albums_header_title;
      TextView secondsShowHiddenAlbumsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsShowHiddenAlbumsHeaderTitle == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if the layout root is not a ConstraintLayout.
      return new SecondsShowHiddenSubscriptionHeaderItemBinding((ConstraintLayout) rootView,
          secondsShowHiddenAlbumsHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
