/*
 * Binds the suggested_contacts_stacked_cell layout, a LinearLayout root holding one
 * SuggestedContactsStackedRecyclerView. inflate creates the cell and passes it to bind, which
 * finds that single child by id and throws with its resource name if it is absent; otherwise the
 * instance holds both views for the caller.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactsStackedRecyclerView;

public final class SuggestedContactsStackedCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuggestedContactsStackedRecyclerView stackedSuggestedContactsView;

  private SuggestedContactsStackedCellBinding(@NonNull LinearLayout rootView,
      @NonNull SuggestedContactsStackedRecyclerView stackedSuggestedContactsView) {
    this.rootView = rootView;
    this.stackedSuggestedContactsView = stackedSuggestedContactsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedContactsStackedCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedContactsStackedCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached; addView below attaches it only when attachToParent is true, and parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.suggested_contacts_stacked_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedContactsStackedCellBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, this label has one exit: when the throw below runs, id can only
    // hold R.id.stackedSuggestedContactsView.
    missingId: {
      id = R.id.stackedSuggestedContactsView;
      SuggestedContactsStackedRecyclerView stackedSuggestedContactsView = ViewBindings.findChildViewById(rootView, id);
      if (stackedSuggestedContactsView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new SuggestedContactsStackedCellBinding((LinearLayout) rootView,
          stackedSuggestedContactsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
