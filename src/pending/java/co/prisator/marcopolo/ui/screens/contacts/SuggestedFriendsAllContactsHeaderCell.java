/*
 * Header cell for the all-contacts section. It inflates its layout, binds actionView by a numeric
 * resource id, and fills the label with a string formatted with the environment's app name.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.R;

public class SuggestedFriendsAllContactsHeaderCell extends FrameLayout {
    @BindView(2131558567)
    TextView actionView;

    public SuggestedFriendsAllContactsHeaderCell(final Context context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.a(this, inflater.inflate(R.layout.list_item_suggested_friends_all_contacts_header, this, true));

        // The label is looked up directly instead of being bound, so it must exist in the inflated
        // layout.
        TextView textView = (TextView) findViewById(R.id.all_contacts_label);
        textView.setText(context.getString(R.string.suggested_friends_invite_all_contacts_label, CommonApplication.getEnvironment().getAppName()));
    }
}
