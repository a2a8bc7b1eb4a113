/*
 * Holds typed references to the views of the frame_stream_player_fragment layout so callers can
 * reach each one without repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up eleven child views by resource ID in a fixed order and passes
 * them, with the root cast to ConstraintLayout, to the private constructor. Every field is final
 * and set once, so the object does not change after construction. A lookup that finds nothing
 * stops bind with an exception naming that ID, so a binding is only returned when all eleven views
 * are present.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.BlurringView;
import co.prisator.marcopolo.ui.widgets.SmileyProgressView;

public final class FrameStreamPlayerFragmentBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, and getRoot returns it; bind's cast means it
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurringView playerFragmentBufferingBackgroundBlur;

  @NonNull
  public final ImageView playerFragmentBufferingBackgroundSnapshot;

  @NonNull
  public final View playerFragmentBufferingOverlayBackground;

  /**
   * This is a ConstraintLayout Group, so changing its visibility applies to every view it
   * references in the layout; bind only checks that it exists.
   */
  @NonNull
  public final Group playerFragmentBufferingOverlayVisibilityGroup;

  @NonNull
  public final SmileyProgressView playerFragmentBufferingSpinner;

  @NonNull
  public final TextView playerFragmentBufferingTextView;

  @NonNull
  public final View playerFragmentPausedControlsBackground;

  @NonNull
  public final ImageButton playerFragmentResumePlayback;

  @NonNull
  public final View playerFragmentScrim;

  @NonNull
  public final View playerFragmentSurfaceViewCover;

  @NonNull
  public final Group playerFragmentV2PausedControls;

  /**
   * The constructor is private, so instances only come from bind, which has already checked every
   * argument against null before calling it.
   */
  private FrameStreamPlayerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurringView playerFragmentBufferingBackgroundBlur,
      @NonNull ImageView playerFragmentBufferingBackgroundSnapshot,
      @NonNull View playerFragmentBufferingOverlayBackground,
      @NonNull Group playerFragmentBufferingOverlayVisibilityGroup,
      @NonNull SmileyProgressView playerFragmentBufferingSpinner,
      @NonNull TextView playerFragmentBufferingTextView,
      @NonNull View playerFragmentPausedControlsBackground,
      @NonNull ImageButton playerFragmentResumePlayback, @NonNull View playerFragmentScrim,
      @NonNull View playerFragmentSurfaceViewCover,
      @NonNull Group playerFragmentV2PausedControls) {
    this.rootView = rootView;
    this.playerFragmentBufferingBackgroundBlur = playerFragmentBufferingBackgroundBlur;
    this.playerFragmentBufferingBackgroundSnapshot = playerFragmentBufferingBackgroundSnapshot;
    this.playerFragmentBufferingOverlayBackground = playerFragmentBufferingOverlayBackground;
    this.playerFragmentBufferingOverlayVisibilityGroup = playerFragmentBufferingOverlayVisibilityGroup;
    this.playerFragmentBufferingSpinner = playerFragmentBufferingSpinner;
    this.playerFragmentBufferingTextView = playerFragmentBufferingTextView;
    this.playerFragmentPausedControlsBackground = playerFragmentPausedControlsBackground;
    this.playerFragmentResumePlayback = playerFragmentResumePlayback;
    this.playerFragmentScrim = playerFragmentScrim;
    this.playerFragmentSurfaceViewCover = playerFragmentSurfaceViewCover;
    this.playerFragmentV2PausedControls = playerFragmentV2PausedControls;
  }

  /**
   * Returns the stored root without any lookup; the binding itself never attaches the root to a
   * parent or detaches it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FrameStreamPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameStreamPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so a given parent only supplies layout params and
    // the returned root stays the inflated layout rather than the parent; the attaching is done
    // below by addView.
    View root = inflater.inflate(R.layout.frame_stream_player_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the root is already in the parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FrameStreamPlayerFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    // Each step assigns id before its lookup, so when a break happens id still names the view that
    // was not found. If several are missing, the earliest in this order is reported. For example,
    // if both the spinner and the text view are absent, the break comes at the spinner check and
    // the message names player_fragment_buffering_spinner.
    missingId: {
      id = R.id.player_fragment_buffering_background_blur;
      BlurringView playerFragmentBufferingBackgroundBlur = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingBackgroundBlur == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_background_snapshot;
      ImageView playerFragmentBufferingBackgroundSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingBackgroundSnapshot == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_overlay_background;
      View playerFragmentBufferingOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingOverlayBackground == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_overlay_visibility_group;
      Group playerFragmentBufferingOverlayVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingOverlayVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_spinner;
      SmileyProgressView playerFragmentBufferingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingSpinner == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_text_view;
      TextView playerFragmentBufferingTextView = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingTextView == null) {
        break missingId;
      }

      id = R.id.player_fragment_paused_controls_background;
      View playerFragmentPausedControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentPausedControlsBackground == null) {
        break missingId;
      }

      id = R.id.player_fragment_resume_playback;
      ImageButton playerFragmentResumePlayback = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentResumePlayback == null) {
        break missingId;
      }

      id = R.id.player_fragment_scrim;
      View playerFragmentScrim = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentScrim == null) {
        break missingId;
      }

      id = R.id.player_fragment_surface_view_cover;
      View playerFragmentSurfaceViewCover = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentSurfaceViewCover == null) {
        break missingId;
      }

      id = R.id.player_fragment_v2_paused_controls;
      Group playerFragmentV2PausedControls = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentV2PausedControls == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout, even after every child was found.
      return new FrameStreamPlayerFragmentBinding((ConstraintLayout) rootView,
          playerFragmentBufferingBackgroundBlur, playerFragmentBufferingBackgroundSnapshot,
          playerFragmentBufferingOverlayBackground,
          playerFragmentBufferingOverlayVisibilityGroup, playerFragmentBufferingSpinner,
          playerFragmentBufferingTextView, playerFragmentPausedControlsBackground,
          playerFragmentResumePlayback, playerFragmentScrim, playerFragmentSurfaceViewCover,
          playerFragmentV2PausedControls);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package-qualified
    // name, such as one ending in id/player_fragment_scrim, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so a caller that wants to handle a layout
    // lacking one of these views has to catch that type; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
