/*
 * Binds the takeover alert dialog layout and exposes its root LinearLayout, action button,
 * branding text, cancel button, more-info text and title. An inflate overload creates the view
 * tree and passes it to bind. bind casts the root and then finds five children in a fixed order.
 * The first child not found stops the lookup and produces an exception naming its ID, and a
 * binding is built only when all five exist.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class TakeoverAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns both from the cast root, so this is a public handle to
   * the top view that getRoot also returns.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The casts in bind require the views under these IDs to be MarcoPoloPlusButton and
   * EmphasizedTextView, or subclasses, or a ClassCastException is thrown.
   */
  @NonNull
  public final MarcoPoloPlusButton takeoverAlertDialogActionButton;

  @NonNull
  public final EmphasizedTextView takeoverAlertDialogBranding;

  @NonNull
  public final Button takeoverAlertDialogCancelButton;

  @NonNull
  public final TextView takeoverAlertDialogMoreInfo;

  @NonNull
  public final TextView takeoverAlertDialogTitle;

  private TakeoverAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull MarcoPoloPlusButton takeoverAlertDialogActionButton,
      @NonNull EmphasizedTextView takeoverAlertDialogBranding,
      @NonNull Button takeoverAlertDialogCancelButton, @NonNull TextView takeoverAlertDialogMoreInfo,
      @NonNull TextView takeoverAlertDialogTitle) {
    this.rootView = rootView;
    this.root = root;
    this.takeoverAlertDialogActionButton = takeoverAlertDialogActionButton;
    this.takeoverAlertDialogBranding = takeoverAlertDialogBranding;
    this.takeoverAlertDialogCancelButton = takeoverAlertDialogCancelButton;
    this.takeoverAlertDialogMoreInfo = takeoverAlertDialogMoreInfo;
    this.takeoverAlertDialogTitle = takeoverAlertDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoverAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; a non-null parent is required when attachToParent is true,
   * since addView is called on it.
   */
  @NonNull
  public static TakeoverAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.takeover_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoverAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a wrong top-view type fails with ClassCastException
      // rather than a missing-ID error.
      LinearLayout root = (LinearLayout) rootView;

      // The lookups run in the order action button, branding, cancel button, more info, title. For
      // example, with branding and title both absent, the message names
      // takeover_alert_dialog_branding.
      id = R.id.takeover_alert_dialog_action_button;
      MarcoPoloPlusButton takeoverAlertDialogActionButton =
          (MarcoPoloPlusButton) ViewBindings.findChildViewById(rootView, id);
      if (takeoverAlertDialogActionButton == null) {
        break missingId;
      }

      id = R.id.takeover_alert_dialog_branding;
      EmphasizedTextView takeoverAlertDialogBranding =
          (EmphasizedTextView) ViewBindings.findChildViewById(rootView, id);
      if (takeoverAlertDialogBranding == null) {
        break missingId;
      }

      id = R.id.takeover_alert_dialog_cancel_button;
      Button takeoverAlertDialogCancelButton = (Button) ViewBindings.findChildViewById(rootView,
          id);
      if (takeoverAlertDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.takeover_alert_dialog_more_info;
      TextView takeoverAlertDialogMoreInfo = (TextView) ViewBindings.findChildViewById(rootView,
          id);
      if (takeoverAlertDialogMoreInfo == null) {
        break missingId;
      }

      id = R.id.takeover_alert_dialog_title;
      TextView takeoverAlertDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (takeoverAlertDialogTitle == null) {
        break missingId;
      }

      return new TakeoverAlertDialogBinding((LinearLayout) rootView, root,
          takeoverAlertDialogActionButton, takeoverAlertDialogBranding,
          takeoverAlertDialogCancelButton, takeoverAlertDialogMoreInfo, takeoverAlertDialogTitle);
    }
    // At this point id holds the ID of the lookup that returned null, because each assignment
    // happens just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
