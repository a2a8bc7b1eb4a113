/*
 * Binds a current user item whose ConstraintLayout root holds an add button, top and bottom scrim
 * views, a SecondThumbnailView, a placeholder ImageView and a text view. The inflate overloads
 * inflate seconds_current_user_item, may attach it, and call bind. bind finds all six children or
 * throws a NullPointerException naming the first one missing, so callers never receive a binding
 * with a null field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView;

public final class SecondsCurrentUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addNewSecondBtn;

  @NonNull
  public final View bottomScrim;

  @NonNull
  public final SecondThumbnailView secondsThumb;

  @NonNull
  public final ImageView secondsThumbPlaceholder;

  @NonNull
  public final View topScrim;

  @NonNull
  public final TextView yourSecondsText;

  private SecondsCurrentUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addNewSecondBtn, @NonNull View bottomScrim,
      @NonNull SecondThumbnailView secondsThumb, @NonNull ImageView secondsThumbPlaceholder,
      @NonNull View topScrim, @NonNull TextView yourSecondsText) {
    this.rootView = rootView;
    this.addNewSecondBtn = addNewSecondBtn;
    this.bottomScrim = bottomScrim;
    this.secondsThumb = secondsThumb;
    this.secondsThumbPlaceholder = secondsThumbPlaceholder;
    this.topScrim = topScrim;
    this.yourSecondsText = yourSecondsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsCurrentUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsCurrentUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The real attach is the addView call below,
    // which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.seconds_current_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsCurrentUserItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int missingId;
    missingId: {
      // Lookups run in declaration order: add button, bottom scrim, thumbnail, placeholder, top
      // scrim, then text. The first gap in that order decides the reported id.
      ImageButton addNewSecondBtn = ViewBindings.findChildViewById(rootView, R.id.add_new_second_btn);
      if (addNewSecondBtn == null) {
        missingId = R.id.add_new_second_btn;
        break missingId;
      }
      View bottomScrim = ViewBindings.findChildViewById(rootView, R.id.bottom_scrim);
      if (bottomScrim == null) {
        missingId = R.id.bottom_scrim;
        break missingId;
      }
      // The lookup's result type is taken from the variable, so a view with this id that is not a
      // SecondThumbnailView throws ClassCastException at this assignment.
      SecondThumbnailView secondsThumb = ViewBindings.findChildViewById(rootView, R.id.seconds_thumb);
      if (secondsThumb == null) {
        missingId = R.id.seconds_thumb;
        break missingId;
      }
      ImageView secondsThumbPlaceholder = ViewBindings.findChildViewById(rootView, R.id.seconds_thumb_placeholder);
      if (secondsThumbPlaceholder == null) {
        missingId = R.id.seconds_thumb_placeholder;
        break missingId;
      }
      View topScrim = ViewBindings.findChildViewById(rootView, R.id.top_scrim);
      if (topScrim == null) {
        missingId = R.id.top_scrim;
        break missingId;
      }
      // With every other child present but no text view, the exception names id/your_seconds_text.
      TextView yourSecondsText = ViewBindings.findChildViewById(rootView, R.id.your_seconds_text);
      if (yourSecondsText == null) {
        missingId = R.id.your_seconds_text;
        break missingId;
      }
      // The root is cast to ConstraintLayout only after all six lookups succeed.
      return new SecondsCurrentUserItemBinding((ConstraintLayout) rootView, addNewSecondBtn,
          bottomScrim, secondsThumb, secondsThumbPlaceholder, topScrim, yourSecondsText);
    }
    // The int id is turned back into its resource name so the message is readable, for example
    // ending in id/top_scrim when only the top scrim is missing.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
