/*
 * Binds the views of an onboarding empty-state layout to public fields. These are close, settings
 * and learn-more controls, a main button, a header and subtext, and the root ConstraintLayout
 * itself. Either inflate overload builds the tree and calls bind. bind resolves six children by id
 * in a fixed order and throws with the name of the first absent one. The seventh field is not
 * searched for, because it is the root view cast to ConstraintLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsOnboardingEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView secondsIntroOnboardingCloseBtn;

  /**
   * The learn-more control is a TextView, while close and settings are ImageViews, so text styling
   * applies only to this one.
   */
  @NonNull
  public final TextView secondsIntroOnboardingLearnMoreBtn;

  @NonNull
  public final ImageView secondsIntroOnboardingSettingsBtn;

  @NonNull
  public final Button secondsOnboardingEmptyButton;

  @NonNull
  public final TextView secondsOnboardingEmptyHeader;

  @NonNull
  public final TextView secondsOnboardingEmptySubtext;

  /**
   * Holds the same object as rootView and getRoot, not a nested child, since bind fills it from
   * the root by a cast.
   */
  @NonNull
  public final ConstraintLayout secondsRecorderViewOnboardingEmptyView;

  /**
   * Private, so a binding only exists after bind has found all six children.
   */
  private SecondsOnboardingEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView secondsIntroOnboardingCloseBtn,
      @NonNull TextView secondsIntroOnboardingLearnMoreBtn,
      @NonNull ImageView secondsIntroOnboardingSettingsBtn,
      @NonNull Button secondsOnboardingEmptyButton, @NonNull TextView secondsOnboardingEmptyHeader,
      @NonNull TextView secondsOnboardingEmptySubtext,
      @NonNull ConstraintLayout secondsRecorderViewOnboardingEmptyView) {
    this.rootView = rootView;
    this.secondsIntroOnboardingCloseBtn = secondsIntroOnboardingCloseBtn;
    this.secondsIntroOnboardingLearnMoreBtn = secondsIntroOnboardingLearnMoreBtn;
    this.secondsIntroOnboardingSettingsBtn = secondsIntroOnboardingSettingsBtn;
    this.secondsOnboardingEmptyButton = secondsOnboardingEmptyButton;
    this.secondsOnboardingEmptyHeader = secondsOnboardingEmptyHeader;
    this.secondsOnboardingEmptySubtext = secondsOnboardingEmptySubtext;
    this.secondsRecorderViewOnboardingEmptyView = secondsRecorderViewOnboardingEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsOnboardingEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent layout params and stays detached until the caller adds getRoot
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsOnboardingEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachment follows only when attachToParent is true,
    // and then parent must be non-null for addView.
    View root = inflater.inflate(R.layout.seconds_onboarding_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsOnboardingEmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id first, so a break exits with the id of the view that was not
    // found. If both the header and the subtext are missing, the four earlier lookups pass and the
    // header id is the one reported, since it is checked first.
    missingId: {
      id = R.id.seconds_intro_onboarding_close_btn;
      ImageView secondsIntroOnboardingCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsIntroOnboardingCloseBtn == null) {
        break missingId;
      }

      id = R.id.seconds_intro_onboarding_learn_more_btn;
      TextView secondsIntroOnboardingLearnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsIntroOnboardingLearnMoreBtn == null) {
        break missingId;
      }

      id = R.id.seconds_intro_onboarding_settings_btn;
      ImageView secondsIntroOnboardingSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsIntroOnboardingSettingsBtn == null) {
        break missingId;
      }

      id = R.id.seconds_onboarding_empty_button;
      Button secondsOnboardingEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (secondsOnboardingEmptyButton == null) {
        break missingId;
      }

      id = R.id.seconds_onboarding_empty_header;
      TextView secondsOnboardingEmptyHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondsOnboardingEmptyHeader == null) {
        break missingId;
      }

      id = R.id.seconds_onboarding_empty_subtext;
      TextView secondsOnboardingEmptySubtext = ViewBindings.findChildViewById(rootView, id);
      if (secondsOnboardingEmptySubtext == null) {
        break missingId;
      }

      // The cast runs only after all six children are found; a layout whose root is not a
      // ConstraintLayout throws ClassCastException here instead of a missing-view error.
      ConstraintLayout secondsRecorderViewOnboardingEmptyView = (ConstraintLayout) rootView;

      // The root is passed twice, once as rootView and once as the field for the whole view, so
      // both refer to one ConstraintLayout.
      return new SecondsOnboardingEmptyViewBinding((ConstraintLayout) rootView,
          secondsIntroOnboardingCloseBtn, secondsIntroOnboardingLearnMoreBtn,
          secondsIntroOnboardingSettingsBtn, secondsOnboardingEmptyButton,
          secondsOnboardingEmptyHeader, secondsOnboardingEmptySubtext,
          secondsRecorderViewOnboardingEmptyView);
    }
    // The numeric id left by the failed step becomes a full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
