/*
 * Binds the effects_overlay_view layout, whose FrameLayout root holds four custom views from the
 * recorder screen package: a broadcast marker, a caption text, a doodle view and a photo polo
 * view. Inflation hands the root to bind, which finds the four by ID in field order and builds the
 * binding only when every one is found. Each lookup is assigned to its declared custom type, so a
 * view of another class under one of these IDs causes a ClassCastException.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.recorder.BroadcastMarkerView;
import co.prisator.marcopolo.ui.screens.recorder.CaptionTextView;
import co.prisator.marcopolo.ui.screens.recorder.DoodleView;
import co.prisator.marcopolo.ui.screens.recorder.PhotoPoloRecorderView;

public final class EffectsOverlayViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BroadcastMarkerView broadcastConversationMarkerView;

  @NonNull
  public final CaptionTextView recorderFragmentCaptionText;

  @NonNull
  public final DoodleView recorderFragmentDoodleView;

  @NonNull
  public final PhotoPoloRecorderView recorderFragmentPhotoPolo;

  private EffectsOverlayViewBinding(@NonNull FrameLayout rootView,
      @NonNull BroadcastMarkerView broadcastConversationMarkerView,
      @NonNull CaptionTextView recorderFragmentCaptionText,
      @NonNull DoodleView recorderFragmentDoodleView,
      @NonNull PhotoPoloRecorderView recorderFragmentPhotoPolo) {
    this.rootView = rootView;
    this.broadcastConversationMarkerView = broadcastConversationMarkerView;
    this.recorderFragmentCaptionText = recorderFragmentCaptionText;
    this.recorderFragmentDoodleView = recorderFragmentDoodleView;
    this.recorderFragmentPhotoPolo = recorderFragmentPhotoPolo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectsOverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectsOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps root as the FrameLayout
    // itself, which bind casts.
    View root = inflater.inflate(R.layout.effects_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectsOverlayViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // The search order is marker, caption, doodle, photo polo; e.g. if only the doodle and photo
    // polo views are absent, the error names the doodle view.
    missingId: {
      id = R.id.broadcast_conversation_marker_view;
      BroadcastMarkerView broadcastConversationMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastConversationMarkerView == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_caption_text;
      CaptionTextView recorderFragmentCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (recorderFragmentCaptionText == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_doodle_view;
      DoodleView recorderFragmentDoodleView = ViewBindings.findChildViewById(rootView, id);
      if (recorderFragmentDoodleView == null) {
        break missingId;
      }

      id = R.id.recorder_fragment_photo_polo;
      PhotoPoloRecorderView recorderFragmentPhotoPolo = ViewBindings.findChildViewById(rootView, id);
      if (recorderFragmentPhotoPolo == null) {
        break missingId;
      }

      // Any root other than a FrameLayout throws ClassCastException here.
      return new EffectsOverlayViewBinding((FrameLayout) rootView, broadcastConversationMarkerView,
          recorderFragmentCaptionText, recorderFragmentDoodleView, recorderFragmentPhotoPolo);
    }
    // getResourceName turns the failing ID into its full resource name for the message; an ID
    // unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
