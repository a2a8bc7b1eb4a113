/*
 * Fills the package-private view fields of an AddContactsActivityView by looking up each id in
 * source and assigning the result to target.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class AddContactsActivityView_ViewBinding<T extends AddContactsActivityView> implements Unbinder {
  protected T target;

  public AddContactsActivityView_ViewBinding( T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field text names the field in that error. inviteVia needs no cast because it
    // is a plain View.
    target.usersList = Utils.findRequiredViewAsType(source, R.id.usersList, "field 'usersList'", AddContactsUserListView.class);
    target.inviteVia = Utils.findRequiredView(source, R.id.inviteVia, "field 'inviteVia'");
    target.inviteViaFbm = Utils.findRequiredViewAsType(source, R.id.inviteViaFbm, "field 'inviteViaFbm'", MessengerView.class);
    target.inviteViaWhatsApp = Utils.findRequiredViewAsType(source, R.id.inviteViaWhatsApp, "field 'inviteViaWhatsApp'", MessengerView.class);
    target.inviteViaGmail = Utils.findRequiredViewAsType(source, R.id.inviteViaGmail, "field 'inviteViaGmail'", MessengerView.class);
    target.inviteViaHangouts = Utils.findRequiredViewAsType(source, R.id.inviteViaHangouts, "field 'inviteViaHangouts'", MessengerView.class);
    target.inviteViaKik = Utils.findRequiredViewAsType(source, R.id.inviteViaKik, "field 'inviteViaKik'", MessengerView.class);
  }

  @Override
  public void unbind() {
  }
}
