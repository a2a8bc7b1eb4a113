/*
 * Holds typed references to the views of the section_header_view layout: a divider, an action text
 * view and a title text view under a ConstraintLayout root. The inflate overloads inflate the
 * layout, may attach it to a parent, and delegate to bind. bind resolves the three children by id
 * in order and throws naming the first one that is absent. The root itself is exposed a second
 * time as the rootLayout field.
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

public final class SectionHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView headerActionText;

  @NonNull
  public final TextView headerTitleText;

  /**
   * Same object as the one returned by getRoot; bind assigns both from the single rootView
   * argument.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private SectionHeaderViewBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView headerActionText, @NonNull TextView headerTitleText,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerActionText = headerActionText;
    this.headerTitleText = headerTitleText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout root instead of the parent; a
    // true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.section_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_action_text;
      TextView headerActionText = ViewBindings.findChildViewById(rootView, id);
      if (headerActionText == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      TextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      // rootLayout is taken from the root itself rather than looked up, so it can never be the
      // missing id; only divider, header_action_text and header_title_text can trigger the
      // exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new SectionHeaderViewBinding((ConstraintLayout) rootView, divider, headerActionText,
          headerTitleText, rootLayout);
    }
    // If divider is present but header_action_text is not, id still holds header_action_text here
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
