/*
 * Gives typed access to the five child views of the fux_find_friends_default layout, whose root is
 * a LinearLayout. Both inflate overloads funnel into bind. bind looks up the header, image,
 * message, next button and privacy text in that order. It builds the object only when all five
 * exist, and otherwise throws an exception naming the first absent id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class FuxFindFriendsDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView findFriendsActivityHeader;

  @NonNull
  public final ImageView findFriendsActivityImg;

  @NonNull
  public final TextView findFriendsActivityMsg;

  /**
   * Declared as Button, so the view under this id must be a Button or a subclass; otherwise the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button findFriendsActivityNext;

  @NonNull
  public final TextView findFriendsActivityPrivacy;

  private FuxFindFriendsDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView findFriendsActivityHeader, @NonNull ImageView findFriendsActivityImg,
      @NonNull TextView findFriendsActivityMsg, @NonNull Button findFriendsActivityNext,
      @NonNull TextView findFriendsActivityPrivacy) {
    this.rootView = rootView;
    this.findFriendsActivityHeader = findFriendsActivityHeader;
    this.findFriendsActivityImg = findFriendsActivityImg;
    this.findFriendsActivityMsg = findFriendsActivityMsg;
    this.findFriendsActivityNext = findFriendsActivityNext;
    this.findFriendsActivityPrivacy = findFriendsActivityPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxFindFriendsDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxFindFriendsDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout parameters, because attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.fux_find_friends_default, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before any
      // view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxFindFriendsDefaultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.find_friends_activity_header;
      TextView findFriendsActivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (findFriendsActivityHeader == null) {
        break missingId;
      }

      id = R.id.find_friends_activity_img;
      ImageView findFriendsActivityImg = ViewBindings.findChildViewById(rootView, id);
      if (findFriendsActivityImg == null) {
        break missingId;
      }

      id = R.id.find_friends_activity_msg;
      TextView findFriendsActivityMsg = ViewBindings.findChildViewById(rootView, id);
      if (findFriendsActivityMsg == null) {
        break missingId;
      }

      // If the header, image and message were found but this button is not, id still holds
      // R.id.find_friends_activity_next when the block is left, so the error names that id.
      id = R.id.find_friends_activity_next;
      Button findFriendsActivityNext = ViewBindings.findChildViewById(rootView, id);
      if (findFriendsActivityNext == null) {
        break missingId;
      }

      id = R.id.find_friends_activity_privacy;
      TextView findFriendsActivityPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (findFriendsActivityPrivacy == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a LinearLayout throws
      // ClassCastException at this point.
      return new FuxFindFriendsDefaultBinding((LinearLayout) rootView, findFriendsActivityHeader,
          findFriendsActivityImg, findFriendsActivityMsg, findFriendsActivityNext,
          findFriendsActivityPrivacy);
    }
    // Converts the last id tried into its "package:type/entry" name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
