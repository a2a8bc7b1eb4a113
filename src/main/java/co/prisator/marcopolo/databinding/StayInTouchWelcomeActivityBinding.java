/*
 * Binds the stay-in-touch welcome layout to typed references: a button, a description text and the
 * ConstraintLayout root. inflate builds the view tree and then calls bind. bind looks up the
 * button first, then the text. Either one missing stops the lookup and throws an exception naming
 * that id. Nothing else is checked.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StayInTouchWelcomeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button stayInTouchWelcomeActivityButton;

  @NonNull
  public final TextView stayInTouchWelcomeActivityDescriptionText;

  /**
   * The same object as rootView, so changes made through this field and through getRoot() affect
   * one view.
   */
  @NonNull
  public final ConstraintLayout stayInTouchWelcomeActivityRootLayout;

  /**
   * Private, so every instance comes from bind with both children already found.
   */
  private StayInTouchWelcomeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button stayInTouchWelcomeActivityButton,
      @NonNull TextView stayInTouchWelcomeActivityDescriptionText,
      @NonNull ConstraintLayout stayInTouchWelcomeActivityRootLayout) {
    this.rootView = rootView;
    this.stayInTouchWelcomeActivityButton = stayInTouchWelcomeActivityButton;
    this.stayInTouchWelcomeActivityDescriptionText = stayInTouchWelcomeActivityDescriptionText;
    this.stayInTouchWelcomeActivityRootLayout = stayInTouchWelcomeActivityRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StayInTouchWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StayInTouchWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root and uses parent only for layout params; the
    // view is attached by hand below.
    View root = inflater.inflate(R.layout.stay_in_touch_welcome_activity, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StayInTouchWelcomeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup lets the exception after the block report exactly which
      // lookup returned null.
      id = R.id.stay_in_touch_welcome_activity_button;
      Button stayInTouchWelcomeActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchWelcomeActivityButton == null) {
        break missingId;
      }

      id = R.id.stay_in_touch_welcome_activity_description_text;
      TextView stayInTouchWelcomeActivityDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (stayInTouchWelcomeActivityDescriptionText == null) {
        break missingId;
      }

      // The root view doubles as the root layout
      ConstraintLayout stayInTouchWelcomeActivityRootLayout = (ConstraintLayout) rootView;

      // Throws a ClassCastException if the root is not a ConstraintLayout; the cast is evaluated
      // again here for the rootView argument.
      return new StayInTouchWelcomeActivityBinding((ConstraintLayout) rootView,
          stayInTouchWelcomeActivityButton, stayInTouchWelcomeActivityDescriptionText,
          stayInTouchWelcomeActivityRootLayout);
    }
    // Runs only after a break, with id still set to the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
