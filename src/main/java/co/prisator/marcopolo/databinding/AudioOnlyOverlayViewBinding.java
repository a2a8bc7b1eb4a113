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
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.recorder.CirclePulseEmitterView;

/**
 * Gives typed access to an overlay layout whose ConstraintLayout root holds five required
 * children: a CirclePulseEmitterView, a hint TextView, a scrim view and two UserImageViews.
 * Callers either call inflate, which builds the view tree and passes its root to bind, or call
 * bind on a view that is already inflated. bind looks up the children in declaration order and
 * builds the object only once all five are found. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
public final class AudioOnlyOverlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CirclePulseEmitterView audioOnlyOverlayViewCircleView;

  @NonNull
  public final TextView audioOnlyOverlayViewHintTextView;

  /**
   * Typed only as View, so any view class under this id is accepted.
   */
  @NonNull
  public final View audioOnlyOverlayViewScrim;

  /**
   * This image view and the one below are found under two different ids, so they are two separate
   * fields and are never interchangeable.
   */
  @NonNull
  public final UserImageView audioOnlyOverlayViewUserImageView;

  @NonNull
  public final UserImageView audioOnlyOverlayViewUserImageViewForBlur;

  private AudioOnlyOverlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CirclePulseEmitterView audioOnlyOverlayViewCircleView,
      @NonNull TextView audioOnlyOverlayViewHintTextView, @NonNull View audioOnlyOverlayViewScrim,
      @NonNull UserImageView audioOnlyOverlayViewUserImageView,
      @NonNull UserImageView audioOnlyOverlayViewUserImageViewForBlur) {
    this.rootView = rootView;
    this.audioOnlyOverlayViewCircleView = audioOnlyOverlayViewCircleView;
    this.audioOnlyOverlayViewHintTextView = audioOnlyOverlayViewHintTextView;
    this.audioOnlyOverlayViewScrim = audioOnlyOverlayViewScrim;
    this.audioOnlyOverlayViewUserImageView = audioOnlyOverlayViewUserImageView;
    this.audioOnlyOverlayViewUserImageViewForBlur = audioOnlyOverlayViewUserImageViewForBlur;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioOnlyOverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioOnlyOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while inflating; the addView below runs only when
    // attachToParent is true, and then a null parent makes it throw.
    View root = inflater.inflate(R.layout.audio_only_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioOnlyOverlayViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The circle view is checked first, so a layout missing every child reports
      // audio_only_overlay_view_circle_view.
      id = R.id.audio_only_overlay_view_circle_view;
      CirclePulseEmitterView audioOnlyOverlayViewCircleView = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyOverlayViewCircleView == null) {
        break missingId;
      }

      id = R.id.audio_only_overlay_view_hint_text_view;
      TextView audioOnlyOverlayViewHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyOverlayViewHintTextView == null) {
        break missingId;
      }

      id = R.id.audio_only_overlay_view_scrim;
      View audioOnlyOverlayViewScrim = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyOverlayViewScrim == null) {
        break missingId;
      }

      // The two image views are looked up separately by their own ids; finding one says nothing
      // about the other.
      id = R.id.audio_only_overlay_view_user_image_view;
      UserImageView audioOnlyOverlayViewUserImageView = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyOverlayViewUserImageView == null) {
        break missingId;
      }

      // Example: if the first four lookups succeed and only this one returns null, id still holds
      // R.id.audio_only_overlay_view_user_image_view_for_blur, so that is the name in the thrown
      // message.
      id = R.id.audio_only_overlay_view_user_image_view_for_blur;
      UserImageView audioOnlyOverlayViewUserImageViewForBlur = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyOverlayViewUserImageViewForBlur == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here rather than the missing-view error.
      return new AudioOnlyOverlayViewBinding((ConstraintLayout) rootView,
          audioOnlyOverlayViewCircleView, audioOnlyOverlayViewHintTextView,
          audioOnlyOverlayViewScrim, audioOnlyOverlayViewUserImageView,
          audioOnlyOverlayViewUserImageViewForBlur);
    }
    // getResourceName turns the last assigned id, which is the first one missing, into a readable
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
