/*
 * Binds one row of the suggested-friend list from suggested_friend_item_view_holder: an
 * MPImageView, title, status and new-label texts, and action and wave buttons grouped in linear
 * layouts. inflate creates the row, then bind checks eight child ids in field order and either
 * throws, naming the first missing one, or passes them all to the private constructor. The
 * ConstraintLayout root is exposed both through getRoot and as conversationsListCellRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.MPImageView;

public final class SuggestedFriendItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Not looked up by id: it is the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout conversationsListCellRoot;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MPImageView userImageView;

  @NonNull
  public final Button waveButton;

  /**
   * Private; instances exist only after bind has found every argument non-null.
   */
  private SuggestedFriendItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull LinearLayout buttonsLayout,
      @NonNull ConstraintLayout conversationsListCellRoot, @NonNull LinearLayout layoutInfo,
      @NonNull TextView newLabel, @NonNull TextView statusText, @NonNull TextView titleText,
      @NonNull MPImageView userImageView, @NonNull Button waveButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buttonsLayout = buttonsLayout;
    this.conversationsListCellRoot = conversationsListCellRoot;
    this.layoutInfo = layoutInfo;
    this.newLabel = newLabel;
    this.statusText = statusText;
    this.titleText = titleText;
    this.userImageView = userImageView;
    this.waveButton = waveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedFriendItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned row has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedFriendItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below, not by the inflater, so passing true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.suggested_friend_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedFriendItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break skips the return and falls through to the throw, with
    // id still set to the view that failed.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // No lookup because this id is the root's own; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout conversationsListCellRoot = (ConstraintLayout) rootView;

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.newLabel;
      TextView newLabel = ViewBindings.findChildViewById(rootView, id);
      if (newLabel == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userImageView;
      MPImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.waveButton;
      Button waveButton = ViewBindings.findChildViewById(rootView, id);
      if (waveButton == null) {
        break missingId;
      }

      return new SuggestedFriendItemViewHolderBinding((ConstraintLayout) rootView, actionButton,
          buttonsLayout, conversationsListCellRoot, layoutInfo, newLabel, statusText, titleText,
          userImageView, waveButton);
    }
    // Example: if waveButton is absent but the seven earlier views exist, the block breaks on the
    // last check, id is R.id.waveButton, and the message ends with id/waveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
