/*
 * Binds a small layout whose root is a FrameLayout to final fields for an image and a text view.
 * inflate creates the tree and passes it to bind, which checks both children before constructing.
 * The third public field is the root itself, so it can never be missing.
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

public final class HeaderActionCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView headerActionCellImg;

  @NonNull
  public final TextView headerActionCellText;

  /**
   * Refers to the same object as rootView. It is exposed as a public field in addition to getRoot.
   */
  @NonNull
  public final FrameLayout inviteeSignupsStatusCellRoot;

  private HeaderActionCellBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView headerActionCellImg, @NonNull TextView headerActionCellText,
      @NonNull FrameLayout inviteeSignupsStatusCellRoot) {
    this.rootView = rootView;
    this.headerActionCellImg = headerActionCellImg;
    this.headerActionCellText = headerActionCellText;
    this.inviteeSignupsStatusCellRoot = inviteeSignupsStatusCellRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderActionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderActionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the FrameLayout root. A parent is needed when
    // attachToParent is true, because the root is then added to it.
    View root = inflater.inflate(R.layout.header_action_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderActionCellBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Only the image and the text view are looked up. The first one absent ends the block, and its
    // ID is reported.
    missingId: {
      id = R.id.header_action_cell_img;
      ImageView headerActionCellImg = ViewBindings.findChildViewById(rootView, id);
      if (headerActionCellImg == null) {
        break missingId;
      }

      id = R.id.header_action_cell_text;
      TextView headerActionCellText = ViewBindings.findChildViewById(rootView, id);
      if (headerActionCellText == null) {
        break missingId;
      }

      // The root has no lookup and no null check; it is cast directly, so a non-FrameLayout root
      // fails here with ClassCastException rather than with the missing-view error.
      FrameLayout inviteeSignupsStatusCellRoot = (FrameLayout) rootView;

      return new HeaderActionCellBinding((FrameLayout) rootView, headerActionCellImg,
          headerActionCellText, inviteeSignupsStatusCellRoot);
    }
    // Reached only after a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
