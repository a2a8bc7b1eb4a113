/*
 * Holds typed references to the views of the video recorder feature slider layout, whose root is a
 * FadingEdgeLayout. The inflate overloads create the layout and pass its root to bind. bind looks
 * up each required child by id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. Callers then reach the option views, the pointer image, the
 * Flow, the container and the guideline through final fields, and the root through getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderOptionView;
import co.prisator.marcopolo.ui.widgets.FadingEdgeLayout;

public final class VideoRecorderFeatureSliderViewBinding implements ViewBinding {
  @NonNull
  private final FadingEdgeLayout rootView;

  @NonNull
  public final Flow featureSlider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final VideoRecorderFeatureSliderOptionView hd;

  @NonNull
  public final VideoRecorderFeatureSliderOptionView note;

  @NonNull
  public final ImageView notePointer;

  @NonNull
  public final ConstraintLayout optionContainer;

  @NonNull
  public final VideoRecorderFeatureSliderOptionView photo;

  @NonNull
  public final VideoRecorderFeatureSliderOptionView polo;

  @NonNull
  public final VideoRecorderFeatureSliderOptionView voice;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is assigned
   * once and none is null afterwards.
   */
  private VideoRecorderFeatureSliderViewBinding(@NonNull FadingEdgeLayout rootView,
      @NonNull Flow featureSlider, @NonNull Guideline guideline,
      @NonNull VideoRecorderFeatureSliderOptionView hd,
      @NonNull VideoRecorderFeatureSliderOptionView note, @NonNull ImageView notePointer,
      @NonNull ConstraintLayout optionContainer, @NonNull VideoRecorderFeatureSliderOptionView photo,
      @NonNull VideoRecorderFeatureSliderOptionView polo,
      @NonNull VideoRecorderFeatureSliderOptionView voice) {
    this.rootView = rootView;
    this.featureSlider = featureSlider;
    this.guideline = guideline;
    this.hd = hd;
    this.note = note;
    this.notePointer = notePointer;
    this.optionContainer = optionContainer;
    this.photo = photo;
    this.polo = polo;
    this.voice = voice;
  }

  @Override
  @NonNull
  public FadingEdgeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecorderFeatureSliderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from a container, so
    // the root's container-dependent layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRecorderFeatureSliderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Passing
    // false makes inflate return the layout's own root rather than the parent, which is the view
    // bind expects; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.video_recorder_feature_slider_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecorderFeatureSliderViewBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so a missing view can be named in the error.
    int id;
    // Each null check below breaks out of this labelled block, which skips the constructor call
    // and falls through to the throw. Example: if feature_slider and guideline are both absent,
    // the first check breaks while id still holds feature_slider, so that is the name reported.
    missingId: {
      id = R.id.feature_slider;
      // findChildViewById searches the root's descendants and infers its result type from the
      // variable. A view that has this id but a different class therefore fails with
      // ClassCastException instead of returning null.
      Flow featureSlider = ViewBindings.findChildViewById(rootView, id);
      if (featureSlider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hd;
      VideoRecorderFeatureSliderOptionView hd = ViewBindings.findChildViewById(rootView, id);
      if (hd == null) {
        break missingId;
      }

      id = R.id.note;
      VideoRecorderFeatureSliderOptionView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.note_pointer;
      ImageView notePointer = ViewBindings.findChildViewById(rootView, id);
      if (notePointer == null) {
        break missingId;
      }

      id = R.id.option_container;
      ConstraintLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.photo;
      VideoRecorderFeatureSliderOptionView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.polo;
      VideoRecorderFeatureSliderOptionView polo = ViewBindings.findChildViewById(rootView, id);
      if (polo == null) {
        break missingId;
      }

      id = R.id.voice;
      VideoRecorderFeatureSliderOptionView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // The cast assumes the root is a FadingEdgeLayout. A root of any other type throws
      // ClassCastException here, after all nine lookups have passed.
      return new VideoRecorderFeatureSliderViewBinding((FadingEdgeLayout) rootView, featureSlider,
          guideline, hd, note, notePointer, optionContainer, photo, polo, voice);
    }
    // getResourceName returns the package-qualified entry name for the id, so the message points
    // at the exact view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
