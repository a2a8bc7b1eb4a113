/*
 * Binds the item content layout to typed fields: a CardView, a text view and a SecondThumbnailView
 * under a ConstraintLayout root. inflate builds the tree and hands it to bind, which finds the
 * three children by ID in order. bind throws a NullPointerException naming the first child it
 * cannot find.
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
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView;

public final class SecondsItemContentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final TextView cardTextView;

  @NonNull
  public final SecondThumbnailView imageView;

  private SecondsItemContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardLayout, @NonNull TextView cardTextView,
      @NonNull SecondThumbnailView imageView) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.cardTextView = cardTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsItemContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsItemContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only; the root is attached below when attachToParent is true,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.seconds_item_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsItemContentViewBinding bind(@NonNull View rootView) {
    // Track the ID being looked up so a missing view can be reported by name.
    int id;
    // The order is card_layout, then card_text_view, then image_view. If the card is found but the
    // text is missing, card_text_view is reported and the thumbnail is never looked up.
    missingId: {
      id = R.id.card_layout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.card_text_view;
      TextView cardTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SecondThumbnailView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before
      // any ClassCastException from a root of the wrong type.
      return new SecondsItemContentViewBinding((ConstraintLayout) rootView, cardLayout, cardTextView,
          imageView);
    }
    // getResourceName maps the numeric ID back to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
