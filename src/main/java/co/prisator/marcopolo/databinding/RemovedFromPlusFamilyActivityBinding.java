/*
 * Wraps the R.layout.removed_from_plus_family_activity view tree in typed references to its root
 * ConstraintLayout and four required children. Both inflate overloads build the tree and pass it
 * to bind. bind looks up each child by id in a fixed order and builds the instance only when all
 * four exist; otherwise it throws, naming the first absent id. The private constructor sets every
 * field once, so a binding always describes one tree.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class RemovedFromPlusFamilyActivityBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout and handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView removedFromPlusFamilyDescription;

  @NonNull
  public final ImageButton removedFromPlusFamilyDismissButton;

  @NonNull
  public final EmphasizedTextView removedFromPlusFamilyTitle;

  @NonNull
  public final MarcoPoloPlusButton removedFromPlusFamilyUpgradeButton;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * returned non-null.
   */
  private RemovedFromPlusFamilyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView removedFromPlusFamilyDescription,
      @NonNull ImageButton removedFromPlusFamilyDismissButton,
      @NonNull EmphasizedTextView removedFromPlusFamilyTitle,
      @NonNull MarcoPoloPlusButton removedFromPlusFamilyUpgradeButton) {
    this.rootView = rootView;
    this.removedFromPlusFamilyDescription = removedFromPlusFamilyDescription;
    this.removedFromPlusFamilyDismissButton = removedFromPlusFamilyDismissButton;
    this.removedFromPlusFamilyTitle = removedFromPlusFamilyTitle;
    this.removedFromPlusFamilyUpgradeButton = removedFromPlusFamilyUpgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no LayoutParams derived from a parent until it is
   * added to one.
   */
  @NonNull
  public static RemovedFromPlusFamilyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the parent only supplies LayoutParams
   * and the root itself reaches bind; addView then attaches it. A true attachToParent needs a
   * non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static RemovedFromPlusFamilyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.removed_from_plus_family_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemovedFromPlusFamilyActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.removed_from_plus_family_description;
      TextView removedFromPlusFamilyDescription = ViewBindings.findChildViewById(rootView, id);
      if (removedFromPlusFamilyDescription == null) {
        break missingId;
      }

      id = R.id.removed_from_plus_family_dismiss_button;
      ImageButton removedFromPlusFamilyDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (removedFromPlusFamilyDismissButton == null) {
        break missingId;
      }

      id = R.id.removed_from_plus_family_title;
      EmphasizedTextView removedFromPlusFamilyTitle = ViewBindings.findChildViewById(rootView, id);
      if (removedFromPlusFamilyTitle == null) {
        break missingId;
      }

      id = R.id.removed_from_plus_family_upgrade_button;
      MarcoPoloPlusButton removedFromPlusFamilyUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (removedFromPlusFamilyUpgradeButton == null) {
        break missingId;
      }

      // This cast runs only after all four children are found and throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new RemovedFromPlusFamilyActivityBinding((ConstraintLayout) rootView,
          removedFromPlusFamilyDescription, removedFromPlusFamilyDismissButton,
          removedFromPlusFamilyTitle, removedFromPlusFamilyUpgradeButton);
    }
    // Reached only through a break, so id still holds the failed lookup. For example, a missing
    // dismiss button leaves id = R.id.removed_from_plus_family_dismiss_button, and the message
    // ends with that id's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
