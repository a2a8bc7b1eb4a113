/*
 * Gives typed access to the views of the storage_hub_restore_alert layout: a ConstraintLayout root
 * holding a LinearLayout, a Button, an ImageView, two TextViews and a MarcoPoloPlusButton. Both
 * inflate overloads build the view tree from the layout resource and pass it to bind. bind finds
 * each required child by ID and throws if one is absent. The constructor is private and bind
 * checks every lookup, so any instance has all its public fields set to real views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class StorageHubRestoreAlertBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot, so callers holding only the ViewBinding
   * interface can still reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alertContent;

  @NonNull
  public final Button noThanksButton;

  @NonNull
  public final ImageView takeoverAlertDialogImageView;

  @NonNull
  public final TextView takeoverAlertDialogMoreInfo;

  @NonNull
  public final TextView takeoverAlertDialogTitle;

  @NonNull
  public final MarcoPoloPlusButton upgradeButton;

  /**
   * Private so that instances come only from bind, after every child has passed its null check.
   */
  private StorageHubRestoreAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alertContent, @NonNull Button noThanksButton,
      @NonNull ImageView takeoverAlertDialogImageView, @NonNull TextView takeoverAlertDialogMoreInfo,
      @NonNull TextView takeoverAlertDialogTitle, @NonNull MarcoPoloPlusButton upgradeButton) {
    this.rootView = rootView;
    this.alertContent = alertContent;
    this.noThanksButton = noThanksButton;
    this.takeoverAlertDialogImageView = takeoverAlertDialogImageView;
    this.takeoverAlertDialogMoreInfo = takeoverAlertDialogMoreInfo;
    this.takeoverAlertDialogTitle = takeoverAlertDialogTitle;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubRestoreAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubRestoreAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, even when attaching, because with true it would return
    // the parent instead of the new root. The parent only supplies layout params, and the view is
    // added by hand below.
    View root = inflater.inflate(R.layout.storage_hub_restore_alert, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubRestoreAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each search, so a break leaves it naming the view that failed. A new
      // required view added here must follow the same pattern.
      id = R.id.alert_content;
      LinearLayout alertContent = ViewBindings.findChildViewById(rootView, id);
      if (alertContent == null) {
        break missingId;
      }

      id = R.id.no_thanks_button;
      Button noThanksButton = ViewBindings.findChildViewById(rootView, id);
      if (noThanksButton == null) {
        break missingId;
      }

      id = R.id.takeover_alert_dialog_image_view;
      ImageView takeoverAlertDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (takeoverAlertDialogImageView == null) {
        break missingId;
      }

      id = R.id.takeover_alert_dialog_more_info;
      TextView takeoverAlertDialogMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (takeoverAlertDialogMoreInfo == null) {
        break missingId;
      }

      id = R.id.takeover_alert_dialog_title;
      TextView takeoverAlertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (takeoverAlertDialogTitle == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      MarcoPoloPlusButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // even when every child was found.
      return new StorageHubRestoreAlertBinding((ConstraintLayout) rootView, alertContent,
          noThanksButton, takeoverAlertDialogImageView, takeoverAlertDialogMoreInfo,
          takeoverAlertDialogTitle, upgradeButton);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a name such as
    // <package>:id/upgrade_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
