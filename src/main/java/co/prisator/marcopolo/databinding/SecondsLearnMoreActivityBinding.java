/*
 * Binds the learn-more screen layout to typed fields: a background image, a close button, a
 * guideline, a header background view, a scroll view, title and subtitle texts and a try-it
 * button, all under a ConstraintLayout root. inflate builds the tree, and bind resolves all eight
 * children by ID in field order. The first absent child stops the lookup and throws a
 * NullPointerException naming it, so a binding is created only when every child was found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsLearnMoreActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView secondsLearnMoreBackgroundImage;

  @NonNull
  public final ImageButton secondsLearnMoreClose;

  /**
   * Guideline is a ConstraintLayout helper view; even so, binding requires it to exist under the
   * root with this ID.
   */
  @NonNull
  public final Guideline secondsLearnMoreGuideline;

  /**
   * Declared as plain View, so the lookup accepts any view class carrying this ID.
   */
  @NonNull
  public final View secondsLearnMoreHeaderBackground;

  @NonNull
  public final ScrollView secondsLearnMoreScrollView;

  @NonNull
  public final TextView secondsLearnMoreSubtitle;

  @NonNull
  public final TextView secondsLearnMoreTitle;

  @NonNull
  public final Button secondsLearnMoreTryItBtn;

  private SecondsLearnMoreActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView secondsLearnMoreBackgroundImage,
      @NonNull ImageButton secondsLearnMoreClose, @NonNull Guideline secondsLearnMoreGuideline,
      @NonNull View secondsLearnMoreHeaderBackground, @NonNull ScrollView secondsLearnMoreScrollView,
      @NonNull TextView secondsLearnMoreSubtitle, @NonNull TextView secondsLearnMoreTitle,
      @NonNull Button secondsLearnMoreTryItBtn) {
    this.rootView = rootView;
    this.secondsLearnMoreBackgroundImage = secondsLearnMoreBackgroundImage;
    this.secondsLearnMoreClose = secondsLearnMoreClose;
    this.secondsLearnMoreGuideline = secondsLearnMoreGuideline;
    this.secondsLearnMoreHeaderBackground = secondsLearnMoreHeaderBackground;
    this.secondsLearnMoreScrollView = secondsLearnMoreScrollView;
    this.secondsLearnMoreSubtitle = secondsLearnMoreSubtitle;
    this.secondsLearnMoreTitle = secondsLearnMoreTitle;
    this.secondsLearnMoreTryItBtn = secondsLearnMoreTryItBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsLearnMoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsLearnMoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent for layout parameters but told not to attach; when
    // attachToParent is true, the addView below attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.seconds_learn_more_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsLearnMoreActivityBinding bind(@NonNull View rootView) {
    // Track the ID being looked up so a missing view can be reported by name.
    int id;
    // With eight lookups, a break reports only the first gap. If subtitle and title are both
    // missing, id holds seconds_learn_more_subtitle because the subtitle is checked first.
    missingId: {
      id = R.id.seconds_learn_more_background_image;
      ImageView secondsLearnMoreBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (secondsLearnMoreBackgroundImage == null) {
        break missingId;
      }

      id = R.id.seconds_learn_more_close;
      ImageButton secondsLearnMoreClose = ViewBindings.findChildViewById(rootView, id);
      if (secondsLearnMoreClose == null) {
        break missingId;
      }

      id = R.id.seconds_learn_more_guideline;
      // The generic lookup casts to Guideline at this assignment, so a view of another class with
      // this ID throws ClassCastException instead of the missing-view error.
      Guideline secondsLearnMoreGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondsLearnMoreGuideline == null) {
        break missingId;
      }

      id = R.id.seconds_learn_more_header_background;
      View secondsLearnMoreHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (secondsLearnMoreHeaderBackground == null) {
        break missingId;
      }

      id = R.id.seconds_learn_more_scroll_view;
      ScrollView secondsLearnMoreScrollView = ViewBindings.findChildViewById(rootView, id);
      if (secondsLearnMoreScrollView == null) {
        break missingId;
      }

      id = R.id.seconds_learn_more_subtitle;
      TextView secondsLearnMoreSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsLearnMoreSubtitle == null) {
        break missingId;
      }

      id = R.id.seconds_learn_more_title;
      TextView secondsLearnMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsLearnMoreTitle == null) {
        break missingId;
      }

      id = R.id.seconds_learn_more_try_it_btn;
      Button secondsLearnMoreTryItBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsLearnMoreTryItBtn == null) {
        break missingId;
      }

      // The root cast comes after all eight lookups, so a missing child is reported first; a root
      // that is not a ConstraintLayout then throws ClassCastException.
      return new SecondsLearnMoreActivityBinding((ConstraintLayout) rootView,
          secondsLearnMoreBackgroundImage, secondsLearnMoreClose, secondsLearnMoreGuideline,
          secondsLearnMoreHeaderBackground, secondsLearnMoreScrollView, secondsLearnMoreSubtitle,
          secondsLearnMoreTitle, secondsLearnMoreTryItBtn);
    }
    // The numeric id is turned into its resource name, so the exception names the view, for
    // example id/seconds_learn_more_try_it_btn when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
