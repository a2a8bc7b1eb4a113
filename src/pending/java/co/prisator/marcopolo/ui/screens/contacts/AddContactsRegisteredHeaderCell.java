/*
 * Header row for the registered-users section. It inflates its layout and fills textView with the
 * registered_user_list_header string, formatted with the app name from the current environment.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.R;

public class AddContactsRegisteredHeaderCell extends FrameLayout {

  @BindView TextView actionView;

  public AddContactsRegisteredHeaderCell(Context context) {
    super(context);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.activity_addcontacts_registeredheader, this, true);
    ButterKnife.a(this, view);

    String text = context.getString(R.string.registered_user_list_header,
        CommonApplication.getEnvironment().getAppName());

    // textView is looked up directly rather than bound, so the binding class never touches it;
    // only actionView is bound.
    TextView textView = (TextView) findViewById(R.id.textView);
    textView.setText(text);
  }

}
