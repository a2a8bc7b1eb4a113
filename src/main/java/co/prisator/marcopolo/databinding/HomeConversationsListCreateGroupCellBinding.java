/*
 * Binds the home_conversations_list_create_group_cell layout to its ConstraintLayout root and
 * three descendants found by id. Both inflate overloads end in bind. bind casts the root first,
 * then resolves the image, its container and the name text in that order, throwing on the first
 * one that is missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class HomeConversationsListCreateGroupCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout homeConversationsListCreateGroupCellRoot;

  @NonNull
  public final ImageView homeConversationsListCreateGroupImg;

  /**
   * Declared as plain View, so any view type with this id satisfies the lookup, and callers get
   * only View methods.
   */
  @NonNull
  public final View homeConversationsListCreateGroupImgContainer;

  /**
   * Its id begins with home_group_ rather than home_conversations_list_cell_, so it differs from
   * the name id used by the other cell bindings.
   */
  @NonNull
  public final TextView homeGroupConversationsListCellName;

  private HomeConversationsListCreateGroupCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeConversationsListCreateGroupCellRoot,
      @NonNull ImageView homeConversationsListCreateGroupImg,
      @NonNull View homeConversationsListCreateGroupImgContainer,
      @NonNull TextView homeGroupConversationsListCellName) {
    this.rootView = rootView;
    this.homeConversationsListCreateGroupCellRoot = homeConversationsListCreateGroupCellRoot;
    this.homeConversationsListCreateGroupImg = homeConversationsListCreateGroupImg;
    this.homeConversationsListCreateGroupImgContainer = homeConversationsListCreateGroupImgContainer;
    this.homeGroupConversationsListCellName = homeGroupConversationsListCellName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeConversationsListCreateGroupCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeConversationsListCreateGroupCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. A true attachToParent adds the root afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_conversations_list_create_group_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeConversationsListCreateGroupCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before a missing child could be reported.
      ConstraintLayout homeConversationsListCreateGroupCellRoot = (ConstraintLayout) rootView;

      id = R.id.home_conversations_list_create_group_img;
      ImageView homeConversationsListCreateGroupImg = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCreateGroupImg == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_create_group_img_container;
      View homeConversationsListCreateGroupImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCreateGroupImgContainer == null) {
        break missingId;
      }

      id = R.id.home_group_conversations_list_cell_name;
      TextView homeGroupConversationsListCellName = ViewBindings.findChildViewById(rootView, id);
      if (homeGroupConversationsListCellName == null) {
        break missingId;
      }

      // rootView appears twice, as the private root and as
      // homeConversationsListCreateGroupCellRoot, and both are the same object.
      return new HomeConversationsListCreateGroupCellBinding((ConstraintLayout) rootView,
          homeConversationsListCreateGroupCellRoot, homeConversationsListCreateGroupImg,
          homeConversationsListCreateGroupImgContainer, homeGroupConversationsListCellName);
    }
    // If only the container is absent, id still holds
    // home_conversations_list_create_group_img_container, and the message ends with that entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
