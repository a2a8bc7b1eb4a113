/*
 * Wraps the photo player layout: a FrameLayout root holding two SimpleDraweeView children, the
 * blur background and the image. inflate() inflates the layout and delegates to bind(), which
 * requires both children directly under the root and builds the holder only when both are found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class PhotoPoloPlayerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView fragmentConversationPhotoPoloPlayerBlurBg;

  @NonNull
  public final SimpleDraweeView fragmentConversationPhotoPoloPlayerImg;

  private PhotoPoloPlayerViewBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView fragmentConversationPhotoPoloPlayerBlurBg,
      @NonNull SimpleDraweeView fragmentConversationPhotoPoloPlayerImg) {
    this.rootView = rootView;
    this.fragmentConversationPhotoPoloPlayerBlurBg = fragmentConversationPhotoPoloPlayerBlurBg;
    this.fragmentConversationPhotoPoloPlayerImg = fragmentConversationPhotoPoloPlayerImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPoloPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPoloPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is the explicit addView, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.photo_polo_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPoloPlayerViewBinding bind(@NonNull View rootView) {
    // Only direct children are looked up; the id of the first missing one is reported.
    int id;
    missingId: {
      // The blur background is looked up first, so when both children are absent, its id is the
      // one reported.
      id = R.id.fragment_conversation_photo_polo_player_blur_bg;
      SimpleDraweeView fragmentConversationPhotoPoloPlayerBlurBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloPlayerBlurBg == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_photo_polo_player_img;
      // Shares its id with the full-screen player's image; the lookup is limited to this root's
      // direct children, so only the child in this layout can match.
      SimpleDraweeView fragmentConversationPhotoPoloPlayerImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloPlayerImg == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups, so a root of another type passes the child
      // checks and then throws ClassCastException.
      return new PhotoPoloPlayerViewBinding((FrameLayout) rootView,
          fragmentConversationPhotoPoloPlayerBlurBg, fragmentConversationPhotoPoloPlayerImg);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
