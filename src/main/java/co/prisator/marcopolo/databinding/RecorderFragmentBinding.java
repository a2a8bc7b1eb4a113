/*
 * Binds the recorder screen layout, rooted in a RelativeLayout, to typed fields for its overlays,
 * toasts, camera-flip scrim, reaction player and a fragment container. Both inflate methods
 * inflate the layout detached and pass the root to bind, which is also the entry point for a root
 * inflated elsewhere. bind resolves eleven children by id in field order and either returns a
 * binding with all of them set or throws naming the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView;
import co.prisator.marcopolo.ui.screens.recorder.EffectsOverlayView;
import co.prisator.marcopolo.ui.screens.recorder.RecorderHintOverlayView;
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout;
import co.prisator.marcopolo.ui.widgets.ToastView;
import co.prisator.marcopolo.ui.widgets.recorder.AudioOnlyOverlayView;

/**
 * The private constructor is reachable only from bind, and every field is final, so a binding
 * never points at a different view tree after creation.
 */
public final class RecorderFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; unlike the children it is not found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AudioOnlyOverlayView recorderFragmentAudioOnlyOverlay;

  @NonNull
  public final EffectsOverlayView recorderFragmentEffectsOverlay;

  @NonNull
  public final FrameLayout recorderFragmentFlipCameraScrim;

  @NonNull
  public final ImageView recorderFragmentFlipCameraScrimImage;

  @NonNull
  public final ToastView recorderFragmentHdVideoSavedToast;

  @NonNull
  public final RecorderHintOverlayView recorderFragmentHintOverlay;

  @NonNull
  public final SimplePlayerView recorderFragmentVideoReactionPlayer;

  @NonNull
  public final CircleProgressFrameLayout recorderFragmentVideoReactionPlayerContainer;

  @NonNull
  public final ToastView recorderFragmentVoiceEffectToast;

  /**
   * Held as the container view only; this binding exposes nothing about the fragment it hosts.
   */
  @NonNull
  public final FragmentContainerView sliderUpsellOverlay;

  @NonNull
  public final View videoReactionOverlay;

  private RecorderFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AudioOnlyOverlayView recorderFragmentAudioOnlyOverlay,
      @NonNull EffectsOverlayView recorderFragmentEffectsOverlay,
      @NonNull FrameLayout recorderFragmentFlipCameraScrim,
      @NonNull ImageView recorderFragmentFlipCameraScrimImage,
      @NonNull ToastView recorderFragmentHdVideoSavedToast,
      @NonNull RecorderHintOverlayView recorderFragmentHintOverlay,
      @NonNull SimplePlayerView recorderFragmentVideoReactionPlayer,
      @NonNull CircleProgressFrameLayout recorderFragmentVideoReactionPlayerContainer,
      @NonNull ToastView recorderFragmentVoiceEffectToast,
      @NonNull FragmentContainerView sliderUpsellOverlay, @NonNull View videoReactionOverlay) {
    this.rootView = rootView;
    this.recorderFragmentAudioOnlyOverlay = recorderFragmentAudioOnlyOverlay;
    this.recorderFragmentEffectsOverlay = recorderFragmentEffectsOverlay;
    this.recorderFragmentFlipCameraScrim = recorderFragmentFlipCameraScrim;
    this.recorderFragmentFlipCameraScrimImage = recorderFragmentFlipCameraScrimImage;
    this.recorderFragmentHdVideoSavedToast = recorderFragmentHdVideoSavedToast;
    this.recorderFragmentHintOverlay = recorderFragmentHintOverlay;
    this.recorderFragmentVideoReactionPlayer = recorderFragmentVideoReactionPlayer;
    this.recorderFragmentVideoReactionPlayerContainer = recorderFragmentVideoReactionPlayerContainer;
    this.recorderFragmentVoiceEffectToast = recorderFragmentVoiceEffectToast;
    this.sliderUpsellOverlay = sliderUpsellOverlay;
    this.videoReactionOverlay = videoReactionOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecorderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the inflated root itself; with true it
    // would return parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.recorder_fragment, parent, false);
    // parent is dereferenced only here, so a null parent is allowed only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorderFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path after the block can name the view that was
    // missing.
    int id;
    // A break is the only way to reach the throw below, because the block ends in a return.
    missingId: {
      id = R.id.recorder_fragment_audio_only_overlay;
      AudioOnlyOverlayView recorderFragmentAudioOnlyOverlay = ViewBindings.findChildViewById(rootView, R.id.recorder_fragment_audio_only_overlay);
      if (recorderFragmentAudioOnlyOverlay == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_effects_overlay;
      EffectsOverlayView recorderFragmentEffectsOverlay = ViewBindings.findChildViewById(rootView, R.id.recorder_fragment_effects_overlay);
      if (recorderFragmentEffectsOverlay == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_flip_camera_scrim;
      FrameLayout recorderFragmentFlipCameraScrim = ViewBindings.findChildViewById(rootView, R.id.recorder_fragment_flip_camera_scrim);
      if (recorderFragmentFlipCameraScrim == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_flip_camera_scrim_image;
      ImageView recorderFragmentFlipCameraScrimImage = ViewBindings.findChildViewById(rootView, R.id.recorder_fragment_flip_camera_scrim_image);
      if (recorderFragmentFlipCameraScrimImage == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_hd_video_saved_toast;
      ToastView recorderFragmentHdVideoSavedToast = ViewBindings.findChildViewById(rootView, R.id.recorder_fragment_hd_video_saved_toast);
      if (recorderFragmentHdVideoSavedToast == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_hint_overlay;
      RecorderHintOverlayView recorderFragmentHintOverlay = ViewBindings.findChildViewById(rootView, R.id.recorder_fragment_hint_overlay);
      if (recorderFragmentHintOverlay == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_video_reaction_player;
      SimplePlayerView recorderFragmentVideoReactionPlayer = ViewBindings.findChildViewById(rootView, R.id.recorder_fragment_video_reaction_player);
      if (recorderFragmentVideoReactionPlayer == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_video_reaction_player_container;
      CircleProgressFrameLayout recorderFragmentVideoReactionPlayerContainer = ViewBindings.findChildViewById(rootView, R.id.recorder_fragment_video_reaction_player_container);
      if (recorderFragmentVideoReactionPlayerContainer == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_voice_effect_toast;
      ToastView recorderFragmentVoiceEffectToast = ViewBindings.findChildViewById(rootView, R.id.recorder_fragment_voice_effect_toast);
      if (recorderFragmentVoiceEffectToast == null) {
        break missingId;
      }

      id = R.id.slider_upsell_overlay;
      FragmentContainerView sliderUpsellOverlay = ViewBindings.findChildViewById(rootView, R.id.slider_upsell_overlay);
      if (sliderUpsellOverlay == null) {
        break missingId;
      }

      id = R.id.video_reaction_overlay;
      // A plain View is enough here; only its presence is checked, and the caller gets no narrower
      // type.
      View videoReactionOverlay = ViewBindings.findChildViewById(rootView, R.id.video_reaction_overlay);
      if (videoReactionOverlay == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so bind on a root of another type fails with
      // ClassCastException only after all eleven lookups succeed.
      return new RecorderFragmentBinding((RelativeLayout) rootView, recorderFragmentAudioOnlyOverlay,
          recorderFragmentEffectsOverlay, recorderFragmentFlipCameraScrim,
          recorderFragmentFlipCameraScrimImage, recorderFragmentHdVideoSavedToast,
          recorderFragmentHintOverlay, recorderFragmentVideoReactionPlayer,
          recorderFragmentVideoReactionPlayerContainer, recorderFragmentVoiceEffectToast,
          sliderUpsellOverlay, videoReactionOverlay);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example
    // co.prisator.marcopolo:id/slider_upsell_overlay, and throws Resources.NotFoundException if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // If the effects overlay and the voice effect toast were both absent, only the effects overlay
    // id appears here, because the first break ends the search.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
