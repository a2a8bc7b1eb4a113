/*
 * Wraps the seconds_sharing_model_contact_activity layout, holding its root ConstraintLayout, a
 * RecyclerView and a ToolbarWithActionText. The inflate overloads build the tree and pass it to
 * bind. bind finds both children by id and throws a NullPointerException naming the first one that
 * is missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public final class SecondsSharingModelContactActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the recycler_view id. The sharing-model contact view binding looks up this id and the
   * toolbar id as well, but in its own layout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarWithActionText secondsSharingModelContactToolbar;

  private SecondsSharingModelContactActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull ToolbarWithActionText secondsSharingModelContactToolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.secondsSharingModelContactToolbar = secondsSharingModelContactToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsSharingModelContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSharingModelContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. Attaching is done below only on request, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.seconds_sharing_model_contact_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsSharingModelContactActivityBinding bind(@NonNull View rootView) {
    int id;
    // If the recycler view is missing, id still holds recycler_view and the toolbar is never
    // looked up. If only the toolbar is missing, id holds seconds_sharing_model_contact_toolbar.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_model_contact_toolbar;
      ToolbarWithActionText secondsSharingModelContactToolbar = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingModelContactToolbar == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new SecondsSharingModelContactActivityBinding((ConstraintLayout) rootView,
          recyclerView, secondsSharingModelContactToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
