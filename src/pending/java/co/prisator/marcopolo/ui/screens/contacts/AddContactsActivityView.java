/*
 * Builds the root view of the add-contacts screen. It sets the support action bar's title string
 * and icon, shows the action bar and its back control, then inflates activity_addcontacts into
 * this FrameLayout.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.support.v7.app.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.ActivityUtils;

class AddContactsActivityView extends FrameLayout {

  /**
   * These fields are assigned by AddContactsActivityView_ViewBinding from the inflated layout;
   * each must exist there with a matching type.
   */
  @BindView AddContactsUserListView usersList;
  @BindView View                    inviteVia;
  @BindView MessengerView           inviteViaFbm;
  @BindView MessengerView           inviteViaWhatsApp;
  @BindView MessengerView           inviteViaHangouts;
  @BindView MessengerView           inviteViaGmail;
  @BindView MessengerView           inviteViaKik;

  AddContactsActivityView(AddContactsActivity activity) {
    super(activity);

    a_2 actionBar = activity.getSupportActionBar();
    actionBar.a(R.string.add_from_contacts);
    actionBar.a(getResources().getDrawable(R.drawable.ab_marcopolo));
    ActivityUtils.setActionBarVisible(activity, true);
    ActivityUtils.setBackVisible(activity, true);

    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true the layout becomes this view's child and inflate returns this view
    // itself, so view is this.
    final View view = inflater.inflate(R.layout.activity_addcontacts, this, true);
    ButterKnife.a(this, view);
  }

}
