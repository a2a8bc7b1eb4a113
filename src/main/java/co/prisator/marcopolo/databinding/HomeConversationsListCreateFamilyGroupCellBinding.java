/*
 * Binds the home_conversations_list_create_family_group_cell layout to its ConstraintLayout root
 * and four descendants: two TextViews, a SimpleDraweeView and a FrameLayout. inflate always
 * inflates without attaching, optionally adds the root to the parent, then calls bind. bind looks
 * up each id under the root in order, stores the root in its own field as well, and throws on the
 * first id it cannot find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class HomeConversationsListCreateFamilyGroupCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id as the name view in the conversation cell layout. Lookups are confined to
   * this root's descendants, so the two do not collide.
   */
  @NonNull
  public final TextView homeConversationsListCellName;

  @NonNull
  public final TextView homeConversationsListCellNew;

  @NonNull
  public final ConstraintLayout homeConversationsListCreateFamilyGroupCellRoot;

  @NonNull
  public final SimpleDraweeView homeConversationsListCreateFamilyGroupImg;

  /**
   * A FrameLayout here, unlike the ImageView overflow in the conversation cell binding, so code
   * written against one overflow field's type does not fit the other.
   */
  @NonNull
  public final FrameLayout homeConversationsListCreateFamilyGroupOverflow;

  private HomeConversationsListCreateFamilyGroupCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView homeConversationsListCellName, @NonNull TextView homeConversationsListCellNew,
      @NonNull ConstraintLayout homeConversationsListCreateFamilyGroupCellRoot,
      @NonNull SimpleDraweeView homeConversationsListCreateFamilyGroupImg,
      @NonNull FrameLayout homeConversationsListCreateFamilyGroupOverflow) {
    this.rootView = rootView;
    this.homeConversationsListCellName = homeConversationsListCellName;
    this.homeConversationsListCellNew = homeConversationsListCellNew;
    this.homeConversationsListCreateFamilyGroupCellRoot = homeConversationsListCreateFamilyGroupCellRoot;
    this.homeConversationsListCreateFamilyGroupImg = homeConversationsListCreateFamilyGroupImg;
    this.homeConversationsListCreateFamilyGroupOverflow = homeConversationsListCreateFamilyGroupOverflow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeConversationsListCreateFamilyGroupCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeConversationsListCreateFamilyGroupCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching happens below when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.home_conversations_list_create_family_group_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeConversationsListCreateFamilyGroupCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.home_conversations_list_cell_name;
      TextView homeConversationsListCellName = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellName == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_cell_new;
      TextView homeConversationsListCellNew = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCellNew == null) {
        break missingId;
      }

      // The root is cast, not looked up, after the two TextView checks have passed. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout homeConversationsListCreateFamilyGroupCellRoot = (ConstraintLayout) rootView;

      id = R.id.home_conversations_list_create_family_group_img;
      SimpleDraweeView homeConversationsListCreateFamilyGroupImg = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCreateFamilyGroupImg == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_create_family_group_overflow;
      FrameLayout homeConversationsListCreateFamilyGroupOverflow = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCreateFamilyGroupOverflow == null) {
        break missingId;
      }

      // Built only after all four lookups succeed. rootView fills both the private root and
      // homeConversationsListCreateFamilyGroupCellRoot.
      return new HomeConversationsListCreateFamilyGroupCellBinding((ConstraintLayout) rootView,
          homeConversationsListCellName, homeConversationsListCellNew,
          homeConversationsListCreateFamilyGroupCellRoot, homeConversationsListCreateFamilyGroupImg,
          homeConversationsListCreateFamilyGroupOverflow);
    }
    // Turns the id of the first absent view into its package:id/entry name. If only the image is
    // missing, the message ends in id/home_conversations_list_create_family_group_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
