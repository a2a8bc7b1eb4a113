/*
 * Wraps the seconds_share_prompt_view layout in an object that exposes its FrameLayout root and
 * the views inside it as typed final fields. Either inflate overload builds the view tree and
 * passes it to bind, which can also be called directly on a tree that already exists. bind
 * resolves ten required children by id, in a fixed order, and throws on the first one it cannot
 * find, so a binding is only ever constructed with every field set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView;

public final class SecondsSharePromptViewBinding implements ViewBinding {
  /**
   * Private handle on the layout root, returned by getRoot; it is the same object as
   * secondsSharePromptRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout secondsSharePromptDialog;

  @NonNull
  public final TextView secondsSharePromptMsg;

  /**
   * Holds the root itself rather than a child, because bind fills it by casting rootView instead
   * of looking it up.
   */
  @NonNull
  public final FrameLayout secondsSharePromptRoot;

  /**
   * Typed as SecondsImageView, so the view under seconds_share_prompt_thumb must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SecondsImageView secondsSharePromptThumb;

  @NonNull
  public final CardView secondsSharePromptThumbLayout;

  @NonNull
  public final TextView secondsSharePromptTitle;

  @NonNull
  public final ConstraintLayout secondsSharePromptToast;

  @NonNull
  public final TextView secondsSharePromptToastSettingsBottomMessage;

  @NonNull
  public final TextView secondsSharePromptToastSettingsTopMessage;

  @NonNull
  public final Button secondsSharingPromptNegativeBtn;

  @NonNull
  public final Button secondsSharingPromptPositiveBtn;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private SecondsSharePromptViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout secondsSharePromptDialog, @NonNull TextView secondsSharePromptMsg,
      @NonNull FrameLayout secondsSharePromptRoot, @NonNull SecondsImageView secondsSharePromptThumb,
      @NonNull CardView secondsSharePromptThumbLayout, @NonNull TextView secondsSharePromptTitle,
      @NonNull ConstraintLayout secondsSharePromptToast,
      @NonNull TextView secondsSharePromptToastSettingsBottomMessage,
      @NonNull TextView secondsSharePromptToastSettingsTopMessage,
      @NonNull Button secondsSharingPromptNegativeBtn,
      @NonNull Button secondsSharingPromptPositiveBtn) {
    this.rootView = rootView;
    this.secondsSharePromptDialog = secondsSharePromptDialog;
    this.secondsSharePromptMsg = secondsSharePromptMsg;
    this.secondsSharePromptRoot = secondsSharePromptRoot;
    this.secondsSharePromptThumb = secondsSharePromptThumb;
    this.secondsSharePromptThumbLayout = secondsSharePromptThumbLayout;
    this.secondsSharePromptTitle = secondsSharePromptTitle;
    this.secondsSharePromptToast = secondsSharePromptToast;
    this.secondsSharePromptToastSettingsBottomMessage = secondsSharePromptToastSettingsBottomMessage;
    this.secondsSharePromptToastSettingsTopMessage = secondsSharePromptToastSettingsTopMessage;
    this.secondsSharingPromptNegativeBtn = secondsSharingPromptNegativeBtn;
    this.secondsSharingPromptPositiveBtn = secondsSharingPromptPositiveBtn;
  }

  /**
   * Satisfies ViewBinding by returning the FrameLayout cast from the view given to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static SecondsSharePromptViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSharePromptViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build LayoutParams
    // for the root from the parent's type.
    View root = inflater.inflate(R.layout.seconds_share_prompt_view, parent, false);
    // Attaching by hand keeps root as the layout's own view, whereas inflating with attachToRoot
    // true would return parent instead. This branch needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsSharePromptViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break skips the return and falls through to the throw, with id still holding the failed
    // lookup. For example, if the dialog and message resolve but the thumb does not, the exception
    // names seconds_share_prompt_thumb.
    missingId: {
      id = R.id.seconds_share_prompt_dialog;
      ConstraintLayout secondsSharePromptDialog = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharePromptDialog == null) {
        break missingId;
      }

      id = R.id.seconds_share_prompt_msg;
      TextView secondsSharePromptMsg = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharePromptMsg == null) {
        break missingId;
      }

      // No lookup and no id update here: rootView is cast directly, which throws
      // ClassCastException if the layout root is not a FrameLayout.
      FrameLayout secondsSharePromptRoot = (FrameLayout) rootView;

      id = R.id.seconds_share_prompt_thumb;
      SecondsImageView secondsSharePromptThumb = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharePromptThumb == null) {
        break missingId;
      }

      id = R.id.seconds_share_prompt_thumb_layout;
      CardView secondsSharePromptThumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharePromptThumbLayout == null) {
        break missingId;
      }

      id = R.id.seconds_share_prompt_title;
      TextView secondsSharePromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharePromptTitle == null) {
        break missingId;
      }

      id = R.id.seconds_share_prompt_toast;
      ConstraintLayout secondsSharePromptToast = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharePromptToast == null) {
        break missingId;
      }

      id = R.id.seconds_share_prompt_toast_settings_bottom_message;
      TextView secondsSharePromptToastSettingsBottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharePromptToastSettingsBottomMessage == null) {
        break missingId;
      }

      id = R.id.seconds_share_prompt_toast_settings_top_message;
      TextView secondsSharePromptToastSettingsTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharePromptToastSettingsTopMessage == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_prompt_negative_btn;
      Button secondsSharingPromptNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingPromptNegativeBtn == null) {
        break missingId;
      }

      id = R.id.seconds_sharing_prompt_positive_btn;
      Button secondsSharingPromptPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsSharingPromptPositiveBtn == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; rootView is cast again for the
      // private root field.
      return new SecondsSharePromptViewBinding((FrameLayout) rootView, secondsSharePromptDialog,
          secondsSharePromptMsg, secondsSharePromptRoot, secondsSharePromptThumb,
          secondsSharePromptThumbLayout, secondsSharePromptTitle, secondsSharePromptToast,
          secondsSharePromptToastSettingsBottomMessage, secondsSharePromptToastSettingsTopMessage,
          secondsSharingPromptNegativeBtn, secondsSharingPromptPositiveBtn);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form for the message;
    // this line runs only after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
