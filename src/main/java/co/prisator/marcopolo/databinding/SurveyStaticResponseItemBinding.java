/*
 * Binds the static survey response item layout and exposes a border image, a nested container, a
 * checkbox and a text view. The inflate overloads produce the root view and pass it to bind. bind
 * resolves the four children in a fixed order and throws, naming the first absent ID, before any
 * binding exists. A returned binding therefore always holds four non-null views.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SurveyStaticResponseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView borderImageView;

  /**
   * A ConstraintLayout found beneath the root, so it is a descendant distinct from rootView, which
   * is the layout's top view.
   */
  @NonNull
  public final ConstraintLayout nestedContainer;

  @NonNull
  public final CheckBox responseCheckbox;

  @NonNull
  public final TextView responseText;

  private SurveyStaticResponseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView borderImageView, @NonNull ConstraintLayout nestedContainer,
      @NonNull CheckBox responseCheckbox, @NonNull TextView responseText) {
    this.rootView = rootView;
    this.borderImageView = borderImageView;
    this.nestedContainer = nestedContainer;
    this.responseCheckbox = responseCheckbox;
    this.responseText = responseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyStaticResponseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view only on request; attachToParent true with a null parent
   * fails when addView is called.
   */
  @NonNull
  public static SurveyStaticResponseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_static_response_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyStaticResponseItemBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides the error text: border_image_view, nested_container,
    // response_checkbox, then response_text. For example, with only the checkbox and text missing,
    // the message names response_checkbox.
    missingId: {
      id = R.id.border_image_view;
      ImageView borderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (borderImageView == null) {
        break missingId;
      }

      id = R.id.nested_container;
      ConstraintLayout nestedContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
          id);
      if (nestedContainer == null) {
        break missingId;
      }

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

      // The root cast fails with ClassCastException unless the top view is a ConstraintLayout, and
      // it runs only after all four lookups succeed.
      return new SurveyStaticResponseItemBinding((ConstraintLayout) rootView, borderImageView,
          nestedContainer, responseCheckbox, responseText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
