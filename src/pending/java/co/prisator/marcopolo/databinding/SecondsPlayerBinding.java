/*
 * Gives typed access to the views of the seconds_player layout, which is inflated directly into a
 * caller-supplied parent. inflate adds the layout's views under that parent and then binds against
 * the parent itself, so the parent becomes the root. bind checks the required children one after
 * another, and the first one that is missing turns into a NullPointerException naming its resource
 * id. All fields are final and set once by the private constructor.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView;
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackListView;
import co.prisator.marcopolo.ui.widgets.GLTextureView;

import java.util.Objects;

public final class SecondsPlayerBinding implements ViewBinding {
  /**
   * Typed as a plain View and stored without any cast, so any container can serve as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final FrameLayout secondsPlaybackPlayerLayout;

  @NonNull
  public final LinearLayout secondsPlayerAutoplayOverlay;

  @NonNull
  public final FrameLayout secondsPlayerCardBackground;

  @NonNull
  public final TextView secondsPlayerCardText;

  @NonNull
  public final ImageView secondsPlayerCloseBtn;

  @NonNull
  public final ProgressBar secondsPlayerLoadingSpinner;

  @NonNull
  public final TextView secondsPlayerName;

  @NonNull
  public final SecondsPlaybackListView secondsPlayerPlaybackList;

  @NonNull
  public final SecondsImageView secondsPlayerScrubberThumb;

  @NonNull
  public final GLTextureView secondsPlayerTextureView;

  @NonNull
  public final TextView secondsPlayerTime;

  private SecondsPlayerBinding(@NonNull View rootView, @NonNull ImageView mask,
      @NonNull FrameLayout secondsPlaybackPlayerLayout,
      @NonNull LinearLayout secondsPlayerAutoplayOverlay,
      @NonNull FrameLayout secondsPlayerCardBackground, @NonNull TextView secondsPlayerCardText,
      @NonNull ImageView secondsPlayerCloseBtn, @NonNull ProgressBar secondsPlayerLoadingSpinner,
      @NonNull TextView secondsPlayerName,
      @NonNull SecondsPlaybackListView secondsPlayerPlaybackList,
      @NonNull SecondsImageView secondsPlayerScrubberThumb,
      @NonNull GLTextureView secondsPlayerTextureView, @NonNull TextView secondsPlayerTime) {
    this.rootView = rootView;
    this.mask = mask;
    this.secondsPlaybackPlayerLayout = secondsPlaybackPlayerLayout;
    this.secondsPlayerAutoplayOverlay = secondsPlayerAutoplayOverlay;
    this.secondsPlayerCardBackground = secondsPlayerCardBackground;
    this.secondsPlayerCardText = secondsPlayerCardText;
    this.secondsPlayerCloseBtn = secondsPlayerCloseBtn;
    this.secondsPlayerLoadingSpinner = secondsPlayerLoadingSpinner;
    this.secondsPlayerName = secondsPlayerName;
    this.secondsPlayerPlaybackList = secondsPlayerPlaybackList;
    this.secondsPlayerScrubberThumb = secondsPlayerScrubberThumb;
    this.secondsPlayerTextureView = secondsPlayerTextureView;
    this.secondsPlayerTime = secondsPlayerTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required, not optional, because the inflated views become its children and the
   * parent is what gets bound.
   */
  @NonNull
  public static SecondsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before inflating, so a null parent never reaches the
    // inflater.
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches the result to parent. Its return value is ignored because
    // the binding is built from parent.
    inflater.inflate(R.layout.seconds_player, parent);
    // The lookups therefore search parent, so they can also find views with matching ids that
    // parent held before this inflate.
    return bind(parent);
  }

  /**
   * Any View can be passed as the root. The views below it must include all twelve ids, otherwise
   * the method throws.
   */
  @NonNull
  public static SecondsPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The label lets each failed check jump past the return straight to the exception, with id
    // left at the failing lookup.
    missingId: {
      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.seconds_playback_player_layout;
      FrameLayout secondsPlaybackPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackPlayerLayout == null) {
        break missingId;
      }

      id = R.id.seconds_player_autoplay_overlay;
      LinearLayout secondsPlayerAutoplayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerAutoplayOverlay == null) {
        break missingId;
      }

      id = R.id.seconds_player_card_background;
      FrameLayout secondsPlayerCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerCardBackground == null) {
        break missingId;
      }

      id = R.id.seconds_player_card_text;
      TextView secondsPlayerCardText = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerCardText == null) {
        break missingId;
      }

      id = R.id.seconds_player_close_btn;
      ImageView secondsPlayerCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerCloseBtn == null) {
        break missingId;
      }

      id = R.id.seconds_player_loading_spinner;
      ProgressBar secondsPlayerLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.seconds_player_name;
      TextView secondsPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerName == null) {
        break missingId;
      }

      id = R.id.seconds_player_playback_list;
      SecondsPlaybackListView secondsPlayerPlaybackList = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerPlaybackList == null) {
        break missingId;
      }

      id = R.id.seconds_player_scrubber_thumb;
      SecondsImageView secondsPlayerScrubberThumb = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerScrubberThumb == null) {
        break missingId;
      }

      id = R.id.seconds_player_texture_view;
      GLTextureView secondsPlayerTextureView = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerTextureView == null) {
        break missingId;
      }

      id = R.id.seconds_player_time;
      TextView secondsPlayerTime = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerTime == null) {
        break missingId;
      }

      // This return is reached only when all twelve lookups found a view, so no field of the new
      // binding is null.
      return new SecondsPlayerBinding(rootView, mask, secondsPlaybackPlayerLayout,
          secondsPlayerAutoplayOverlay, secondsPlayerCardBackground, secondsPlayerCardText,
          secondsPlayerCloseBtn, secondsPlayerLoadingSpinner, secondsPlayerName,
          secondsPlayerPlaybackList, secondsPlayerScrubberThumb, secondsPlayerTextureView,
          secondsPlayerTime);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "co.prisator.marcopolo:id/mask" when the mask view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Every caller gets either a complete binding or this exception, never a binding with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
