/*
 * Wraps the group_share_join_dialog layout, exposing its RelativeLayout root and seven children as
 * typed final fields. These are a close button, a conversation image, a LinearLayout container,
 * three text views and an open-conversation button. inflate creates the view tree and delegates to
 * bind. bind looks up each child in a fixed order. It returns a binding only when all seven are
 * found, and otherwise throws naming the first missing ID. Fields are final and set once in the
 * private constructor, which only bind calls.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class GroupShareJoinDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton groupShareJoinDialogClose;

  /**
   * Typed as ConversationImageView, so the layout must declare that custom class for this ID or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ConversationImageView groupShareJoinDialogConversationImg;

  /**
   * A LinearLayout container rather than a single widget; its children are not bound here and must
   * be found through it.
   */
  @NonNull
  public final LinearLayout groupShareJoinDialogDone;

  @NonNull
  public final TextView groupShareJoinDialogGroupSize;

  @NonNull
  public final TextView groupShareJoinDialogInProgress;

  @NonNull
  public final Button groupShareJoinDialogOpenConversation;

  @NonNull
  public final TextView groupShareJoinDialogWelcome;

  /**
   * Arguments are positional and four of them are TextViews, so swapping two of them still
   * compiles but puts views in the wrong fields. Keep the order matched to the call in bind.
   */
  private GroupShareJoinDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton groupShareJoinDialogClose,
      @NonNull ConversationImageView groupShareJoinDialogConversationImg,
      @NonNull LinearLayout groupShareJoinDialogDone,
      @NonNull TextView groupShareJoinDialogGroupSize,
      @NonNull TextView groupShareJoinDialogInProgress,
      @NonNull Button groupShareJoinDialogOpenConversation,
      @NonNull TextView groupShareJoinDialogWelcome) {
    this.rootView = rootView;
    this.groupShareJoinDialogClose = groupShareJoinDialogClose;
    this.groupShareJoinDialogConversationImg = groupShareJoinDialogConversationImg;
    this.groupShareJoinDialogDone = groupShareJoinDialogDone;
    this.groupShareJoinDialogGroupSize = groupShareJoinDialogGroupSize;
    this.groupShareJoinDialogInProgress = groupShareJoinDialogInProgress;
    this.groupShareJoinDialogOpenConversation = groupShareJoinDialogOpenConversation;
    this.groupShareJoinDialogWelcome = groupShareJoinDialogWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupShareJoinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means layout params from the dialog's root element are ignored until the caller
    // adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupShareJoinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the dialog root instead of the parent; attaching is done
    // manually below. Passing true for attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_share_join_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupShareJoinDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every id assignment precedes its lookup. When a check breaks out, id still names the failing
    // view, and lookups after it never run. For example, a layout lacking both the done container
    // and the welcome text reports only the done container.
    missingId: {
      id = R.id.group_share_join_dialog_close;
      ImageButton groupShareJoinDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (groupShareJoinDialogClose == null) {
        break missingId;
      }

      id = R.id.group_share_join_dialog_conversation_img;
      ConversationImageView groupShareJoinDialogConversationImg = ViewBindings.findChildViewById(rootView, id);
      if (groupShareJoinDialogConversationImg == null) {
        break missingId;
      }

      id = R.id.group_share_join_dialog_done;
      LinearLayout groupShareJoinDialogDone = ViewBindings.findChildViewById(rootView, id);
      if (groupShareJoinDialogDone == null) {
        break missingId;
      }

      id = R.id.group_share_join_dialog_group_size;
      TextView groupShareJoinDialogGroupSize = ViewBindings.findChildViewById(rootView, id);
      if (groupShareJoinDialogGroupSize == null) {
        break missingId;
      }

      id = R.id.group_share_join_dialog_in_progress;
      TextView groupShareJoinDialogInProgress = ViewBindings.findChildViewById(rootView, id);
      if (groupShareJoinDialogInProgress == null) {
        break missingId;
      }

      id = R.id.group_share_join_dialog_open_conversation;
      // A view with this ID that is not a Button throws ClassCastException here instead of taking
      // the missing-ID path.
      Button groupShareJoinDialogOpenConversation = ViewBindings.findChildViewById(rootView, id);
      if (groupShareJoinDialogOpenConversation == null) {
        break missingId;
      }

      id = R.id.group_share_join_dialog_welcome;
      TextView groupShareJoinDialogWelcome = ViewBindings.findChildViewById(rootView, id);
      if (groupShareJoinDialogWelcome == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException even
      // after every child was found.
      return new GroupShareJoinDialogBinding((RelativeLayout) rootView, groupShareJoinDialogClose,
          groupShareJoinDialogConversationImg, groupShareJoinDialogDone,
          groupShareJoinDialogGroupSize, groupShareJoinDialogInProgress,
          groupShareJoinDialogOpenConversation, groupShareJoinDialogWelcome);
    }
    // Resolves the failing integer ID to its package:type/entry name so that the exception message
    // identifies the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
