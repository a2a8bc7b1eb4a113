/*
 * Binds the popup container layout: a ConstraintLayout root with a CardView for the content and an
 * ImageView pointer. inflate loads the layout and hands the root to bind, which finds both
 * children by id and throws, naming the missing id, if either is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PopupContainerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView popupContent;

  @NonNull
  public final ImageView popupPointer;

  private PopupContainerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView popupContent, @NonNull ImageView popupPointer) {
    this.rootView = rootView;
    this.popupContent = popupContent;
    this.popupPointer = popupPointer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams. Attaching is done separately, so
    // that inflate returns the root itself for bind.
    View root = inflater.inflate(R.layout.popup_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * popup_content is looked up before popup_pointer. If both are missing, the exception names only
   * popup_content.
   */
  @NonNull
  public static PopupContainerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.popup_content;
      CardView popupContent = ViewBindings.findChildViewById(rootView, id);
      if (popupContent == null) {
        break missingId;
      }

      id = R.id.popup_pointer;
      ImageView popupPointer = ViewBindings.findChildViewById(rootView, id);
      if (popupPointer == null) {
        break missingId;
      }

      // This is reached only after both lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PopupContainerViewBinding((ConstraintLayout) rootView, popupContent, popupPointer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
