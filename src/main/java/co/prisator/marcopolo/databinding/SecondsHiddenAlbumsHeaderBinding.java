/*
 * Binds the hidden-albums header layout to typed fields; its root ConstraintLayout also fills the
 * container field. inflate builds the tree and passes it to bind. bind checks the single text view
 * and throws a NullPointerException naming its ID if it is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsHiddenAlbumsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it from the root cast, not from a lookup by ID.
   */
  @NonNull
  public final ConstraintLayout secondsHiddenAlbumsHeaderContainer;

  @NonNull
  public final TextView secondsHiddenAlbumsHeaderTxt;

  private SecondsHiddenAlbumsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout secondsHiddenAlbumsHeaderContainer,
      @NonNull TextView secondsHiddenAlbumsHeaderTxt) {
    this.rootView = rootView;
    this.secondsHiddenAlbumsHeaderContainer = secondsHiddenAlbumsHeaderContainer;
    this.secondsHiddenAlbumsHeaderTxt = secondsHiddenAlbumsHeaderTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsHiddenAlbumsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsHiddenAlbumsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout parameters here. When attachToParent is true the
    // root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.seconds_hidden_albums_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsHiddenAlbumsHeaderBinding bind(@NonNull View rootView) {
    // Track the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root itself, and findChildViewById searches only below the root, so a
      // lookup by ID would not return it. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout secondsHiddenAlbumsHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.seconds_hidden_albums_header_txt;
      TextView secondsHiddenAlbumsHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (secondsHiddenAlbumsHeaderTxt == null) {
        break missingId;
      }

      return new SecondsHiddenAlbumsHeaderBinding((ConstraintLayout) rootView,
          secondsHiddenAlbumsHeaderContainer, secondsHiddenAlbumsHeaderTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
