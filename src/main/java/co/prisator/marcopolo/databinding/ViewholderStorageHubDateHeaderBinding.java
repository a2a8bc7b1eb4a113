/*
 * Binds the storage hub date header layout, a ConstraintLayout root that holds a single TextView
 * for the date. Every inflate path ends in bind, which resolves that text view by id and either
 * returns the binding or throws, naming the missing id.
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

public final class ViewholderStorageHubDateHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextview;

  private ViewholderStorageHubDateHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTextview) {
    this.rootView = rootView;
    this.dateTextview = dateTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStorageHubDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStorageHubDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent, which is what
    // bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.viewholder_storage_hub_date_header, parent, false);
    // A true attachToParent with a null parent fails on this call, so the two must be given
    // together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderStorageHubDateHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so a missing view can be named in the error.
    int id;
    // There is only one lookup, so whenever the throw is reached, id holds date_textview.
    missingId: {
      id = R.id.date_textview;
      TextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ViewholderStorageHubDateHeaderBinding((ConstraintLayout) rootView, dateTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
