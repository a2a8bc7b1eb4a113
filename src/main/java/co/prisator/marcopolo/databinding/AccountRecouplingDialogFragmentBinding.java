/*
 * Gives typed access to the views of the account_recoupling_dialog_fragment layout: a root
 * ConstraintLayout, a nested ConstraintLayout body, title and subtitle text views, and cancel and
 * OK buttons. Either inflate overload builds the view tree and passes its root to bind, and bind
 * can also wrap a tree inflated elsewhere. bind looks up each child id in turn and constructs the
 * binding only after all five are found, so every public field is non-null on any instance. The
 * first absent view stops bind with a NullPointerException naming that id's resource name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AccountRecouplingDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accountRecouplingNumberConfirmationCancel;

  @NonNull
  public final Button accountRecouplingNumberConfirmationOk;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance exists only through bind, after every view has been found.
   */
  private AccountRecouplingDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button accountRecouplingNumberConfirmationCancel,
      @NonNull Button accountRecouplingNumberConfirmationOk, @NonNull ConstraintLayout body,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.accountRecouplingNumberConfirmationCancel = accountRecouplingNumberConfirmationCancel;
    this.accountRecouplingNumberConfirmationOk = accountRecouplingNumberConfirmationOk;
    this.body = body;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecouplingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecouplingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind then casts, while passing parent still lets the inflater build layout params for it. If
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.account_recoupling_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecouplingDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error below.
    int id;
    missingId: {
      id = R.id.account_recoupling_number_confirmation_cancel;
      Button accountRecouplingNumberConfirmationCancel = ViewBindings.findChildViewById(rootView, id);
      if (accountRecouplingNumberConfirmationCancel == null) {
        break missingId;
      }

      id = R.id.account_recoupling_number_confirmation_ok;
      Button accountRecouplingNumberConfirmationOk = ViewBindings.findChildViewById(rootView, id);
      if (accountRecouplingNumberConfirmationOk == null) {
        break missingId;
      }

      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type would throw
      // ClassCastException here.
      return new AccountRecouplingDialogFragmentBinding((ConstraintLayout) rootView,
          accountRecouplingNumberConfirmationCancel, accountRecouplingNumberConfirmationOk, body,
          subtitle, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // only the first view found missing in lookup order. For example, if the OK button and the
    // title are both absent, bind breaks at the second lookup and the message names the OK button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
