package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;

import co.prisator.marcopolo.R;

/**
 * Sets each field of target from the view with the matching id under source. inviteVia is
 * requested without a class, matching its plain View type.
 */
public class AddContactsActivityView_ViewBinding<T extends AddContactsActivityView> implements Unbinder {
  protected T target;

  public AddContactsActivityView_ViewBinding( T target, View source) {
    this.target = target;

    target.usersList = c_2.a(source, R.id.usersList, "field 'usersList'", AddContactsUserListView.class);
    target.inviteVia = c_2.a(source, R.id.inviteVia, "field 'inviteVia'");
    target.inviteViaFbm = c_2.a(source, R.id.inviteViaFbm, "field 'inviteViaFbm'", MessengerView.class);
    target.inviteViaWhatsApp = c_2.a(source, R.id.inviteViaWhatsApp, "field 'inviteViaWhatsApp'", MessengerView.class);
    target.inviteViaGmail = c_2.a(source, R.id.inviteViaGmail, "field 'inviteViaGmail'", MessengerView.class);
    target.inviteViaHangouts = c_2.a(source, R.id.inviteViaHangouts, "field 'inviteViaHangouts'", MessengerView.class);
    target.inviteViaKik = c_2.a(source, R.id.inviteViaKik, "field 'inviteViaKik'", MessengerView.class);
  }

  @Override
  public void unbind() {
  }
}
