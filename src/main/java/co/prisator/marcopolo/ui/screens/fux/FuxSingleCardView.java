/*
 * Builds the single-card screen by inflating its generated binding into this RelativeLayout. It
 * exposes the card list and the Next and See All buttons to the activity, which fills the list
 * through addUserToSuggestedList. It is only created from code, hence the ViewConstructor lint
 * suppression.
 */
package co.prisator.marcopolo.ui.screens.fux;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.FuxSingleCardActivityBinding;
import co.prisator.marcopolo.models.User;

import java.util.Locale;

@SuppressLint("ViewConstructor")
final class FuxSingleCardView extends RelativeLayout {
    @NonNull
    public FuxSingleCardList suggestedFriendsList;

    @NonNull
    private final FuxSingleCardActivityBinding _viewBinding;

    public FuxSingleCardView(Context context) {
        super(context);

        // Inflate view binding
        _viewBinding = FuxSingleCardActivityBinding.inflate(LayoutInflater.from(context), this, true);

        suggestedFriendsList = _viewBinding.fuxSingleCardActivityList;

        // Set title top margin for non-english
        if (!Locale.getDefault().getLanguage().equals("en")) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) _viewBinding.fuxSingleCardActivityTitleTextview.getLayoutParams();
            constraintLayoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.fux_single_card_activity_title_top_margin);
        }
    }

    @NonNull
    public Button getSeeAllContactsButton() {
        return _viewBinding.fuxSingleCardActivitySeeAll;
    }

    @NonNull
    public Button getNextButton() {
        return _viewBinding.fuxSingleCardActivityNext;
    }

    /**
     * Only forwards to the list; the activity configures the adapter after adding all users.
     */
    public void addUserToSuggestedList(User user) {
        suggestedFriendsList.addSuggestedUser(user);
    }
}
