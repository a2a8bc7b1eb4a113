/*
 * Wraps the inflated survey checkbox option layout and gives typed access to its checkbox and text
 * view. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each required child and returns a binding holding them, or throws naming the first ID it could
 * not find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SurveyCheckboxResponseOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox responseCheckbox;

  @NonNull
  public final TextView responseText;

  /**
   * Private, so instances come only from bind after every child has been found, and the final
   * fields never change afterwards.
   */
  private SurveyCheckboxResponseOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox responseCheckbox, @NonNull TextView responseText) {
    this.rootView = rootView;
    this.responseCheckbox = responseCheckbox;
    this.responseText = responseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyCheckboxResponseOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and adds the view itself afterwards, so parent only
   * supplies layout params unless attaching is requested; attaching with a null parent fails at
   * addView.
   */
  @NonNull
  public static SurveyCheckboxResponseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_checkbox_response_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyCheckboxResponseOptionBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the missing view; if both
    // children are absent the message names response_checkbox, which is checked first.
    int id;
    missingId: {
      id = R.id.response_checkbox;
      CheckBox responseCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (responseCheckbox == null) {
        break missingId;
      }

      id = R.id.response_text;
      TextView responseText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (responseText == null) {
        break missingId;
      }

      return new SurveyCheckboxResponseOptionBinding((ConstraintLayout) rootView, responseCheckbox,
          responseText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
