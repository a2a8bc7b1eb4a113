/*
 * Binds a playback cell layout that is inflated straight into a caller-supplied parent. That
 * parent itself becomes the binding's root, and all eight children are looked up beneath it.
 * Unlike the other bindings there is no inflate variant without a parent and no attach flag,
 * because the inflate call always adds the content to the parent. bind resolves the children in a
 * fixed order and throws on the first absent one.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView;

public final class SecondsPlaybackCellBinding implements ViewBinding {
  /**
   * The root is typed as plain View because it is whatever parent was passed to inflate, not a
   * view taken from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView secondsPlaybackCellDebug;

  @NonNull
  public final ImageView secondsPlaybackCellDownloadedDebug;

  @NonNull
  public final ImageView secondsPlaybackCellEmptyBorder;

  /**
   * The lookup result is assigned to this project view type, so the layout element with this ID
   * must be a SecondsImageView or a subclass of it.
   */
  @NonNull
  public final SecondsImageView secondsPlaybackCellImg;

  @NonNull
  public final CardView secondsPlaybackCellImgLayout;

  @NonNull
  public final CardView secondsPlaybackCellImgLayoutInternal;

  @NonNull
  public final ImageView secondsPlaybackCellSelectedBorder;

  @NonNull
  public final View secondsPlaybackCellUnwatchedBadge;

  private SecondsPlaybackCellBinding(@NonNull View rootView,
      @NonNull TextView secondsPlaybackCellDebug,
      @NonNull ImageView secondsPlaybackCellDownloadedDebug,
      @NonNull ImageView secondsPlaybackCellEmptyBorder,
      @NonNull SecondsImageView secondsPlaybackCellImg,
      @NonNull CardView secondsPlaybackCellImgLayout,
      @NonNull CardView secondsPlaybackCellImgLayoutInternal,
      @NonNull ImageView secondsPlaybackCellSelectedBorder,
      @NonNull View secondsPlaybackCellUnwatchedBadge) {
    this.rootView = rootView;
    this.secondsPlaybackCellDebug = secondsPlaybackCellDebug;
    this.secondsPlaybackCellDownloadedDebug = secondsPlaybackCellDownloadedDebug;
    this.secondsPlaybackCellEmptyBorder = secondsPlaybackCellEmptyBorder;
    this.secondsPlaybackCellImg = secondsPlaybackCellImg;
    this.secondsPlaybackCellImgLayout = secondsPlaybackCellImgLayout;
    this.secondsPlaybackCellImgLayoutInternal = secondsPlaybackCellImgLayoutInternal;
    this.secondsPlaybackCellSelectedBorder = secondsPlaybackCellSelectedBorder;
    this.secondsPlaybackCellUnwatchedBadge = secondsPlaybackCellUnwatchedBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsPlaybackCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the two-argument inflate below attaches the inflated content
    // to it, and bind then searches that same parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because, with a non-null root, inflate returns that root;
    // bind(parent) receives the same object.
    inflater.inflate(R.layout.seconds_playback_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static SecondsPlaybackCellBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.seconds_playback_cell_debug;
      TextView secondsPlaybackCellDebug = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackCellDebug == null) {
        break missingId;
      }

      // Worked case: if the debug TextView is present but this ImageView is absent, id equals
      // seconds_playback_cell_downloaded_debug when the break fires, and the exception names that
      // resource.
      id = R.id.seconds_playback_cell_downloaded_debug;
      ImageView secondsPlaybackCellDownloadedDebug = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackCellDownloadedDebug == null) {
        break missingId;
      }

      id = R.id.seconds_playback_cell_empty_border;
      ImageView secondsPlaybackCellEmptyBorder = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackCellEmptyBorder == null) {
        break missingId;
      }

      id = R.id.seconds_playback_cell_img;
      SecondsImageView secondsPlaybackCellImg = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackCellImg == null) {
        break missingId;
      }

      id = R.id.seconds_playback_cell_img_layout;
      CardView secondsPlaybackCellImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackCellImgLayout == null) {
        break missingId;
      }

      id = R.id.seconds_playback_cell_img_layout_internal;
      CardView secondsPlaybackCellImgLayoutInternal = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackCellImgLayoutInternal == null) {
        break missingId;
      }

      id = R.id.seconds_playback_cell_selected_border;
      ImageView secondsPlaybackCellSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackCellSelectedBorder == null) {
        break missingId;
      }

      id = R.id.seconds_playback_cell_unwatched_badge;
      View secondsPlaybackCellUnwatchedBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackCellUnwatchedBadge == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View containing these IDs can be bound, including one
      // that was not created through inflate.
      return new SecondsPlaybackCellBinding(rootView, secondsPlaybackCellDebug,
          secondsPlaybackCellDownloadedDebug, secondsPlaybackCellEmptyBorder,
          secondsPlaybackCellImg, secondsPlaybackCellImgLayout,
          secondsPlaybackCellImgLayoutInternal, secondsPlaybackCellSelectedBorder,
          secondsPlaybackCellUnwatchedBadge);
    }
    // Here id is the ID of the first lookup, in the order above, that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
