/*
 * Binds the conversation_item_view_holder layout, a ConstraintLayout row with title and status
 * texts, badges, icons, a progress bar and two ConstraintLayout Groups. inflate builds the tree
 * and delegates to bind. bind uses the root itself as the conversationsListCellRoot field and then
 * resolves seventeen descendant ids one after another. It constructs the instance only after every
 * lookup returns a view; the first absent id ends the labelled block and becomes the exception
 * message. Holding the references means the row's views need no repeated id lookups once bound.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.MPImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ConversationItemViewHolderBinding implements ViewBinding {
  /**
   * This is the same object as conversationsListCellRoot, since bind passes the cast root for
   * both, so either reference reaches the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is not found by id: it is the root view itself, so no lookup for it can fail.
   */
  @NonNull
  public final ConstraintLayout conversationsListCellRoot;

  /**
   * A ConstraintLayout Group refers to other views by id, so changing this group's visibility
   * affects those referenced views rather than a subtree of its own.
   */
  @NonNull
  public final Group groupBlocked;

  @NonNull
  public final Group groupCreateBroadcast;

  @NonNull
  public final ImageView imageBlocked;

  /**
   * It is typed as SimpleDraweeView, so a plain ImageView placed under this id in the layout would
   * fail the cast in bind.
   */
  @NonNull
  public final SimpleDraweeView imageBlockedBackground;

  @NonNull
  public final ImageView imageBroadcast;

  @NonNull
  public final ImageView imageMuted;

  @NonNull
  public final ImageView imageOverflow;

  @NonNull
  public final ImageView imagePlusBadge;

  @NonNull
  public final MPImageView imageUser;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final ProgressBar progressCreateBroadcastStep;

  @NonNull
  public final TextView textBadge;

  @NonNull
  public final TextView textCreateBroadcastStep;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textSubStatus;

  @NonNull
  public final TextView textTitle;

  /**
   * It is typed as a plain View, so any view class under this id passes the lookup and only
   * generic View operations are available without a cast.
   */
  @NonNull
  public final View unseenPrivateMessageBadge;

  private ConversationItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conversationsListCellRoot, @NonNull Group groupBlocked,
      @NonNull Group groupCreateBroadcast, @NonNull ImageView imageBlocked,
      @NonNull SimpleDraweeView imageBlockedBackground, @NonNull ImageView imageBroadcast,
      @NonNull ImageView imageMuted, @NonNull ImageView imageOverflow,
      @NonNull ImageView imagePlusBadge, @NonNull MPImageView imageUser,
      @NonNull LinearLayout layoutInfo, @NonNull ProgressBar progressCreateBroadcastStep,
      @NonNull TextView textBadge, @NonNull TextView textCreateBroadcastStep,
      @NonNull TextView textStatus, @NonNull TextView textSubStatus, @NonNull TextView textTitle,
      @NonNull View unseenPrivateMessageBadge) {
    this.rootView = rootView;
    this.conversationsListCellRoot = conversationsListCellRoot;
    this.groupBlocked = groupBlocked;
    this.groupCreateBroadcast = groupCreateBroadcast;
    this.imageBlocked = imageBlocked;
    this.imageBlockedBackground = imageBlockedBackground;
    this.imageBroadcast = imageBroadcast;
    this.imageMuted = imageMuted;
    this.imageOverflow = imageOverflow;
    this.imagePlusBadge = imagePlusBadge;
    this.imageUser = imageUser;
    this.layoutInfo = layoutInfo;
    this.progressCreateBroadcastStep = progressCreateBroadcastStep;
    this.textBadge = textBadge;
    this.textCreateBroadcastStep = textCreateBroadcastStep;
    this.textStatus = textStatus;
    this.textSubStatus = textSubStatus;
    this.textTitle = textTitle;
    this.unseenPrivateMessageBadge = unseenPrivateMessageBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout root comes back for bind; parent is used for layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationItemViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when every child exists.
      ConstraintLayout conversationsListCellRoot = (ConstraintLayout) rootView;

      // The Groups are found like any other descendant, because a Group is itself a View in the
      // hierarchy.
      id = R.id.groupBlocked;
      Group groupBlocked = ViewBindings.findChildViewById(rootView, id);
      if (groupBlocked == null) {
        break missingId;
      }

      id = R.id.groupCreateBroadcast;
      Group groupCreateBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (groupCreateBroadcast == null) {
        break missingId;
      }

      id = R.id.imageBlocked;
      ImageView imageBlocked = ViewBindings.findChildViewById(rootView, id);
      if (imageBlocked == null) {
        break missingId;
      }

      id = R.id.imageBlockedBackground;
      SimpleDraweeView imageBlockedBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBlockedBackground == null) {
        break missingId;
      }

      id = R.id.imageBroadcast;
      ImageView imageBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (imageBroadcast == null) {
        break missingId;
      }

      id = R.id.imageMuted;
      ImageView imageMuted = ViewBindings.findChildViewById(rootView, id);
      if (imageMuted == null) {
        break missingId;
      }

      id = R.id.imageOverflow;
      ImageView imageOverflow = ViewBindings.findChildViewById(rootView, id);
      if (imageOverflow == null) {
        break missingId;
      }

      id = R.id.imagePlusBadge;
      ImageView imagePlusBadge = ViewBindings.findChildViewById(rootView, id);
      if (imagePlusBadge == null) {
        break missingId;
      }

      id = R.id.imageUser;
      MPImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.progressCreateBroadcastStep;
      ProgressBar progressCreateBroadcastStep = ViewBindings.findChildViewById(rootView, id);
      if (progressCreateBroadcastStep == null) {
        break missingId;
      }

      id = R.id.textBadge;
      TextView textBadge = ViewBindings.findChildViewById(rootView, id);
      if (textBadge == null) {
        break missingId;
      }

      id = R.id.textCreateBroadcastStep;
      TextView textCreateBroadcastStep = ViewBindings.findChildViewById(rootView, id);
      if (textCreateBroadcastStep == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textSubStatus;
      TextView textSubStatus = ViewBindings.findChildViewById(rootView, id);
      if (textSubStatus == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.unseenPrivateMessageBadge;
      View unseenPrivateMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (unseenPrivateMessageBadge == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so both root references point
      // to the same ConstraintLayout.
      return new ConversationItemViewHolderBinding((ConstraintLayout) rootView,
          conversationsListCellRoot, groupBlocked, groupCreateBroadcast, imageBlocked,
          imageBlockedBackground, imageBroadcast, imageMuted, imageOverflow, imagePlusBadge,
          imageUser, layoutInfo, progressCreateBroadcastStep, textBadge, textCreateBroadcastStep,
          textStatus, textSubStatus, textTitle, unseenPrivateMessageBadge);
    }
    // For example, if textStatus and textTitle are both missing, the thirteen earlier lookups
    // succeed, id equals R.id.textStatus at the break, and the message names only textStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
