/*
 * Inflates the multi-card screen's layout into this view for FuxMultiCardActivity. It exposes the
 * card list and the see-all-contacts and next buttons. The activity attaches click listeners to
 * the buttons and fills the list through addUserToSuggestedList.
 */
package co.prisator.marcopolo.ui.screens.fux;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.utils.ActivityUtils;

@SuppressLint("ViewConstructor")
public class FuxMultiCardView extends RelativeLayout {

  @BindView(R.id.fux_multi_card_list) public FuxMultiCardList suggestedFriendsList;

  public final Button _seeAllContactsButton;
  public final Button _nextButton;

  public FuxMultiCardView(FuxMultiCardActivity activity) {
    super(activity);
    LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflating with this view as root and attachToRoot true must come first, because the binding
    // and the findViewById calls below search the inflated children.
    View v = inflater.inflate(R.layout.fux_multi_card_activity, this, true);
    ButterKnife.bind(this, v);
    ActivityUtils.setBackVisible(activity, false);

    // These buttons are found by plain lookup, so a missing id leaves the field null instead of
    // failing here.
    _seeAllContactsButton = (Button)findViewById(R.id.see_all_contacts);
    _nextButton = (Button)findViewById(R.id.next);
  }

  public Button getSeeAllContactsButton() {
    return _seeAllContactsButton;
  }

  public Button getNextButton() {
    return _nextButton;
  }

  public void addUserToSuggestedList(User u) {
    suggestedFriendsList.addSuggestedUser(u);
  }
}
