/*
 * Binds the broadcast request header layout: a ConstraintLayout with a clear button, a search
 * field, and title and subtitle texts. inflate builds the tree without attaching it, adds it to
 * the parent only on request, and then calls bind. bind returns only when all four ids resolve to
 * views of the declared classes.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastRequestHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clear;

  /**
   * EditText is a subclass of TextView, so a plain TextView under search_edit_text fails the type
   * check in bind with ClassCastException.
   */
  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private BroadcastRequestHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clear, @NonNull EditText searchEditText,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.clear = clear;
    this.searchEditText = searchEditText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastRequestHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the header comes back detached and the caller attaches getRoot() wherever it
    // is used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastRequestHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the ConstraintLayout root as the returned view, which bind casts.
    View root = inflater.inflate(R.layout.broadcast_request_header_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastRequestHeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clear;
      // Searches only the descendants of rootView; the first missing id ends the block before
      // later views are looked up.
      ImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new BroadcastRequestHeaderViewBinding((ConstraintLayout) rootView, clear,
          searchEditText, subtitleText, titleText);
    }
    // With clear and search_edit_text found but subtitle_text missing, id is R.id.subtitle_text,
    // so the exception names subtitle_text even if title_text is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
