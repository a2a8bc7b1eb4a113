/*
 * Binds a user_profile_list_footer_view layout whose root is a RelativeLayout holding four
 * required FrameLayouts. Either inflate overload creates the tree and passes the root to bind.
 * bind finds the four frames in the order fb, ig, tw, yt and stores them with the cast root. A
 * missing frame stops the lookup and raises a NullPointerException carrying its resource name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class UserProfileListFooterViewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot can return the concrete layout without a cast by the
   * caller.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout userProfileListFooterViewFb;

  @NonNull
  public final FrameLayout userProfileListFooterViewIg;

  @NonNull
  public final FrameLayout userProfileListFooterViewTw;

  @NonNull
  public final FrameLayout userProfileListFooterViewYt;

  private UserProfileListFooterViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout userProfileListFooterViewFb,
      @NonNull FrameLayout userProfileListFooterViewIg,
      @NonNull FrameLayout userProfileListFooterViewTw,
      @NonNull FrameLayout userProfileListFooterViewYt) {
    this.rootView = rootView;
    this.userProfileListFooterViewFb = userProfileListFooterViewFb;
    this.userProfileListFooterViewIg = userProfileListFooterViewIg;
    this.userProfileListFooterViewTw = userProfileListFooterViewTw;
    this.userProfileListFooterViewYt = userProfileListFooterViewYt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileListFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached footer; callers that need it inside a container must add getRoot
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileListFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the footer root itself; addView
    // below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.user_profile_list_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileListFooterViewBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so leaving the block by break reports exactly the frame
    // that failed. For example, with ig missing, fb succeeds, id holds the ig ID, and tw and yt
    // are never searched.
    missingId: {
      id = R.id.user_profile_list_footer_view_fb;
      FrameLayout userProfileListFooterViewFb = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListFooterViewFb == null) {
        break missingId;
      }

      id = R.id.user_profile_list_footer_view_ig;
      FrameLayout userProfileListFooterViewIg = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListFooterViewIg == null) {
        break missingId;
      }

      id = R.id.user_profile_list_footer_view_tw;
      FrameLayout userProfileListFooterViewTw = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListFooterViewTw == null) {
        break missingId;
      }

      id = R.id.user_profile_list_footer_view_yt;
      FrameLayout userProfileListFooterViewYt = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListFooterViewYt == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if bind is handed a root of another
      // type.
      return new UserProfileListFooterViewBinding((RelativeLayout) rootView,
          userProfileListFooterViewFb, userProfileListFooterViewIg, userProfileListFooterViewTw,
          userProfileListFooterViewYt);
    }
    // Converts the failing numeric ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
