/*
 * Binds the broadcast header layout, a ConstraintLayout holding a title and a subtitle TextView.
 * Both inflate overloads hand the new root to `bind`, which finds the two children by id and fails
 * with NullPointerException naming the first id it cannot find.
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

public final class BroadcastHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView broadcastHeaderSubtitle;

  @NonNull
  public final TextView broadcastHeaderTitle;

  private BroadcastHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView broadcastHeaderSubtitle, @NonNull TextView broadcastHeaderTitle) {
    this.rootView = rootView;
    this.broadcastHeaderSubtitle = broadcastHeaderSubtitle;
    this.broadcastHeaderTitle = broadcastHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding to it happens separately, and
    // requires a non-null parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.broadcast_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The subtitle is checked before the title, so when both are absent the message names
    // `broadcast_header_subtitle`.
    missingId: {
      id = R.id.broadcast_header_subtitle;
      TextView broadcastHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (broadcastHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.broadcast_header_title;
      TextView broadcastHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (broadcastHeaderTitle == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of the wrong type surfaces
      // as ClassCastException, not as a missing view.
      return new BroadcastHeaderBinding((ConstraintLayout) rootView, broadcastHeaderSubtitle,
          broadcastHeaderTitle);
    }
    // `id` still holds the id whose lookup returned null, and its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
