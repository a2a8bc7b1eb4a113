/*
 * Wraps an inflated palette title layout and exposes its back image, clear button and title text
 * as typed fields. Both inflate() overloads inflate the layout and hand the root to bind(), which
 * resolves each required child by id and builds an immutable holder. bind() can also wrap a view
 * inflated elsewhere, as PaletteViewBinding does for its nested title child.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PaletteOptionsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView paletteOptionsBack;

  /**
   * Same object as rootView: bind() casts the root itself here instead of searching for a child
   * with this id.
   */
  @NonNull
  public final ConstraintLayout paletteTitleContainer;

  @NonNull
  public final Button paletteViewClear;

  @NonNull
  public final TextView paletteViewTitle;

  private PaletteOptionsTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView paletteOptionsBack, @NonNull ConstraintLayout paletteTitleContainer,
      @NonNull Button paletteViewClear, @NonNull TextView paletteViewTitle) {
    this.rootView = rootView;
    this.paletteOptionsBack = paletteOptionsBack;
    this.paletteTitleContainer = paletteTitleContainer;
    this.paletteViewClear = paletteViewClear;
    this.paletteViewTitle = paletteViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteOptionsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML's layout_ attributes on the root are not turned into layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteOptionsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so the inflater uses parent only to build layout
    // params; attaching is the explicit addView below, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.palette_options_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteOptionsTitleBinding bind(@NonNull View rootView) {
    // Only direct children are looked up; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.palette_options_back;
      ImageView paletteOptionsBack = ViewBindings.findChildViewById(rootView, id);
      if (paletteOptionsBack == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException before the
      // clear button and title are looked up.
      ConstraintLayout paletteTitleContainer = (ConstraintLayout) rootView;

      id = R.id.palette_view_clear;
      Button paletteViewClear = ViewBindings.findChildViewById(rootView, id);
      if (paletteViewClear == null) {
        break missingId;
      }

      id = R.id.palette_view_title;
      TextView paletteViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (paletteViewTitle == null) {
        break missingId;
      }

      return new PaletteOptionsTitleBinding((ConstraintLayout) rootView, paletteOptionsBack,
          paletteTitleContainer, paletteViewClear, paletteViewTitle);
    }
    // id still holds the last id tried, which is the one whose lookup returned null; for example,
    // a missing clear button leaves R.id.palette_view_clear here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
