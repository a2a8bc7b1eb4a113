/*
 * Binds the added_to_family_plan_takeover_activity layout, whose ScrollView root contains a close
 * ImageButton, a MarcoPoloPlusButton, a header TextView and an EmphasizedTextView subheader.
 * inflate builds the tree, and bind resolves the four children by id in that order, returning the
 * binding only when all of them are found. The first absent id stops bind with a
 * NullPointerException carrying its resource name. getRoot returns the root typed as a ScrollView.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class AddedToFamilyPlanTakeoverActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton addedToFamilyPlanCloseButton;

  @NonNull
  public final MarcoPoloPlusButton addedToFamilyPlanGetStartedButton;

  @NonNull
  public final TextView addedToFamilyPlanHeaderTextView;

  @NonNull
  public final EmphasizedTextView addedToFamilyPlanSubheaderTextView;

  /**
   * Private, so the fields of custom widget types can only be filled from bind's checked lookups.
   */
  private AddedToFamilyPlanTakeoverActivityBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton addedToFamilyPlanCloseButton,
      @NonNull MarcoPoloPlusButton addedToFamilyPlanGetStartedButton,
      @NonNull TextView addedToFamilyPlanHeaderTextView,
      @NonNull EmphasizedTextView addedToFamilyPlanSubheaderTextView) {
    this.rootView = rootView;
    this.addedToFamilyPlanCloseButton = addedToFamilyPlanCloseButton;
    this.addedToFamilyPlanGetStartedButton = addedToFamilyPlanGetStartedButton;
    this.addedToFamilyPlanHeaderTextView = addedToFamilyPlanHeaderTextView;
    this.addedToFamilyPlanSubheaderTextView = addedToFamilyPlanSubheaderTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddedToFamilyPlanTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddedToFamilyPlanTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the ScrollView root as the returned view. Attachment
    // follows as a separate step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.added_to_family_plan_takeover_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddedToFamilyPlanTakeoverActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error below.
    int id;
    missingId: {
      id = R.id.added_to_family_plan_close_button;
      ImageButton addedToFamilyPlanCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (addedToFamilyPlanCloseButton == null) {
        break missingId;
      }

      id = R.id.added_to_family_plan_get_started_button;
      // findChildViewById is generic, so the view is cast to MarcoPoloPlusButton at this
      // assignment. A view with this id but of another class would throw ClassCastException here
      // rather than return null.
      MarcoPoloPlusButton addedToFamilyPlanGetStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (addedToFamilyPlanGetStartedButton == null) {
        break missingId;
      }

      id = R.id.added_to_family_plan_header_text_view;
      TextView addedToFamilyPlanHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (addedToFamilyPlanHeaderTextView == null) {
        break missingId;
      }

      id = R.id.added_to_family_plan_subheader_text_view;
      EmphasizedTextView addedToFamilyPlanSubheaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (addedToFamilyPlanSubheaderTextView == null) {
        break missingId;
      }

      // The ScrollView cast must match the layout's top element; any other root type throws
      // ClassCastException.
      return new AddedToFamilyPlanTakeoverActivityBinding((ScrollView) rootView,
          addedToFamilyPlanCloseButton, addedToFamilyPlanGetStartedButton,
          addedToFamilyPlanHeaderTextView, addedToFamilyPlanSubheaderTextView);
    }
    // Example: if only the subheader is missing, three lookups succeed and the message names
    // added_to_family_plan_subheader_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
