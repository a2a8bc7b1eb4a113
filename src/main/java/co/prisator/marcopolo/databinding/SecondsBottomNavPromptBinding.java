/*
 * Binds the seconds_bottom_nav_prompt layout, a ConstraintLayout with a single required prompt
 * TextView. The inflate overloads inflate the layout, may add it to a parent, and pass the root to
 * bind. bind either returns a binding holding the root and that text view or throws a
 * NullPointerException naming the missing id.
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

public final class SecondsBottomNavPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondsBottomNavPromptText;

  private SecondsBottomNavPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView secondsBottomNavPromptText) {
    this.rootView = rootView;
    this.secondsBottomNavPromptText = secondsBottomNavPromptText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsBottomNavPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsBottomNavPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it happens through addView below, so passing
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.seconds_bottom_nav_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsBottomNavPromptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int missingId;
    missingId: {
      TextView secondsBottomNavPromptText = ViewBindings.findChildViewById(rootView, R.id.seconds_bottom_nav_prompt_text);
      if (secondsBottomNavPromptText == null) {
        missingId = R.id.seconds_bottom_nav_prompt_text;
        break missingId;
      }
      // The root is cast to ConstraintLayout only after the child is found, so a root of another
      // type throws ClassCastException here.
      return new SecondsBottomNavPromptBinding((ConstraintLayout) rootView,
          secondsBottomNavPromptText);
    }
    // The message joins the fixed prefix with the resource name, for example ending in
    // id/seconds_bottom_nav_prompt_text.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
