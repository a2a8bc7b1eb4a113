/*
 * Gives typed access to the views of a broadcast conversation marker layout. The views are an
 * icon, a ConversationImageView inside a CardView, a title, a header, a close image button, and
 * two barriers that bound the text. Both inflate overloads inflate the tree and pass it to bind.
 * bind looks up eight children in a fixed order, throws on the first missing one, and otherwise
 * wraps them in an immutable binding. The ConstraintLayout root is kept privately and returned by
 * getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class BroadcastConversationMarkerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView broadcastIcon;

  /**
   * The declared class is the project's ConversationImageView. The lookup casts to it, so a plain
   * ImageView with this id would fail at bind time.
   */
  @NonNull
  public final ConversationImageView broadcastImage;

  /**
   * The CardView that holds broadcastImage in the layout. It is looked up separately by its own
   * id.
   */
  @NonNull
  public final CardView broadcastImageLayout;

  @NonNull
  public final TextView broadcastTitle;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView header;

  /**
   * Barriers are layout helpers with no content, but bind still treats them as required children.
   */
  @NonNull
  public final Barrier textEndBarrier;

  @NonNull
  public final Barrier textStartBarrier;

  private BroadcastConversationMarkerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView broadcastIcon, @NonNull ConversationImageView broadcastImage,
      @NonNull CardView broadcastImageLayout, @NonNull TextView broadcastTitle,
      @NonNull ImageButton closeButton, @NonNull TextView header, @NonNull Barrier textEndBarrier,
      @NonNull Barrier textStartBarrier) {
    this.rootView = rootView;
    this.broadcastIcon = broadcastIcon;
    this.broadcastImage = broadcastImage;
    this.broadcastImageLayout = broadcastImageLayout;
    this.broadcastTitle = broadcastTitle;
    this.closeButton = closeButton;
    this.header = header;
    this.textEndBarrier = textEndBarrier;
    this.textStartBarrier = textStartBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastConversationMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastConversationMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. When attachToParent is true, addView is called
    // on it, so it must be non-null.
    View root = inflater.inflate(R.layout.broadcast_conversation_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastConversationMarkerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the error path with id set to the failing id. For example, if
    // header is missing, five lookups succeed first and the message names header.
    missingId: {
      id = R.id.broadcast_icon;
      ImageView broadcastIcon = ViewBindings.findChildViewById(rootView, id);
      if (broadcastIcon == null) {
        break missingId;
      }

      id = R.id.broadcast_image;
      // The generic lookup's cast to ConversationImageView happens at this assignment. A
      // mismatched class throws ClassCastException there, not later.
      ConversationImageView broadcastImage = ViewBindings.findChildViewById(rootView, id);
      if (broadcastImage == null) {
        break missingId;
      }

      id = R.id.broadcast_image_layout;
      CardView broadcastImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (broadcastImageLayout == null) {
        break missingId;
      }

      id = R.id.broadcast_title;
      TextView broadcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.text_end_barrier;
      Barrier textEndBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textEndBarrier == null) {
        break missingId;
      }

      id = R.id.text_start_barrier;
      Barrier textStartBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textStartBarrier == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must be a ConstraintLayout for this
      // cast to work.
      return new BroadcastConversationMarkerViewBinding((ConstraintLayout) rootView, broadcastIcon,
          broadcastImage, broadcastImageLayout, broadcastTitle, closeButton, header,
          textEndBarrier, textStartBarrier);
    }
    // getResourceName maps the failing id to its package-qualified resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
