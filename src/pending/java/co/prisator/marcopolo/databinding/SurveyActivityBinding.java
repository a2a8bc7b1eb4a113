/*
 * Binds the survey screen layout to typed fields for a close button, a SurveyView and a text view.
 * The inflate overloads build the view tree and hand its root to bind, which also accepts an
 * existing root. bind finds the three children by id in order. It throws a NullPointerException
 * naming the first one missing, so a returned binding always has all three set.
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
import co.prisator.marcopolo.ui.growth.survey.SurveyView;

public final class SurveyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final SurveyView surveyView;

  @NonNull
  public final TextView tellUsMore;

  /**
   * Private, so instances only come from bind after its null checks.
   */
  private SurveyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull SurveyView surveyView,
      @NonNull TextView tellUsMore) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.surveyView = surveyView;
    this.tellUsMore = tellUsMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to addView below, so root stays the layout's own root.
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.survey_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The close button is checked first. If it is missing, id stays at R.id.close_button and the
      // other two lookups are skipped.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.survey_view;
      SurveyView surveyView = ViewBindings.findChildViewById(rootView, id);
      if (surveyView == null) {
        break missingId;
      }

      id = R.id.tell_us_more;
      TextView tellUsMore = ViewBindings.findChildViewById(rootView, id);
      if (tellUsMore == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed.
      return new SurveyActivityBinding((ConstraintLayout) rootView, closeButton, surveyView,
          tellUsMore);
    }
    // id holds the failed lookup, which is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
