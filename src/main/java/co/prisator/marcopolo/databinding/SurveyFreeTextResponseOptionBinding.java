/*
 * Binds the free-text survey response option layout, whose one required child is an EditText.
 * Inflation passes the new root to bind, which finds the child beneath it and wraps both views, or
 * throws naming the missing ID.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SurveyFreeTextResponseOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.free_text beneath the root; findChildViewById searches the root's children,
   * not the root itself.
   */
  @NonNull
  public final EditText freeText;

  private SurveyFreeTextResponseOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText freeText) {
    this.rootView = rootView;
    this.freeText = freeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout's root layout params are not resolved against any container and
   * the result stays detached.
   */
  @NonNull
  public static SurveyFreeTextResponseOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyFreeTextResponseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_free_text_response_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyFreeTextResponseOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.free_text;
      // The cast throws ClassCastException if the view found under this ID is not an EditText.
      EditText freeText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      return new SurveyFreeTextResponseOptionBinding((ConstraintLayout) rootView, freeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
