/*
 * Wraps a layout, R.layout.home_invite_banner_animated_image, whose root is itself the only bound
 * view. inflate loads the layout and passes the root to bind, which exposes that one
 * SimpleDraweeView both through getRoot() and as the animatedImageView field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class HomeInviteBannerAnimatedImageBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  private HomeInviteBannerAnimatedImageBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView animatedImageView) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeInviteBannerAnimatedImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeInviteBannerAnimatedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated SimpleDraweeView, not the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_invite_banner_animated_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeInviteBannerAnimatedImageBinding bind(@NonNull View rootView) {
    // No child lookup is needed, so the only checks are this explicit null test and the cast
    // below, which throws ClassCastException for any other view class.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SimpleDraweeView animatedImageView = (SimpleDraweeView) rootView;

    // Both constructor arguments are the same object.
    return new HomeInviteBannerAnimatedImageBinding((SimpleDraweeView) rootView, animatedImageView);
  }
}
