/*
 * Builds typed references to the views of the seconds_record_options_view layout so callers can
 * reach them without their own lookups. Either inflate overload produces the view tree and hands
 * it to bind. bind finds each required child by id in a fixed order and stops at the first one
 * that is absent. Three included subtrees are wrapped in their own SecondsOnboardingPromptBinding.
 * Once built, every field is final, so the binding keeps pointing at the same views for its whole
 * life.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecorderButtonView;

/**
 * Instances come only from bind, reached directly or through inflate; each public field is already
 * non-null by then, so callers need no null checks.
 */
public final class SecondsRecordOptionsViewBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, cast to ConstraintLayout; it is private and
   * reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final SecondsRecorderButtonView secondsRecordButtonView;

  @NonNull
  public final ImageButton secondsRecordOptionsCameraFlipBtn;

  @NonNull
  public final ImageButton secondsRecordOptionsCardBackgroundBtn;

  @NonNull
  public final ImageButton secondsRecordOptionsKeyboardBtn;

  /**
   * Holds the nested binding built from the included view rather than the view itself; the record
   * and subscribers prompt fields below are built the same way.
   */
  @NonNull
  public final SecondsOnboardingPromptBinding secondsRecordOptionsMediaPromptLayout;

  @NonNull
  public final View secondsRecordOptionsMediaScrim;

  @NonNull
  public final SecondsOnboardingPromptBinding secondsRecordOptionsRecordPromptLayout;

  @NonNull
  public final ImageButton secondsRecordOptionsShareIcon;

  @NonNull
  public final ConstraintLayout secondsRecordOptionsSubscribersBtnLayout;

  @NonNull
  public final ImageView secondsRecordOptionsSubscribersCircleIndicator;

  @NonNull
  public final TextView secondsRecordOptionsSubscribersCountText;

  @NonNull
  public final SecondsOnboardingPromptBinding secondsRecordOptionsSubscribersPromptLayout;

  @NonNull
  public final View secondsRecordOptionsSubscribersScrim;

  /**
   * Kept private so the only path in runs through bind, which has already checked every argument.
   */
  private SecondsRecordOptionsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull SecondsRecorderButtonView secondsRecordButtonView,
      @NonNull ImageButton secondsRecordOptionsCameraFlipBtn,
      @NonNull ImageButton secondsRecordOptionsCardBackgroundBtn,
      @NonNull ImageButton secondsRecordOptionsKeyboardBtn,
      @NonNull SecondsOnboardingPromptBinding secondsRecordOptionsMediaPromptLayout,
      @NonNull View secondsRecordOptionsMediaScrim,
      @NonNull SecondsOnboardingPromptBinding secondsRecordOptionsRecordPromptLayout,
      @NonNull ImageButton secondsRecordOptionsShareIcon,
      @NonNull ConstraintLayout secondsRecordOptionsSubscribersBtnLayout,
      @NonNull ImageView secondsRecordOptionsSubscribersCircleIndicator,
      @NonNull TextView secondsRecordOptionsSubscribersCountText,
      @NonNull SecondsOnboardingPromptBinding secondsRecordOptionsSubscribersPromptLayout,
      @NonNull View secondsRecordOptionsSubscribersScrim) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.secondsRecordButtonView = secondsRecordButtonView;
    this.secondsRecordOptionsCameraFlipBtn = secondsRecordOptionsCameraFlipBtn;
    this.secondsRecordOptionsCardBackgroundBtn = secondsRecordOptionsCardBackgroundBtn;
    this.secondsRecordOptionsKeyboardBtn = secondsRecordOptionsKeyboardBtn;
    this.secondsRecordOptionsMediaPromptLayout = secondsRecordOptionsMediaPromptLayout;
    this.secondsRecordOptionsMediaScrim = secondsRecordOptionsMediaScrim;
    this.secondsRecordOptionsRecordPromptLayout = secondsRecordOptionsRecordPromptLayout;
    this.secondsRecordOptionsShareIcon = secondsRecordOptionsShareIcon;
    this.secondsRecordOptionsSubscribersBtnLayout = secondsRecordOptionsSubscribersBtnLayout;
    this.secondsRecordOptionsSubscribersCircleIndicator = secondsRecordOptionsSubscribersCircleIndicator;
    this.secondsRecordOptionsSubscribersCountText = secondsRecordOptionsSubscribersCountText;
    this.secondsRecordOptionsSubscribersPromptLayout = secondsRecordOptionsSubscribersPromptLayout;
    this.secondsRecordOptionsSubscribersScrim = secondsRecordOptionsSubscribersScrim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no layout params from
   * any container; the caller is responsible for adding getRoot to a hierarchy.
   */
  @NonNull
  public static SecondsRecordOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static SecondsRecordOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent still lets
    // the inflater build layout params for the root, and attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.seconds_record_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child is reported even though the root may
    // already be in the parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the cast at construction throws
   * ClassCastException otherwise. Lookups search the views below rootView, and all fourteen views
   * must be present for a binding to be returned.
   */
  @NonNull
  public static SecondsRecordOptionsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return and falls through
    // to the exception below. At that point id still holds the id of the view that was not found.
    missingId: {
      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.seconds_record_button_view;
      SecondsRecorderButtonView secondsRecordButtonView = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordButtonView == null) {
        break missingId;
      }

      id = R.id.seconds_record_options_camera_flip_btn;
      ImageButton secondsRecordOptionsCameraFlipBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsCameraFlipBtn == null) {
        break missingId;
      }

      id = R.id.seconds_record_options_card_background_btn;
      ImageButton secondsRecordOptionsCardBackgroundBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsCardBackgroundBtn == null) {
        break missingId;
      }

      id = R.id.seconds_record_options_keyboard_btn;
      ImageButton secondsRecordOptionsKeyboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsKeyboardBtn == null) {
        break missingId;
      }

      id = R.id.seconds_record_options_media_prompt_layout;
      View secondsRecordOptionsMediaPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsMediaPromptLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, so anything that fails
      // inside SecondsOnboardingPromptBinding.bind surfaces before the later lookups run.
      SecondsOnboardingPromptBinding binding_secondsRecordOptionsMediaPromptLayout = SecondsOnboardingPromptBinding.bind(secondsRecordOptionsMediaPromptLayout);

      id = R.id.seconds_record_options_media_scrim;
      View secondsRecordOptionsMediaScrim = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsMediaScrim == null) {
        break missingId;
      }

      id = R.id.seconds_record_options_record_prompt_layout;
      View secondsRecordOptionsRecordPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsRecordPromptLayout == null) {
        break missingId;
      }
      SecondsOnboardingPromptBinding binding_secondsRecordOptionsRecordPromptLayout = SecondsOnboardingPromptBinding.bind(secondsRecordOptionsRecordPromptLayout);

      id = R.id.seconds_record_options_share_icon;
      ImageButton secondsRecordOptionsShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsShareIcon == null) {
        break missingId;
      }

      id = R.id.seconds_record_options_subscribers_btn_layout;
      ConstraintLayout secondsRecordOptionsSubscribersBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsSubscribersBtnLayout == null) {
        break missingId;
      }

      id = R.id.seconds_record_options_subscribers_circle_indicator;
      ImageView secondsRecordOptionsSubscribersCircleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsSubscribersCircleIndicator == null) {
        break missingId;
      }

      id = R.id.seconds_record_options_subscribers_count_text;
      TextView secondsRecordOptionsSubscribersCountText = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsSubscribersCountText == null) {
        break missingId;
      }

      id = R.id.seconds_record_options_subscribers_prompt_layout;
      View secondsRecordOptionsSubscribersPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsSubscribersPromptLayout == null) {
        break missingId;
      }
      SecondsOnboardingPromptBinding binding_secondsRecordOptionsSubscribersPromptLayout = SecondsOnboardingPromptBinding.bind(secondsRecordOptionsSubscribersPromptLayout);

      id = R.id.seconds_record_options_subscribers_scrim;
      View secondsRecordOptionsSubscribersScrim = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecordOptionsSubscribersScrim == null) {
        break missingId;
      }

      // This return is reached only after every lookup above succeeded; the cast is where a root
      // of any other type fails.
      return new SecondsRecordOptionsViewBinding((ConstraintLayout) rootView, centerGuideline,
          secondsRecordButtonView, secondsRecordOptionsCameraFlipBtn,
          secondsRecordOptionsCardBackgroundBtn, secondsRecordOptionsKeyboardBtn,
          binding_secondsRecordOptionsMediaPromptLayout, secondsRecordOptionsMediaScrim,
          binding_secondsRecordOptionsRecordPromptLayout, secondsRecordOptionsShareIcon,
          secondsRecordOptionsSubscribersBtnLayout, secondsRecordOptionsSubscribersCircleIndicator,
          secondsRecordOptionsSubscribersCountText, binding_secondsRecordOptionsSubscribersPromptLayout,
          secondsRecordOptionsSubscribersScrim);
    }
    // For example, this gives "co.prisator.marcopolo:id/center_guideline" when the guideline is
    // the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so the inflate methods never hand
    // back a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
