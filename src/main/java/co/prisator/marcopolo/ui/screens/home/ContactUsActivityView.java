/*
 * Builds a contact form by inflating the contact_us_activity layout into this LinearLayout and
 * binding its email field, message field and privacy text with ButterKnife. Callers read the three
 * widgets through the getters once construction has finished.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;

public class ContactUsActivityView extends LinearLayout {

    public ContactUsActivityView(Context context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contactUsRootView = inflater.inflate(R.layout.contact_us_activity, this, true);
        // The getters return the @BindView fields, which hold widgets only after this bind has run
        // over the inflated tree.
        ButterKnife.bind(this, contactUsRootView);
    }

    public EditText getEmail() { return email; }

    public EditText getContent() { return content; }

    public TextView getPrivacy() { return privacy; }

    @BindView(R.id.email) public EditText email;
    @BindView(R.id.content) public EditText content;
    @BindView(R.id.privacy) public TextView privacy;
}
