/*
 * Binds the marco_polo_plus_button layout, a ConstraintLayout containing a text view and an
 * upgrade icon. The inflate overloads hand the created view to bind, which resolves both children
 * by ID and throws a NullPointerException naming the first one missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class MarcoPoloPlusButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it from the root itself rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout plusButtonRootLayout;

  @NonNull
  public final TextView plusButtonTextView;

  @NonNull
  public final ImageView plusButtonUpgradeIcon;

  private MarcoPoloPlusButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout plusButtonRootLayout, @NonNull TextView plusButtonTextView,
      @NonNull ImageView plusButtonUpgradeIcon) {
    this.rootView = rootView;
    this.plusButtonRootLayout = plusButtonRootLayout;
    this.plusButtonTextView = plusButtonTextView;
    this.plusButtonUpgradeIcon = plusButtonUpgradeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarcoPoloPlusButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarcoPoloPlusButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.marco_polo_plus_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarcoPoloPlusButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The root doubles as the root-layout field, so no ID is searched for it, and a root that is
      // not a ConstraintLayout throws ClassCastException before any lookup.
      ConstraintLayout plusButtonRootLayout = (ConstraintLayout) rootView;

      // If this text view is absent the break leaves id at R.id.plus_button_text_view, and the
      // icon is never looked up.
      id = R.id.plus_button_text_view;
      TextView plusButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusButtonTextView == null) {
        break missingId;
      }

      id = R.id.plus_button_upgrade_icon;
      ImageView plusButtonUpgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusButtonUpgradeIcon == null) {
        break missingId;
      }

      return new MarcoPoloPlusButtonBinding((ConstraintLayout) rootView, plusButtonRootLayout,
          plusButtonTextView, plusButtonUpgradeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
