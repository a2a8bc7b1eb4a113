/*
 * Binds the create-broadcast screen: a ConstraintLayout holding a ViewSwitcher, two header buttons
 * and two included pages that get their own binding objects. bind finds each child under the root.
 * For the two pages, it hands the found view to that page's own bind, so the page's children are
 * checked as part of building this binding. The result exposes the page bindings rather than raw
 * views, letting callers reach, for instance, the naming page's text field through
 * createBroadcastNamingPage.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class CreateBroadcastActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the included naming page, built from the child with id
   * create_broadcast_naming_page rather than held as a plain view.
   */
  @NonNull
  public final CreateBroadcastNamingPageBinding createBroadcastNamingPage;

  @NonNull
  public final CreateBroadcastStartPageBinding createBroadcastStartPage;

  @NonNull
  public final ViewSwitcher createBroadcastSwitcher;

  @NonNull
  public final Button headerCancelButton;

  @NonNull
  public final Button headerCreateButton;

  private CreateBroadcastActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CreateBroadcastNamingPageBinding createBroadcastNamingPage,
      @NonNull CreateBroadcastStartPageBinding createBroadcastStartPage,
      @NonNull ViewSwitcher createBroadcastSwitcher, @NonNull Button headerCancelButton,
      @NonNull Button headerCreateButton) {
    this.rootView = rootView;
    this.createBroadcastNamingPage = createBroadcastNamingPage;
    this.createBroadcastStartPage = createBroadcastStartPage;
    this.createBroadcastSwitcher = createBroadcastSwitcher;
    this.headerCancelButton = headerCancelButton;
    this.headerCreateButton = headerCreateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBroadcastActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBroadcastActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching waits for the check below. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.create_broadcast_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBroadcastActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.create_broadcast_naming_page;
      View createBroadcastNamingPage = ViewBindings.findChildViewById(rootView, id);
      if (createBroadcastNamingPage == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. A child missing inside the naming page
      // therefore throws from that page's bind with that child's id, and the start page, switcher
      // and buttons are not searched.
      CreateBroadcastNamingPageBinding binding_createBroadcastNamingPage = CreateBroadcastNamingPageBinding.bind(createBroadcastNamingPage);

      id = R.id.create_broadcast_start_page;
      View createBroadcastStartPage = ViewBindings.findChildViewById(rootView, id);
      if (createBroadcastStartPage == null) {
        break missingId;
      }
      // The same applies to the start page: all seven of its children must be present, or its own
      // bind throws before the switcher lookup.
      CreateBroadcastStartPageBinding binding_createBroadcastStartPage = CreateBroadcastStartPageBinding.bind(createBroadcastStartPage);

      id = R.id.create_broadcast_switcher;
      ViewSwitcher createBroadcastSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (createBroadcastSwitcher == null) {
        break missingId;
      }

      id = R.id.header_cancel_button;
      Button headerCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (headerCancelButton == null) {
        break missingId;
      }

      id = R.id.header_create_button;
      Button headerCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (headerCreateButton == null) {
        break missingId;
      }

      // Reached only when both pages are bound and all three direct lookups found their views.
      return new CreateBroadcastActivityBinding((ConstraintLayout) rootView,
          binding_createBroadcastNamingPage, binding_createBroadcastStartPage,
          createBroadcastSwitcher, headerCancelButton, headerCreateButton);
    }
    // Only the direct lookups reach this path. For example, a missing header_create_button leaves
    // id at that value, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
