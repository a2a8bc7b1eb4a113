/*
 * Holds typed references to the views of the playback-speed upsell layout. inflate loads the
 * layout and hands its root to bind, which looks up each required child by ID and builds the
 * binding, or throws if one is missing. The root must be a ConstraintLayout, since bind casts it.
 * Callers then use the public fields, or getRoot for the whole tree.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class PlaybackSpeedUpsellActivityBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MarcoPoloPlusButton playbackSpeedUpsellButton;

  @NonNull
  public final ImageButton playbackSpeedUpsellCloseButton;

  @NonNull
  public final LinearLayout playbackSpeedUpsellContentView;

  @NonNull
  public final ImageView playbackSpeedUpsellImageView;

  /**
   * Takes the root and its four children as found by bind; it does no checks, so passing views in
   * directly skips the missing-view check.
   */
  public PlaybackSpeedUpsellActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarcoPoloPlusButton playbackSpeedUpsellButton,
      @NonNull ImageButton playbackSpeedUpsellCloseButton,
      @NonNull LinearLayout playbackSpeedUpsellContentView,
      @NonNull ImageView playbackSpeedUpsellImageView) {
    this.rootView = rootView;
    this.playbackSpeedUpsellButton = playbackSpeedUpsellButton;
    this.playbackSpeedUpsellCloseButton = playbackSpeedUpsellCloseButton;
    this.playbackSpeedUpsellContentView = playbackSpeedUpsellContentView;
    this.playbackSpeedUpsellImageView = playbackSpeedUpsellImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackSpeedUpsellActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSpeedUpsellActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and adds the root by hand when asked, so the
    // View returned here is the layout root rather than the parent, which bind needs;
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.playback_speed_upsell_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackSpeedUpsellActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the constructor to the error path, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.playback_speed_upsell_button;
      MarcoPoloPlusButton playbackSpeedUpsellButton = rootView.findViewById(id);
      if (playbackSpeedUpsellButton == null) {
        break missingId;
      }

      id = R.id.playback_speed_upsell_close_button;
      ImageButton playbackSpeedUpsellCloseButton = rootView.findViewById(id);
      if (playbackSpeedUpsellCloseButton == null) {
        break missingId;
      }

      id = R.id.playback_speed_upsell_content_view;
      LinearLayout playbackSpeedUpsellContentView = rootView.findViewById(id);
      if (playbackSpeedUpsellContentView == null) {
        break missingId;
      }

      id = R.id.playback_speed_upsell_image_view;
      ImageView playbackSpeedUpsellImageView = rootView.findViewById(id);
      if (playbackSpeedUpsellImageView == null) {
        break missingId;
      }

      return new PlaybackSpeedUpsellActivityBinding((ConstraintLayout) rootView,
          playbackSpeedUpsellButton, playbackSpeedUpsellCloseButton, playbackSpeedUpsellContentView,
          playbackSpeedUpsellImageView);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
