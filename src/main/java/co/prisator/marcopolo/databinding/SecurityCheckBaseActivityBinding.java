/*
 * Holds typed references to the views of the security_check_base_activity layout: a keyboard view,
 * a progress bar with its text, a toolbar and a fragment container, all under a ConstraintLayout
 * root. The inflate overloads inflate the layout, may attach it to a parent, and pass the root to
 * bind, which resolves the five children by id in order. bind returns a binding only when all five
 * are found and otherwise throws naming the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecurityCheckBaseActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View keyboard;

  @NonNull
  public final ProgressBar securityCheckBaseProgress;

  @NonNull
  public final TextView securityCheckBaseProgressText;

  @NonNull
  public final Toolbar securityCheckBaseToolbar;

  /**
   * Declared as FragmentContainerView, so the view with this id must be of that class; another
   * type fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final FragmentContainerView securityCheckFragmentContainer;

  private SecurityCheckBaseActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View keyboard, @NonNull ProgressBar securityCheckBaseProgress,
      @NonNull TextView securityCheckBaseProgressText, @NonNull Toolbar securityCheckBaseToolbar,
      @NonNull FragmentContainerView securityCheckFragmentContainer) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.securityCheckBaseProgress = securityCheckBaseProgress;
    this.securityCheckBaseProgressText = securityCheckBaseProgressText;
    this.securityCheckBaseToolbar = securityCheckBaseToolbar;
    this.securityCheckFragmentContainer = securityCheckFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so nothing is attached and the root's layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckBaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself, which bind requires;
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.security_check_base_activity, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckBaseActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The order here sets which id is reported: keyboard, progress, progress text, toolbar,
      // fragment container. A root lacking both the toolbar and the container reports
      // security_check_base_toolbar.
      id = R.id.keyboard;
      View keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.security_check_base_progress;
      ProgressBar securityCheckBaseProgress = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBaseProgress == null) {
        break missingId;
      }

      id = R.id.security_check_base_progress_text;
      TextView securityCheckBaseProgressText = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBaseProgressText == null) {
        break missingId;
      }

      id = R.id.security_check_base_toolbar;
      Toolbar securityCheckBaseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBaseToolbar == null) {
        break missingId;
      }

      id = R.id.security_check_fragment_container;
      FragmentContainerView securityCheckFragmentContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (securityCheckFragmentContainer == null) {
        break missingId;
      }

      // All five references are non-null by this point; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new SecurityCheckBaseActivityBinding((ConstraintLayout) rootView, keyboard,
          securityCheckBaseProgress, securityCheckBaseProgressText, securityCheckBaseToolbar,
          securityCheckFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
