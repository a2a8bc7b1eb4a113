/*
 * Binds simple_header_view_holder, a ConstraintLayout with a divider, an action text and a title
 * text, to the fields of an object. bind finds all three by ID and throws at the first one it
 * cannot find. So holders of a binding can use every field without null checks.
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

public final class SimpleHeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView headerActionText;

  @NonNull
  public final TextView headerTitleText;

  private SimpleHeaderViewHolderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView headerActionText, @NonNull TextView headerTitleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerActionText = headerActionText;
    this.headerTitleText = headerTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout parameters from the parent but is not attached by the inflater; the
    // addView below does that on request.
    View root = inflater.inflate(R.layout.simple_header_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleHeaderViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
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

      // The root view must be a ConstraintLayout, or this cast throws.
      return new SimpleHeaderViewHolderBinding((ConstraintLayout) rootView, divider,
          headerActionText, headerTitleText);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message.
    // If header_action_text alone were absent, it would be the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
