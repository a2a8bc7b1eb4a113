/*
 * Binds the seconds_privacy_onboarding_prompt layout to typed fields for its arrow, button, close
 * button, container, text and title. Either inflate method expands the layout and passes its root
 * to bind. bind looks up six descendants by id in a fixed order and hands them, with the root cast
 * to ConstraintLayout, to the private constructor. Any missing id ends in a NullPointerException
 * that names it. Unlike the intro view binding, no public field here is the root itself; the
 * prompt container is found as a child.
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

public final class SecondsPrivacyOnboardingPromptBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView secondsOnboardingTopRightPromptArrow;

  @NonNull
  public final Button secondsPrivacyOnboardingPromptBtn;

  @NonNull
  public final ImageView secondsPrivacyOnboardingPromptCloseBtn;

  @NonNull
  public final ConstraintLayout secondsPrivacyOnboardingPromptContainer;

  @NonNull
  public final TextView secondsPrivacyOnboardingPromptText;

  @NonNull
  public final TextView secondsPrivacyOnboardingPromptTitle;

  /**
   * Private, so the only way to get an instance is through bind once all six views are found.
   */
  private SecondsPrivacyOnboardingPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView secondsOnboardingTopRightPromptArrow,
      @NonNull Button secondsPrivacyOnboardingPromptBtn,
      @NonNull ImageView secondsPrivacyOnboardingPromptCloseBtn,
      @NonNull ConstraintLayout secondsPrivacyOnboardingPromptContainer,
      @NonNull TextView secondsPrivacyOnboardingPromptText,
      @NonNull TextView secondsPrivacyOnboardingPromptTitle) {
    this.rootView = rootView;
    this.secondsOnboardingTopRightPromptArrow = secondsOnboardingTopRightPromptArrow;
    this.secondsPrivacyOnboardingPromptBtn = secondsPrivacyOnboardingPromptBtn;
    this.secondsPrivacyOnboardingPromptCloseBtn = secondsPrivacyOnboardingPromptCloseBtn;
    this.secondsPrivacyOnboardingPromptContainer = secondsPrivacyOnboardingPromptContainer;
    this.secondsPrivacyOnboardingPromptText = secondsPrivacyOnboardingPromptText;
    this.secondsPrivacyOnboardingPromptTitle = secondsPrivacyOnboardingPromptTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the returned root detached for the caller to add.
   */
  @NonNull
  public static SecondsPrivacyOnboardingPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsPrivacyOnboardingPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left false here and done by addView below, so bind receives the inflated
    // root even when a parent is given.
    View root = inflater.inflate(R.layout.seconds_privacy_onboarding_prompt, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsPrivacyOnboardingPromptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break leaves this block with id set to the view that was not found, skipping the return.
    missingId: {
      // The fixed order decides which id is reported; if both the arrow and the title are missing,
      // the arrow's id is reported because it is looked up first.
      id = R.id.seconds_onboarding_top_right_prompt_arrow;
      ImageView secondsOnboardingTopRightPromptArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondsOnboardingTopRightPromptArrow == null) {
        break missingId;
      }

      id = R.id.seconds_privacy_onboarding_prompt_btn;
      Button secondsPrivacyOnboardingPromptBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsPrivacyOnboardingPromptBtn == null) {
        break missingId;
      }

      id = R.id.seconds_privacy_onboarding_prompt_close_btn;
      ImageView secondsPrivacyOnboardingPromptCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsPrivacyOnboardingPromptCloseBtn == null) {
        break missingId;
      }

      id = R.id.seconds_privacy_onboarding_prompt_container;
      ConstraintLayout secondsPrivacyOnboardingPromptContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondsPrivacyOnboardingPromptContainer == null) {
        break missingId;
      }

      id = R.id.seconds_privacy_onboarding_prompt_text;
      TextView secondsPrivacyOnboardingPromptText = ViewBindings.findChildViewById(rootView, id);
      if (secondsPrivacyOnboardingPromptText == null) {
        break missingId;
      }

      id = R.id.seconds_privacy_onboarding_prompt_title;
      TextView secondsPrivacyOnboardingPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsPrivacyOnboardingPromptTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after all six lookups succeed, so a root of another type
      // still reports any missing id first and otherwise fails with a ClassCastException.
      return new SecondsPrivacyOnboardingPromptBinding((ConstraintLayout) rootView,
          secondsOnboardingTopRightPromptArrow, secondsPrivacyOnboardingPromptBtn,
          secondsPrivacyOnboardingPromptCloseBtn, secondsPrivacyOnboardingPromptContainer,
          secondsPrivacyOnboardingPromptText, secondsPrivacyOnboardingPromptTitle);
    }
    // The numeric id is turned into its resource name so the message says which required view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
