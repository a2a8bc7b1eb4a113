/*
 * Holds typed references to the views of the recorder controls layout, a ConstraintLayout root
 * with buttons, a slider, a thumbnail, prompts and a scrim. Callers either use one of the two
 * inflate methods, which both end in bind, or call bind on a root that is already inflated. bind
 * looks up each required child by id and throws an exception naming the first one it cannot find,
 * so a returned binding has every field set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSlider;
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView;
import co.prisator.marcopolo.ui.widgets.OnboardingPromptView;
import co.prisator.marcopolo.ui.widgets.PromptToTouchView;
import co.prisator.marcopolo.ui.widgets.RecordButtonView;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class RecorderControlsViewBinding implements ViewBinding {
  /**
   * The inflated root; it is exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final OnboardingPromptView onboardingPrompt;

  @NonNull
  public final VideoRecorderFeatureSlider recorderControlsViewFeatureSlider;

  @NonNull
  public final ImageButton recorderControlsViewFlipButton;

  /**
   * Same object as the root, cast to ConstraintLayout; no id lookup stands behind it.
   */
  @NonNull
  public final ConstraintLayout recorderControlsViewLayout;

  @NonNull
  public final ImageButton recorderControlsViewPaletteButton;

  @NonNull
  public final RecordButtonView recorderControlsViewRecordButton;

  @NonNull
  public final View recorderControlsViewScrim;

  @NonNull
  public final SecondsImageView recorderControlsViewSecondsThumbnail;

  @NonNull
  public final CardView recorderControlsViewSecondsThumbnailContainer;

  @NonNull
  public final PromptToTouchView recorderControlsViewTouchRecordPrompt;

  private RecorderControlsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull OnboardingPromptView onboardingPrompt,
      @NonNull VideoRecorderFeatureSlider recorderControlsViewFeatureSlider,
      @NonNull ImageButton recorderControlsViewFlipButton,
      @NonNull ConstraintLayout recorderControlsViewLayout,
      @NonNull ImageButton recorderControlsViewPaletteButton,
      @NonNull RecordButtonView recorderControlsViewRecordButton,
      @NonNull View recorderControlsViewScrim, @NonNull SecondsImageView recorderControlsViewSecondsThumbnail,
      @NonNull CardView recorderControlsViewSecondsThumbnailContainer,
      @NonNull PromptToTouchView recorderControlsViewTouchRecordPrompt) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.onboardingPrompt = onboardingPrompt;
    this.recorderControlsViewFeatureSlider = recorderControlsViewFeatureSlider;
    this.recorderControlsViewFlipButton = recorderControlsViewFlipButton;
    this.recorderControlsViewLayout = recorderControlsViewLayout;
    this.recorderControlsViewPaletteButton = recorderControlsViewPaletteButton;
    this.recorderControlsViewRecordButton = recorderControlsViewRecordButton;
    this.recorderControlsViewScrim = recorderControlsViewScrim;
    this.recorderControlsViewSecondsThumbnail = recorderControlsViewSecondsThumbnail;
    this.recorderControlsViewSecondsThumbnailContainer = recorderControlsViewSecondsThumbnailContainer;
    this.recorderControlsViewTouchRecordPrompt = recorderControlsViewTouchRecordPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorderControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation has no container to build layout params from, and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecorderControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so that the call returns the inflated root instead
    // of parent; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.recorder_controls_view, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorderControlsViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it still holds the id that failed.
    int id;
    // Labelled block: each missing view breaks out of it to the error code below, and only a full
    // run reaches the return. Lookups run in field order, so only the first missing view is
    // reported; if both the flip button and the scrim were absent, the message would name the flip
    // button.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.onboarding_prompt;
      OnboardingPromptView onboardingPrompt = ViewBindings.findChildViewById(rootView, R.id.onboarding_prompt);
      if (onboardingPrompt == null) {
        break missingId;
      }

      id = R.id.recorder_controls_view_feature_slider;
      VideoRecorderFeatureSlider recorderControlsViewFeatureSlider = ViewBindings.findChildViewById(rootView, R.id.recorder_controls_view_feature_slider);
      if (recorderControlsViewFeatureSlider == null) {
        break missingId;
      }

      id = R.id.recorder_controls_view_flip_button;
      ImageButton recorderControlsViewFlipButton = ViewBindings.findChildViewById(rootView, R.id.recorder_controls_view_flip_button);
      if (recorderControlsViewFlipButton == null) {
        break missingId;
      }

      // The root is itself this field, so id is not set here and no null check is needed; a root
      // that is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout recorderControlsViewLayout = (ConstraintLayout) rootView;

      id = R.id.recorder_controls_view_palette_button;
      ImageButton recorderControlsViewPaletteButton = ViewBindings.findChildViewById(rootView, R.id.recorder_controls_view_palette_button);
      if (recorderControlsViewPaletteButton == null) {
        break missingId;
      }

      id = R.id.recorder_controls_view_record_button;
      RecordButtonView recorderControlsViewRecordButton = ViewBindings.findChildViewById(rootView, R.id.recorder_controls_view_record_button);
      if (recorderControlsViewRecordButton == null) {
        break missingId;
      }

      id = R.id.recorder_controls_view_scrim;
      View recorderControlsViewScrim = ViewBindings.findChildViewById(rootView, R.id.recorder_controls_view_scrim);
      if (recorderControlsViewScrim == null) {
        break missingId;
      }

      id = R.id.recorder_controls_view_seconds_thumbnail;
      SecondsImageView recorderControlsViewSecondsThumbnail = ViewBindings.findChildViewById(rootView, R.id.recorder_controls_view_seconds_thumbnail);
      if (recorderControlsViewSecondsThumbnail == null) {
        break missingId;
      }

      id = R.id.recorder_controls_view_seconds_thumbnail_container;
      CardView recorderControlsViewSecondsThumbnailContainer = ViewBindings.findChildViewById(rootView, R.id.recorder_controls_view_seconds_thumbnail_container);
      if (recorderControlsViewSecondsThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.recorder_controls_view_touch_record_prompt;
      PromptToTouchView recorderControlsViewTouchRecordPrompt = ViewBindings.findChildViewById(rootView, R.id.recorder_controls_view_touch_record_prompt);
      if (recorderControlsViewTouchRecordPrompt == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every constructor argument is non-null.
      return new RecorderControlsViewBinding((ConstraintLayout) rootView, guideline,
          onboardingPrompt, recorderControlsViewFeatureSlider, recorderControlsViewFlipButton,
          recorderControlsViewLayout, recorderControlsViewPaletteButton,
          recorderControlsViewRecordButton, recorderControlsViewScrim,
          recorderControlsViewSecondsThumbnail, recorderControlsViewSecondsThumbnailContainer,
          recorderControlsViewTouchRecordPrompt);
    }
    // Reached only through a break. Turns the numeric id into its full resource name for the
    // message, for example "co.prisator.marcopolo:id/guideline".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than left as a null field, so
    // callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
