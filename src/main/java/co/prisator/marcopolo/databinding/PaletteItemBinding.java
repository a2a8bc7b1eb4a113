/*
 * Gives typed access to the palette_item layout: a FrameLayout root with an ImageView, a plain
 * View and a TextView. inflate passes the inflated root to bind, which finds the three ids in that
 * order and throws on the first absent one.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * Holds typed references to the views of the palette_item layout (a palette menu entry: icon,
 * title and selection backdrop).
 */
public final class PaletteItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView paletteItemImage;

  /**
   * Typed only as View, so any view class under palette_item_selected_bg is accepted.
   */
  @NonNull
  public final View paletteItemSelectedBg;

  @NonNull
  public final TextView paletteItemText;

  /**
   * Only bind constructs it, so each field is non-null once a binding exists.
   */
  private PaletteItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView paletteItemImage,
      @NonNull View paletteItemSelectedBg, @NonNull TextView paletteItemText) {
    this.rootView = rootView;
    this.paletteItemImage = paletteItemImage;
    this.paletteItemSelectedBg = paletteItemSelectedBg;
    this.paletteItemText = paletteItemText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so bind is always given the
    // palette_item root.
    View root = inflater.inflate(R.layout.palette_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the palette_item root, a FrameLayout. The ids are found below it, and the
   * cast at the end throws ClassCastException otherwise.
   */
  @NonNull
  public static PaletteItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.palette_item_image;
      ImageView paletteItemImage = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemImage == null) {
        break missingId;
      }

      id = R.id.palette_item_selected_bg;
      View paletteItemSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemSelectedBg == null) {
        break missingId;
      }

      id = R.id.palette_item_text;
      TextView paletteItemText = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemText == null) {
        break missingId;
      }

      return new PaletteItemBinding((FrameLayout) rootView, paletteItemImage, paletteItemSelectedBg,
          paletteItemText);
    }
    // id is the first of the three lookups that found nothing, named through getResourceName for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
