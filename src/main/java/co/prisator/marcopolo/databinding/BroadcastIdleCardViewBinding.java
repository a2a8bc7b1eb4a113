/*
 * Binds the broadcast_idle_card_view layout, whose root is a CardView, to typed fields. inflate
 * inflates the layout and hands the result to bind, and bind finds the button, image, title and
 * guideline by id. The root also fills createCard, so createCard and getRoot() refer to one
 * object. A missing child ends binding with a NullPointerException that carries the child's
 * resource name.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastIdleCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cardActionButton;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final CardView createCard;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private BroadcastIdleCardViewBinding(@NonNull CardView rootView,
      @NonNull Button cardActionButton, @NonNull ImageView cardImage, @NonNull TextView cardTitle,
      @NonNull Guideline centerGuideline, @NonNull CardView createCard) {
    this.rootView = rootView;
    this.cardActionButton = cardActionButton;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.centerGuideline = centerGuideline;
    this.createCard = createCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastIdleCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastIdleCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the layout root even when a parent is given; attaching
    // happens only through addView.
    View root = inflater.inflate(R.layout.broadcast_idle_card_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastIdleCardViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The id variable is assigned just before each search, so after a break it holds the id that
    // failed. If card_title is absent, the first two lookups pass, id becomes R.id.card_title, the
    // check breaks, and the message names card_title.
    missingId: {
      id = R.id.card_action_button;
      Button cardActionButton = ViewBindings.findChildViewById(rootView, id);
      if (cardActionButton == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      // The root is reused as createCard, so a root of any type other than CardView throws
      // ClassCastException here.
      CardView createCard = (CardView) rootView;

      return new BroadcastIdleCardViewBinding((CardView) rootView, cardActionButton, cardImage,
          cardTitle, centerGuideline, createCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
