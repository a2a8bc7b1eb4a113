/*
 * Binds the homescreen_list_header layout to its title and action TextViews under a
 * ConstraintLayout root. inflate creates the tree and passes the root to bind, which looks up both
 * text views and returns a holder, or throws naming the first one missing.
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

public final class HomescreenListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView homescreenListHeaderActionText;

  @NonNull
  public final TextView homescreenListHeaderTitleText;

  /**
   * Reached only from bind, once both text views are found.
   */
  private HomescreenListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView homescreenListHeaderActionText,
      @NonNull TextView homescreenListHeaderTitleText) {
    this.rootView = rootView;
    this.homescreenListHeaderActionText = homescreenListHeaderActionText;
    this.homescreenListHeaderTitleText = homescreenListHeaderTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomescreenListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomescreenListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homescreen_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomescreenListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run action text first, then title text, so if both are absent the message names
    // homescreen_list_header_action_text.
    missingId: {
      id = R.id.homescreen_list_header_action_text;
      TextView homescreenListHeaderActionText = ViewBindings.findChildViewById(rootView, id);
      if (homescreenListHeaderActionText == null) {
        break missingId;
      }

      id = R.id.homescreen_list_header_title_text;
      TextView homescreenListHeaderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (homescreenListHeaderTitleText == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root of the bound view is not a ConstraintLayout.
      return new HomescreenListHeaderBinding((ConstraintLayout) rootView, homescreenListHeaderActionText, homescreenListHeaderTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException keeps bind from ever returning a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
