/*
 * Inflates or binds the palette_item_round layout and keeps its swatch view and selection-ring
 * view as final fields beside the FrameLayout root. Both inflate methods lead into bind, which
 * finds the two children by id in order and throws if either is absent. As a result, a constructed
 * holder always has all three references set.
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

/**
 * Holds typed references to the views of the palette_item_round layout (a colour swatch and its
 * selection ring).
 */
public final class PaletteItemRoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View paletteItemRoundColor;

  @NonNull
  public final View paletteItemRoundSelectedBg;

  private PaletteItemRoundBinding(@NonNull FrameLayout rootView, @NonNull View
      paletteItemRoundColor, @NonNull View paletteItemRoundSelectedBg) {
    this.rootView = rootView;
    this.paletteItemRoundColor = paletteItemRoundColor;
    this.paletteItemRoundSelectedBg = paletteItemRoundSelectedBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteItemRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteItemRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is applied manually after inflation. With attachToParent true and a null
    // parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.palette_item_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteItemRoundBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path. The block's end
    // is reached only by a break, and id then still holds the id that failed.
    missingId: {
      id = R.id.palette_item_round_color;
      View paletteItemRoundColor = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemRoundColor == null) {
        break missingId;
      }

      id = R.id.palette_item_round_selected_bg;
      View paletteItemRoundSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemRoundSelectedBg == null) {
        break missingId;
      }

      return new PaletteItemRoundBinding((FrameLayout) rootView, paletteItemRoundColor,
          paletteItemRoundSelectedBg);
    }
    // Converts the integer id into its resource name so the message is readable, for example
    // naming palette_item_round_color when the swatch is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
