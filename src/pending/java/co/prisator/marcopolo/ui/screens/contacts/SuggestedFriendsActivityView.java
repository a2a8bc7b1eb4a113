/*
 * Builds the suggested-friends screen body, sets the activity's action-bar title and icon, and
 * gives the activity access to the selection list and the action buttons. Two feature flags drive
 * the setup: one shows or hides the back arrow, and the other chooses between a single Next button
 * and a bar holding a record-video button and a skip button.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.utils.ActivityUtils;

import com.j256.ormlite.stmt.PreparedQuery;

import java.util.Set;

class SuggestedFriendsActivityView extends RelativeLayout {
    @BindView(R.id.suggested_friends_list)
    SuggestedFriendsListView suggestedFriendsList;
    private final TextView _inviteFriendsButton;
    private final View _skipButton;

    SuggestedFriendsActivityView(final SuggestedFriendsActivity activity) {
        super(activity);

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.a(this, inflater.inflate(R.layout.view_activity_suggested_friends, this, true));

        activity.getSupportActionBar().a(R.string.suggested_friends_activity_title);
        //noinspection deprecation
        activity.getSupportActionBar().a(getResources().getDrawable(R.drawable.abc_ab_share_pack_mtrl_alpha));
        if (FeatureManager.selectFriendsBack.get()) {
            ActivityUtils.setBackVisible(activity, true);
        } else {
            ActivityUtils.setBackVisible(activity, false);
        }

        // With the skip flag on, the invite button is the record-video button in the bar. With it
        // off, the invite button is the Next button and there is no skip button.
        if (FeatureManager.selectFriendsSkip.get()) {
            findViewById(R.id.suggested_friends_next_button).setVisibility(View.GONE);
            findViewById(R.id.suggested_friends_button_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.suggested_friends_button_bar_divider).setVisibility(View.VISIBLE);

            _inviteFriendsButton = (TextView) findViewById(R.id.suggested_friends_record_video_button);
            _skipButton = findViewById(R.id.suggested_friends_skip_button);
        } else {
            findViewById(R.id.suggested_friends_next_button).setVisibility(View.VISIBLE);
            findViewById(R.id.suggested_friends_button_bar).setVisibility(View.GONE);
            findViewById(R.id.suggested_friends_button_bar_divider).setVisibility(View.GONE);

            _inviteFriendsButton = (TextView) findViewById(R.id.suggested_friends_next_button);
            _skipButton = null;
        }
    }

    TextView getInviteFriendsButton() {
        return _inviteFriendsButton;
    }

    /**
     * Returns null when the skip flag was off at construction, so callers must check for null
     * before attaching listeners.
     */
    View getSkipButton() {
        return _skipButton;
    }

    /**
     * These methods pass straight through to the bound list view, which holds the suggested users,
     * the selection and the all-contacts query.
     */
    void addUserToSuggestedList(final User user) {
        suggestedFriendsList.addSuggestedUser(user);
    }

    Set<User> getSelectedUsers() {
        return suggestedFriendsList.getSelected();
    }

    void setAllContactsQuery(final PreparedQuery<User> query) {
        suggestedFriendsList.setAllContactsQuery(query);
    }
}
