/*
 * Inflates the welcome layout into this RelativeLayout, binds the button and title with
 * ButterKnife, and sets the title text from a string resource; the activity then attaches its
 * listeners to the public button field.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;

public class WelcomeActivityView extends RelativeLayout {

    @BindView(R.id.getStartedButton)
    public Button getStartedButton;
    @BindView(R.id.title)
    public TextView title;

    public WelcomeActivityView(final WelcomeActivity activity) {
        super(activity);
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this view.
        final View view = layoutInflater.inflate(R.layout.welcome_activity, this, true);
        // Binding must come before the title is used, or title would still be null.
        ButterKnife.bind(this, view);
        title.setText(activity.getString(R.string.sftr_welcome_text));
    }
}
