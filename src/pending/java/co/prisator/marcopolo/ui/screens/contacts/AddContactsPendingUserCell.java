/*
 * A list row for a user who has been sent an invite. setUser shows the avatar, full name and a
 * time-since-invite text, and keeps the user so a click handler can read it back through getUser.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.StringUtils;

public class AddContactsPendingUserCell extends FrameLayout {

  private final Context _context;
  @BindView View rootView;
  @BindView UserImageCellView avatarView;
  @BindView TextView nameView;
  @BindView TextView sinceView;
  @BindView TextView actionView;

  private User _user;

  public AddContactsPendingUserCell(Context context) {
    super(context);
    _context = context;

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.activity_addcontacts_pendinguser, this, true);
    ButterKnife.a(this, view);
  }

  User getUser() {
    DevUtils.AssertMainThread();
    return _user;
  }

  void setUser(User user) {
    DevUtils.AssertMainThread();
    _user = user;

    avatarView.setUser(user);
    nameView.setText(user.getFullName());

    // The text comes from the invite send time in seconds, with the invite_user_two_days and
    // invite_user_one_day resources passed to createLastSeenText.
    String since = StringUtils.createLastSeenText(
        _context, user.getInviteSentAtSec(), R.string.invite_user_two_days, R.string.invite_user_one_day);
    sinceView.setText(since);
  }

  /**
   * The listener goes on actionView, not on the cell. The cell is stored as that view's tag, so
   * one shared listener can get back to the cell and its user.
   */
  @Override
  public void setOnClickListener(OnClickListener listener) {
    actionView.setTag(this);
    actionView.setOnClickListener(listener);
  }

  private void setAllEnabled(boolean enabled) {
    setEnabled(enabled);
    rootView.setEnabled(enabled);
    avatarView.setEnabled(enabled);
    nameView.setEnabled(enabled);
    sinceView.setEnabled(enabled);
    actionView.setEnabled(enabled);
  }

}
