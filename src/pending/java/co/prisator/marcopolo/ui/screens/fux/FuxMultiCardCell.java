/*
 * Shows one suggested contact as a card with names, a coloured avatar background, the avatar, a
 * contact score, and invite and skip buttons. The constructor inflates the layout into this frame
 * and binds the views with ButterKnife. setUser then fills the views and wires the buttons to the
 * Callback, which FuxMultiCardActivity implements. getUser and setUser both assert that they run
 * on the main thread.
 */
package co.prisator.marcopolo.ui.screens.fux;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.ContactScoreView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

@SuppressLint("ViewConstructor")
public class FuxMultiCardCell extends FrameLayout {

  // The list of card avatar backgrounds resource
  public static final int[] CARD_AVATAR_BG_LEFT_CORNER_ROUND =
      new int[]{
          R.drawable.bg_card_left_round_1,
          R.drawable.bg_card_left_round_2,
          R.drawable.bg_card_left_round_3,
          R.drawable.bg_card_left_round_4,
          R.drawable.bg_card_left_round_5,
          R.drawable.bg_card_left_round_6,
          R.drawable.bg_card_left_round_7,
          R.drawable.bg_card_left_round_8,
          R.drawable.bg_card_left_round_9,
          R.drawable.bg_card_left_round_10,
          R.drawable.bg_card_left_round_11,
          R.drawable.bg_card_left_round_12
      };

  @BindView(R.id.fux_multi_card_layout) public RelativeLayout cellLayout;
  @BindView(R.id.fux_multi_card_first_name) public TextView firstName;
  @BindView(R.id.fux_multi_card_last_name) public TextView lastName;
  @BindView(R.id.fux_multi_card_avatar) public UserImageView userImageView;
  @BindView(R.id.fux_multi_card_avatar_background) public ImageView userImageViewBackground;
  @BindView(R.id.fux_multi_card_invite_button) public Button inviteButton;
  @BindView(R.id.fux_multi_card_skip_button) public Button skipButton;
  @BindView(R.id.fux_multi_card_invite_image) public ImageView inviteImage;
  @BindView(R.id.fux_multi_card_contact_score) public ContactScoreView contactScoreView;

  /**
   * Set by setUser and returned by getUser; null until the first setUser.
   */
  public User _user;
  public Callback _callback;

  /**
   * cb receives the invite and skip taps and is held for the cell's lifetime.
   */
  public FuxMultiCardCell(Context context, Callback cb) {
    super(context);
    _callback = cb;

    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // With attachToRoot true, the layout becomes this frame's child and v is this frame itself,
    // which ButterKnife then searches.
    View v = inflater.inflate(R.layout.fux_multi_card_cell, this, true);

    ButterKnife.bind(this, v);
  }

  public User getUser() {
    PlatformUtils.AssertMainThread();
    return _user;
  }

  public void setUser(User user) {
    PlatformUtils.AssertMainThread();
    _user = user;

    firstName.setText(user.getFirstName());
    lastName.setText(user.getLastName());

    // Picks the background by user ID modulo the array length, so a user gets the same colour
    // every time. For example, ID 14 with 12 entries gives index 2, bg_card_left_round_3.
    Drawable background = getContext().getResources()
                            .getDrawable(CARD_AVATAR_BG_LEFT_CORNER_ROUND[user.getID() % CARD_AVATAR_BG_LEFT_CORNER_ROUND.length]);
    userImageViewBackground.setBackground(background);
    userImageView.setPlaceholder(R.color.transparent);
    userImageView.setUser(user);

    // Listeners are replaced on every setUser, so a reused cell reports only its latest user.
    inviteButton.setOnClickListener((View v) -> {
      _callback.invite(user);
      // The button is hidden only after the callback has run, so the activity handles the tap
      // first.
      PlatformUtils.runOnMain(() -> inviteButton.setVisibility(View.GONE));
    });

    skipButton.setOnClickListener((View v) -> {
      _callback.skip(user);
      PlatformUtils.runOnMain(() -> skipButton.setVisibility(View.GONE));
    });

    contactScoreView.setUser(user);
  }



  /**
   * FuxMultiCardList passes the activity as this callback when it creates cells.
   */
  public interface Callback {
    void invite(User user);
    void skip(User user);
  }
}
