/*
 * Binds the request confirmation layout: a FrameLayout root with four required descendants, stored
 * in final public fields. It is built in one of two ways: standalone through inflate, or by
 * BroadcastRequestActivityBinding calling bind on the included view's root. bind either returns
 * with every field set or throws, naming the first id it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class BroadcastRequestConfirmationViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView blueCheck;

  @NonNull
  public final CardView requestSentLayout;

  @NonNull
  public final TextView sentConfirmationText;

  @NonNull
  public final UserImageView userImage;

  private BroadcastRequestConfirmationViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView blueCheck, @NonNull CardView requestSentLayout,
      @NonNull TextView sentConfirmationText, @NonNull UserImageView userImage) {
    this.rootView = rootView;
    this.blueCheck = blueCheck;
    this.requestSentLayout = requestSentLayout;
    this.sentConfirmationText = sentConfirmationText;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastRequestConfirmationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached, with its layout_ attributes
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastRequestConfirmationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the FrameLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.broadcast_request_confirmation_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastRequestConfirmationViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.blue_check;
      // The lookup skips rootView itself, and the assignment checks the class, so a non-ImageView
      // under blue_check throws ClassCastException.
      ImageView blueCheck = ViewBindings.findChildViewById(rootView, id);
      if (blueCheck == null) {
        break missingId;
      }

      id = R.id.request_sent_layout;
      CardView requestSentLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestSentLayout == null) {
        break missingId;
      }

      id = R.id.sent_confirmation_text;
      TextView sentConfirmationText = ViewBindings.findChildViewById(rootView, id);
      if (sentConfirmationText == null) {
        break missingId;
      }

      id = R.id.user_image;
      UserImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. When bind is called through the broadcast request
      // screen, this checks the type of the view included as request_confirmation_view.
      return new BroadcastRequestConfirmationViewBinding((FrameLayout) rootView, blueCheck,
          requestSentLayout, sentConfirmationText, userImage);
    }
    // If only user_image is missing, id is R.id.user_image and the message names it in the form
    // package:id/user_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
