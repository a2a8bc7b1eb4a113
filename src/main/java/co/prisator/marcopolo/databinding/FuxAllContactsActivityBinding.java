/*
 * Binds the all-contacts screen: a ConstraintLayout root holding a toolbar with search and a
 * contacts list, both app-defined view types. inflate creates the view tree, and bind finds the
 * two children by id, throwing if either is missing, so a returned instance has both fields set.
 * Callers reach the toolbar and list through the public fields and the root through getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.fux.FuxAllContactsList;
import co.prisator.marcopolo.ui.screens.fux.FuxAllContactsToolbarWithSearch;

public final class FuxAllContactsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FuxAllContactsToolbarWithSearch fuxAllContactsActivityToolbar;

  @NonNull
  public final FuxAllContactsList fuxAllContactsActivityUserList;

  private FuxAllContactsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FuxAllContactsToolbarWithSearch fuxAllContactsActivityToolbar,
      @NonNull FuxAllContactsList fuxAllContactsActivityUserList) {
    this.rootView = rootView;
    this.fuxAllContactsActivityToolbar = fuxAllContactsActivityToolbar;
    this.fuxAllContactsActivityUserList = fuxAllContactsActivityUserList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxAllContactsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxAllContactsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fux_all_contacts_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxAllContactsActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.fux_all_contacts_activity_toolbar;
      // The found view is assigned as a FuxAllContactsToolbarWithSearch. If the layout gives this
      // id to a view of another type, the assignment throws ClassCastException.
      FuxAllContactsToolbarWithSearch fuxAllContactsActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsActivityToolbar == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_activity_user_list;
      FuxAllContactsList fuxAllContactsActivityUserList = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsActivityUserList == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast requires a ConstraintLayout root.
      return new FuxAllContactsActivityBinding((ConstraintLayout) rootView,
          fuxAllContactsActivityToolbar, fuxAllContactsActivityUserList);
    }
    // If the list is missing, id holds fux_all_contacts_activity_user_list, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
