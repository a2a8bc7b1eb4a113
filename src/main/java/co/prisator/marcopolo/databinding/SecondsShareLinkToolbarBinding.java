/*
 * Wraps the seconds_share_link_toolbar layout, holding its root ConstraintLayout and one required
 * TextView found by id. Both inflate overloads end in bind, which either builds the holder or
 * throws a NullPointerException naming the missing id.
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

public final class SecondsShareLinkToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondsShareLinkToolbarDone;

  private SecondsShareLinkToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView secondsShareLinkToolbarDone) {
    this.rootView = rootView;
    this.secondsShareLinkToolbarDone = secondsShareLinkToolbarDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsShareLinkToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsShareLinkToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params. It is added just below when
    // asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.seconds_share_link_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsShareLinkToolbarBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the done view's id is the only one that can reach the error message.
    missingId: {
      id = R.id.seconds_share_link_toolbar_done;
      TextView secondsShareLinkToolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkToolbarDone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new SecondsShareLinkToolbarBinding((ConstraintLayout) rootView,
          secondsShareLinkToolbarDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
