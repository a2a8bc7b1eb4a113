/*
 * Gives typed access to the views of the seconds_onboarding_prompt layout: a ConstraintLayout root
 * holding three arrow ImageViews and one TextView. Both inflate overloads build the layout and
 * pass the new root to bind, and bind can also be called on an existing view tree. bind constructs
 * the binding only after all four child lookups succeed, so a returned instance never holds a null
 * view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsOnboardingPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView secondsOnboardingCenterPromptArrow;

  @NonNull
  public final ImageView secondsOnboardingLeftPromptArrow;

  @NonNull
  public final TextView secondsOnboardingPromptText;

  @NonNull
  public final ImageView secondsOnboardingTopLeftPromptArrow;

  private SecondsOnboardingPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView secondsOnboardingCenterPromptArrow,
      @NonNull ImageView secondsOnboardingLeftPromptArrow,
      @NonNull TextView secondsOnboardingPromptText,
      @NonNull ImageView secondsOnboardingTopLeftPromptArrow) {
    this.rootView = rootView;
    this.secondsOnboardingCenterPromptArrow = secondsOnboardingCenterPromptArrow;
    this.secondsOnboardingLeftPromptArrow = secondsOnboardingLeftPromptArrow;
    this.secondsOnboardingPromptText = secondsOnboardingPromptText;
    this.secondsOnboardingTopLeftPromptArrow = secondsOnboardingTopLeftPromptArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsOnboardingPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsOnboardingPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout params. The addView
    // below does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.seconds_onboarding_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsOnboardingPromptBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the exception below. At that point
    // id still holds the ID just searched, so the message names the first missing view in lookup
    // order.
    missingId: {
      id = R.id.seconds_onboarding_center_prompt_arrow;
      ImageView secondsOnboardingCenterPromptArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondsOnboardingCenterPromptArrow == null) {
        break missingId;
      }

      id = R.id.seconds_onboarding_left_prompt_arrow;
      ImageView secondsOnboardingLeftPromptArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondsOnboardingLeftPromptArrow == null) {
        break missingId;
      }

      id = R.id.seconds_onboarding_prompt_text;
      TextView secondsOnboardingPromptText = ViewBindings.findChildViewById(rootView, id);
      if (secondsOnboardingPromptText == null) {
        break missingId;
      }

      id = R.id.seconds_onboarding_top_left_prompt_arrow;
      ImageView secondsOnboardingTopLeftPromptArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondsOnboardingTopLeftPromptArrow == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException even though every child was found.
      return new SecondsOnboardingPromptBinding((ConstraintLayout) rootView,
          secondsOnboardingCenterPromptArrow, secondsOnboardingLeftPromptArrow,
          secondsOnboardingPromptText, secondsOnboardingTopLeftPromptArrow);
    }
    // getResourceName gives a readable name such as package:id/seconds_onboarding_prompt_text when
    // the prompt text is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
