/*
 * Binds the broadcast_info_header layout, which has a ConstraintLayout root, to typed fields for
 * two ConversationImageView images, an edit overlay, an image CardView and two texts. inflate
 * inflates the layout and hands its root to bind. bind finds the six children by id in field order
 * and throws a NullPointerException with the resource name of the first one that is missing. The
 * fields are final and set once, so a binding keeps pointing at the view tree it was built from.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class BroadcastInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConversationImageView backgroundImage;

  @NonNull
  public final ConversationImageView conversationImage;

  @NonNull
  public final TextView editOverlay;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding exists only after bind has found all six views.
   */
  private BroadcastInfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConversationImageView backgroundImage,
      @NonNull ConversationImageView conversationImage, @NonNull TextView editOverlay,
      @NonNull CardView imageContainer, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.conversationImage = conversationImage;
    this.editOverlay = editOverlay;
    this.imageContainer = imageContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the header is created detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the header root rather than parent, and parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.broadcast_info_header, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInfoHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup writes its id first, so a break leaves id on the view that failed. If
    // background_image and conversation_image are found but edit_overlay is not, the message names
    // edit_overlay, and the last three lookups are skipped.
    missingId: {
      id = R.id.background_image;
      // The result is cast to ConversationImageView when it is assigned, so a view with this id of
      // another type throws ClassCastException rather than breaking.
      ConversationImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.conversation_image;
      ConversationImageView conversationImage = ViewBindings.findChildViewById(rootView, id);
      if (conversationImage == null) {
        break missingId;
      }

      id = R.id.edit_overlay;
      TextView editOverlay = ViewBindings.findChildViewById(rootView, id);
      if (editOverlay == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new BroadcastInfoHeaderBinding((ConstraintLayout) rootView, backgroundImage,
          conversationImage, editOverlay, imageContainer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
