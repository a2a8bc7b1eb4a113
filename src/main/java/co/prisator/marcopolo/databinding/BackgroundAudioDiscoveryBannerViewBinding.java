/*
 * Binds the background audio discovery banner layout to typed fields for its close button, header,
 * image and subheader. inflate turns the layout resource into a view tree and passes the root to
 * bind. bind finds the four required children by id and wraps them with the ConstraintLayout root.
 * Construction is all-or-nothing: the first child that cannot be found aborts bind with a
 * NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * getRoot returns the ConstraintLayout the binding was built on; the four public fields are final
 * and never null once construction succeeds.
 */
public final class BackgroundAudioDiscoveryBannerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backgroundAudioDiscoveryBannerClose;

  @NonNull
  public final TextView backgroundAudioDiscoveryBannerHeader;

  @NonNull
  public final ImageView backgroundAudioDiscoveryBannerImage;

  @NonNull
  public final TextView backgroundAudioDiscoveryBannerSubheader;

  private BackgroundAudioDiscoveryBannerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backgroundAudioDiscoveryBannerClose,
      @NonNull TextView backgroundAudioDiscoveryBannerHeader,
      @NonNull ImageView backgroundAudioDiscoveryBannerImage,
      @NonNull TextView backgroundAudioDiscoveryBannerSubheader) {
    this.rootView = rootView;
    this.backgroundAudioDiscoveryBannerClose = backgroundAudioDiscoveryBannerClose;
    this.backgroundAudioDiscoveryBannerHeader = backgroundAudioDiscoveryBannerHeader;
    this.backgroundAudioDiscoveryBannerImage = backgroundAudioDiscoveryBannerImage;
    this.backgroundAudioDiscoveryBannerSubheader = backgroundAudioDiscoveryBannerSubheader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: there is no parent and the view is added nowhere.
   */
  @NonNull
  public static BackgroundAudioDiscoveryBannerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundAudioDiscoveryBannerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater does not add the view; parent, if
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.background_audio_discovery_banner_view, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; a null parent here would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundAudioDiscoveryBannerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order: close, header, image, subheader. id keeps the last one tried,
    // which is the failing one when the block is left by break.
    missingId: {
      id = R.id.background_audio_discovery_banner_close;
      ImageButton backgroundAudioDiscoveryBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioDiscoveryBannerClose == null) {
        break missingId;
      }

      id = R.id.background_audio_discovery_banner_header;
      TextView backgroundAudioDiscoveryBannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioDiscoveryBannerHeader == null) {
        break missingId;
      }

      id = R.id.background_audio_discovery_banner_image;
      ImageView backgroundAudioDiscoveryBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioDiscoveryBannerImage == null) {
        break missingId;
      }

      id = R.id.background_audio_discovery_banner_subheader;
      TextView backgroundAudioDiscoveryBannerSubheader = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioDiscoveryBannerSubheader == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new BackgroundAudioDiscoveryBannerViewBinding((ConstraintLayout) rootView,
          backgroundAudioDiscoveryBannerClose, backgroundAudioDiscoveryBannerHeader,
          backgroundAudioDiscoveryBannerImage, backgroundAudioDiscoveryBannerSubheader);
    }
    // For example, if the close button is missing, the very first lookup fails and the message
    // names background_audio_discovery_banner_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
