/*
 * Gives typed access to the RecyclerView inside the palette_options_list_view layout, whose root
 * is a RelativeLayout. Callers either inflate the layout through one of the two inflate overloads
 * or pass an existing root to bind. Both paths end in bind, which needs the list view to be
 * present and throws otherwise.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * Holds typed references to the views of the palette_options_list_view layout (the horizontal list
 * of palette options).
 */
public final class PaletteOptionsListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView paletteViewOptionsList;

  private PaletteOptionsListViewBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView
      paletteViewOptionsList) {
    this.rootView = rootView;
    this.paletteViewOptionsList = paletteViewOptionsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteOptionsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteOptionsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent only supplying layout parameters. The
    // optional addView afterwards does the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.palette_options_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteOptionsListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.palette_view_options_list;
      // The generic lookup casts to the variable's type, so a view under this id that is not a
      // RecyclerView throws ClassCastException here rather than yielding null.
      RecyclerView paletteViewOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (paletteViewOptionsList == null) {
        break missingId;
      }

      return new PaletteOptionsListViewBinding((RelativeLayout) rootView, paletteViewOptionsList);
    }
    // Reached only through the break, so id is the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
