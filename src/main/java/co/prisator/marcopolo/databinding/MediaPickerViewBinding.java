/*
 * Wraps the media picker layout's views (a background LinearLayout, two ImageViews and a nested
 * palette-top binding) so callers reach them as typed fields. Unlike bindings that create their
 * own root, inflate adds the layout directly into the supplied parent and then binds against that
 * parent, so the parent becomes the root. bind resolves each child ID in turn. It either returns
 * an instance with every field set or throws, naming the first ID it could not find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class MediaPickerViewBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate this is the caller's parent, not a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout mediaPickerBackground;

  @NonNull
  public final ImageView mediaPickerCam;

  @NonNull
  public final ImageView mediaPickerGrid;

  /**
   * Nested binding built during bind from the included palette-top view, not the view itself.
   */
  @NonNull
  public final PaletteTopBinding mediaPickerPaletteTop;

  private MediaPickerViewBinding(@NonNull View rootView,
      @NonNull LinearLayout mediaPickerBackground, @NonNull ImageView mediaPickerCam,
      @NonNull ImageView mediaPickerGrid, @NonNull PaletteTopBinding mediaPickerPaletteTop) {
    this.rootView = rootView;
    this.mediaPickerBackground = mediaPickerBackground;
    this.mediaPickerCam = mediaPickerCam;
    this.mediaPickerGrid = mediaPickerGrid;
    this.mediaPickerPaletteTop = mediaPickerPaletteTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit check is what rejects a
    // null parent. The layout is inflated straight into parent and bound there, so there is
    // nothing to bind without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is ignored
    // because bind works from parent.
    inflater.inflate(R.layout.media_picker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaPickerViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the ID last looked up.
    int id;
    missingId: {
      // Example: if the background and camera views exist but the grid view does not, id holds
      // R.id.media_picker_grid at the break and the message names it.
      id = R.id.media_picker_background;
      LinearLayout mediaPickerBackground = ViewBindings.findChildViewById(rootView, id);
      if (mediaPickerBackground == null) {
        break missingId;
      }

      id = R.id.media_picker_cam;
      ImageView mediaPickerCam = ViewBindings.findChildViewById(rootView, id);
      if (mediaPickerCam == null) {
        break missingId;
      }

      id = R.id.media_picker_grid;
      ImageView mediaPickerGrid = ViewBindings.findChildViewById(rootView, id);
      if (mediaPickerGrid == null) {
        break missingId;
      }

      id = R.id.media_picker_palette_top;
      View mediaPickerPaletteTop = ViewBindings.findChildViewById(rootView, id);
      if (mediaPickerPaletteTop == null) {
        break missingId;
      }
      // Called only after the view is known to exist, so any exception here comes from
      // PaletteTopBinding.bind rather than from this method's own check.
      PaletteTopBinding binding_mediaPickerPaletteTop = PaletteTopBinding.bind(mediaPickerPaletteTop);

      return new MediaPickerViewBinding(rootView, mediaPickerBackground, mediaPickerCam,
          mediaPickerGrid, binding_mediaPickerPaletteTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
