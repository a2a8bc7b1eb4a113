/*
 * Binds the palette_options_main layout, whose root is a PaletteMainView, to four PaletteItemView
 * entries, a back image and a title text. inflate inflates the layout and delegates to bind. bind
 * checks each id in turn and builds the holder only once all six children are found. Callers reach
 * the entries through the public fields and the root through getRoot, which returns the
 * PaletteMainView type rather than a plain View.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteItemView;
import co.prisator.marcopolo.ui.screens.conversation.palette.main.PaletteMainView;

/**
 * Holds typed references to the views of the palette_options_main layout, whose root is the
 * palette's main menu.
 */
public final class PaletteOptionsMainBinding implements ViewBinding {
  /**
   * Typed as PaletteMainView, so the cast in bind fails with ClassCastException if the layout root
   * is any other view class.
   */
  @NonNull
  private final PaletteMainView rootView;

  @NonNull
  public final PaletteItemView paletteItemFour;

  @NonNull
  public final PaletteItemView paletteItemOne;

  @NonNull
  public final PaletteItemView paletteItemThree;

  @NonNull
  public final PaletteItemView paletteItemTwo;

  @NonNull
  public final ImageView paletteOptionsBack;

  @NonNull
  public final TextView paletteViewTitle;

  private PaletteOptionsMainBinding(@NonNull PaletteMainView rootView,
      @NonNull PaletteItemView paletteItemFour, @NonNull PaletteItemView paletteItemOne,
      @NonNull PaletteItemView paletteItemThree, @NonNull PaletteItemView paletteItemTwo,
      @NonNull ImageView paletteOptionsBack, @NonNull TextView paletteViewTitle) {
    this.rootView = rootView;
    this.paletteItemFour = paletteItemFour;
    this.paletteItemOne = paletteItemOne;
    this.paletteItemThree = paletteItemThree;
    this.paletteItemTwo = paletteItemTwo;
    this.paletteOptionsBack = paletteOptionsBack;
    this.paletteViewTitle = paletteViewTitle;
  }

  @Override
  @NonNull
  public PaletteMainView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteOptionsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteOptionsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached by the inflater. addView below
    // attaches it when asked, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.palette_options_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteOptionsMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order four, one, three, two, back, title, so the error names the first
    // missing id in that order. For example, if both palette_item_one and palette_item_two are
    // absent, the message names palette_item_one.
    missingId: {
      id = R.id.palette_item_four;
      PaletteItemView paletteItemFour = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemFour == null) {
        break missingId;
      }

      id = R.id.palette_item_one;
      PaletteItemView paletteItemOne = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemOne == null) {
        break missingId;
      }

      id = R.id.palette_item_three;
      PaletteItemView paletteItemThree = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemThree == null) {
        break missingId;
      }

      id = R.id.palette_item_two;
      PaletteItemView paletteItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemTwo == null) {
        break missingId;
      }

      id = R.id.palette_options_back;
      ImageView paletteOptionsBack = ViewBindings.findChildViewById(rootView, id);
      if (paletteOptionsBack == null) {
        break missingId;
      }

      id = R.id.palette_view_title;
      TextView paletteViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (paletteViewTitle == null) {
        break missingId;
      }

      // All six children are non-null at this point, which is what the @NonNull fields rely on.
      return new PaletteOptionsMainBinding((PaletteMainView) rootView, paletteItemFour,
          paletteItemOne, paletteItemThree, paletteItemTwo, paletteOptionsBack, paletteViewTitle);
    }
    // getResourceName turns the integer id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
