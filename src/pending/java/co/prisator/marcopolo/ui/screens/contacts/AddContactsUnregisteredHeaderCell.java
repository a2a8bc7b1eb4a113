/*
 * Header row for the unregistered-users section; it only inflates its layout and sets no text of
 * its own on the two bound TextViews.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;

public class AddContactsUnregisteredHeaderCell extends FrameLayout {

  @BindView TextView showMessageView;
  @BindView TextView actionView;

  public AddContactsUnregisteredHeaderCell(Context context) {
    super(context);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.activity_addcontacts_unregisteredheader, this, true);
    ButterKnife.a(this, view);
  }

}
