/*
 * Holds typed references to the views of the broadcast_idle_card_participant_education_design_view
 * layout, whose root is a ConstraintLayout. Both inflate overloads end in bind, which looks up
 * four child views by id and throws a NullPointerException naming the first one it cannot find.
 * createCard is the root itself, so it and getRoot() return the same object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastIdleCardParticipantEducationDesignViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cardActionButton;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ConstraintLayout createCard;

  /**
   * Private, so instances come only from bind, which has already checked that every view was
   * found.
   */
  private BroadcastIdleCardParticipantEducationDesignViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cardActionButton, @NonNull ImageView cardImage, @NonNull TextView cardTitle,
      @NonNull Guideline centerGuideline, @NonNull ConstraintLayout createCard) {
    this.rootView = rootView;
    this.cardActionButton = cardActionButton;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.centerGuideline = centerGuideline;
    this.createCard = createCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastIdleCardParticipantEducationDesignViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastIdleCardParticipantEducationDesignViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout params and the call returns
    // the layout's root rather than parent; attaching is left to addView below.
    View root = inflater.inflate(R.layout.broadcast_idle_card_participant_education_design_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastIdleCardParticipantEducationDesignViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view. For
    // example, if card_action_button is found but card_image is not, id still holds
    // R.id.card_image when the block is left, and only that first missing view is reported.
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

      // Needs no lookup because it is the root; a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout createCard = (ConstraintLayout) rootView;

      return new BroadcastIdleCardParticipantEducationDesignViewBinding((ConstraintLayout) rootView,
          cardActionButton, cardImage, cardTitle, centerGuideline, createCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
