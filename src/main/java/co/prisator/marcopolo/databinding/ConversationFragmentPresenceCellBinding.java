/*
 * Binds the eight child views of the conversation_fragment_presence_cell layout, whose root must
 * be a LinearLayout, to final fields. The inflate overloads create the layout and pass its root to
 * bind. bind looks up each id in a fixed order and, only when every one is found, builds the
 * binding through the private constructor. Fields are assigned once and never change, and a
 * missing view throws a NullPointerException that names the first absent id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class ConversationFragmentPresenceCellBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserImageView conversationFragmentPresenceCellAvatar;

  @NonNull
  public final ConstraintLayout conversationFragmentPresenceCellAvatarContainer;

  /**
   * Declared as plain View, so any view class under this id satisfies bind, and only a missing id
   * fails.
   */
  @NonNull
  public final View conversationFragmentPresenceCellLiveTextAnchorView;

  /**
   * Group is a ConstraintLayout helper that is itself a View, so it is found and stored like any
   * other child.
   */
  @NonNull
  public final Group conversationFragmentPresenceCellLiveTextGroup;

  @NonNull
  public final ImageView conversationFragmentPresenceCellLiveTextIconImageView;

  @NonNull
  public final View conversationFragmentPresenceCellLiveTextTappableView;

  @NonNull
  public final TextView conversationFragmentPresenceCellName;

  @NonNull
  public final ImageView conversationFragmentPresenceCellPlusIconImageView;

  /**
   * Performs no checks of its own and relies on bind to pass non-null views in parameter order.
   * Two View parameters and two ImageView parameters could be swapped without a compile error.
   */
  private ConversationFragmentPresenceCellBinding(@NonNull LinearLayout rootView,
      @NonNull UserImageView conversationFragmentPresenceCellAvatar,
      @NonNull ConstraintLayout conversationFragmentPresenceCellAvatarContainer,
      @NonNull View conversationFragmentPresenceCellLiveTextAnchorView,
      @NonNull Group conversationFragmentPresenceCellLiveTextGroup,
      @NonNull ImageView conversationFragmentPresenceCellLiveTextIconImageView,
      @NonNull View conversationFragmentPresenceCellLiveTextTappableView,
      @NonNull TextView conversationFragmentPresenceCellName,
      @NonNull ImageView conversationFragmentPresenceCellPlusIconImageView) {
    this.rootView = rootView;
    this.conversationFragmentPresenceCellAvatar = conversationFragmentPresenceCellAvatar;
    this.conversationFragmentPresenceCellAvatarContainer = conversationFragmentPresenceCellAvatarContainer;
    this.conversationFragmentPresenceCellLiveTextAnchorView = conversationFragmentPresenceCellLiveTextAnchorView;
    this.conversationFragmentPresenceCellLiveTextGroup = conversationFragmentPresenceCellLiveTextGroup;
    this.conversationFragmentPresenceCellLiveTextIconImageView = conversationFragmentPresenceCellLiveTextIconImageView;
    this.conversationFragmentPresenceCellLiveTextTappableView = conversationFragmentPresenceCellLiveTextTappableView;
    this.conversationFragmentPresenceCellName = conversationFragmentPresenceCellName;
    this.conversationFragmentPresenceCellPlusIconImageView = conversationFragmentPresenceCellPlusIconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFragmentPresenceCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFragmentPresenceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and adds the root by hand, so bind always receives the
    // layout root rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_fragment_presence_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFragmentPresenceCellBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only way to reach the exception code, since the block
    // ends with a return.
    missingId: {
      // id is updated before every lookup, so after a break it names the view that was missing. If
      // only conversation_fragment_presence_cell_name were absent, six lookups would succeed, the
      // seventh would break, and the plus icon would never be looked for.
      id = R.id.conversation_fragment_presence_cell_avatar;
      // A view under this id of a class other than UserImageView fails with ClassCastException at
      // this assignment, not with the missing-view exception.
      UserImageView conversationFragmentPresenceCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentPresenceCellAvatar == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_presence_cell_avatar_container;
      ConstraintLayout conversationFragmentPresenceCellAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentPresenceCellAvatarContainer == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_presence_cell_live_text_anchor_view;
      View conversationFragmentPresenceCellLiveTextAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentPresenceCellLiveTextAnchorView == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_presence_cell_live_text_group;
      Group conversationFragmentPresenceCellLiveTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentPresenceCellLiveTextGroup == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_presence_cell_live_text_icon_image_view;
      ImageView conversationFragmentPresenceCellLiveTextIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentPresenceCellLiveTextIconImageView == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_presence_cell_live_text_tappable_view;
      View conversationFragmentPresenceCellLiveTextTappableView = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentPresenceCellLiveTextTappableView == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_presence_cell_name;
      TextView conversationFragmentPresenceCellName = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentPresenceCellName == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_presence_cell_plus_icon_image_view;
      ImageView conversationFragmentPresenceCellPlusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentPresenceCellPlusIconImageView == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a non-LinearLayout root throws
      // ClassCastException here.
      return new ConversationFragmentPresenceCellBinding((LinearLayout) rootView, conversationFragmentPresenceCellAvatar, conversationFragmentPresenceCellAvatarContainer, conversationFragmentPresenceCellLiveTextAnchorView, conversationFragmentPresenceCellLiveTextGroup, conversationFragmentPresenceCellLiveTextIconImageView, conversationFragmentPresenceCellLiveTextTappableView, conversationFragmentPresenceCellName, conversationFragmentPresenceCellPlusIconImageView);
    }
    // Converts the remaining id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
