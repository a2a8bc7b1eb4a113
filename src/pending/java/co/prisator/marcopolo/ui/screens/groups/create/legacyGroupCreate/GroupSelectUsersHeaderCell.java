/*
 * Header row for the user picker sections: inflates its layout into this FrameLayout and exposes
 * the bound TextView so the list view can set each section's title.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class GroupSelectUsersHeaderCell extends FrameLayout {

    @BindView
    TextView textView;

    public GroupSelectUsersHeaderCell(Context context) {
        super( context );

        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate( 2130903136, this, true );
        ButterKnife.a( this, this );
    }

    /**
     * The caller sets the header text through this view after construction.
     */
    public TextView getTextView() {
        return textView;
    }
}
