/*
 * Shows one user row with a name, a checkbox, an already-added label and a contact-score badge.
 * setUser fills the row and, from the user's registered and lapsed state plus feature flags,
 * enables or disables the whole row; setSelected keeps the row and its checkbox in step. The
 * badge's visibility is fixed in the constructor, so a later change to that flag only affects
 * cells created afterwards.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.UserUtils;

public class SuggestedFriendsUserCell extends FrameLayout {

    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_suggested_friends_name)
    TextView nameView;
    @BindView(R.id.tv_suggested_friends_saved)
    TextView addedView;
    @BindView(R.id.contact_score_view)
    TextView contactScoreView;


    /**
     * Last user passed to setUser; getUser returns null before the first call.
     */
    private User _user;

    public SuggestedFriendsUserCell(Context context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.a(this, inflater.inflate(R.layout.view_suggested_friends_user, this, true));

        if (!FeatureManager.showContactScores.get()) {
            contactScoreView.setVisibility(GONE);
        } else {
            contactScoreView.setVisibility(VISIBLE);
        }
    }

    User getUser() {
        DevUtils.AssertMainThread();
        return _user;
    }

    void setUser(User user) {
        DevUtils.AssertMainThread();

        _user = user;
        nameView.setText(user.getFullName());

        // Examples: registered and lapsed with the flag on gives true, so the label is hidden and
        // the row enabled; registered and not lapsed gives a shown label and a disabled row; an
        // unregistered user is always enabled.
        boolean canLapsedAlwaysBeInvited = FeatureManager.lapsedUserInviteAndroid.get() && user.isLapsed();

        if (user.isRegistered() && !canLapsedAlwaysBeInvited) {
            addedView.setVisibility(VISIBLE);
            setAllEnabled(false);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout whether it is shown
            // or not.
            addedView.setVisibility(View.INVISIBLE);
            setAllEnabled(true);
        }

        UserUtils.updateContactQualityBadge(user, contactScoreView);

        // Runs after the badge update so it overrides it: registered lapsed users get a red "L",
        // all others white text over what the badge set. With the flag off the badge stays as
        // updateContactQualityBadge left it.
        if (FeatureManager.lapsedUserInviteAndroid.get()) {
            if (_user.isLapsed() && _user.isRegistered()) {
                contactScoreView.setTextColor(Color.RED);
                contactScoreView.setText("L");
            } else {
                contactScoreView.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Both list sections call this on each bind with the shared handler's state.
        super.setSelected(selected);
        checkbox.setSelected(selected);
        checkbox.setChecked(selected);
    }

    /**
     * Disabling also clears focusable and clickable, so a registered row takes no focus and does
     * not react to its own clicks.
     */
    private void setAllEnabled(boolean enabled) {
        setEnabled(enabled);
        nameView.setEnabled(enabled);
        checkbox.setEnabled(enabled);
        addedView.setEnabled(enabled);
        setFocusable(enabled);
        setClickable(enabled);
    }
}
