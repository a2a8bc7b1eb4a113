/*
 * A list row for a contact who can be invited. setUser shows the avatar, name, a contact score
 * badge, lowercased phone type and formatted phone, plus an invite or invited action that also
 * enables or disables the row. Two feature flags shape the badge: showContactScores decides its
 * visibility at construction and its enabling in setAllEnabled, and lapsedUserInviteAndroid adds a
 * lapsed marking. Clicks go to actionView, with the cell as its tag.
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
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.UserUtils;

public class AddContactsUnregisteredUserCell extends FrameLayout {

  private final Context _context;
  @BindView View rootView;
  @BindView UserImageCellView avatarView;
  @BindView TextView nameView;
  @BindView TextView contactScoreView;
  @BindView TextView typeView;
  @BindView TextView phoneView;
  @BindView TextView actionView;

  private User _user;

  public AddContactsUnregisteredUserCell(Context context) {
    super(context);
    _context = context;

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.activity_addcontacts_unregistereduser, this, true);
    ButterKnife.a(this, view);

    // Checked only once, at construction; INVISIBLE hides the badge but keeps its space in the
    // layout.
    if (!FeatureManager.showContactScores.get()) {
      contactScoreView.setVisibility(View.INVISIBLE);
    } else {
      contactScoreView.setVisibility(View.VISIBLE);
    }
  }

  User getUser() {
    DevUtils.AssertMainThread();
    return _user;
  }

  void setUser(User user, boolean inAddContactsGroupByInvite6564) {
    DevUtils.AssertMainThread();
    _user = user;

    avatarView.setUser(user);
    nameView.setText(user.getFullName());

    // Set contact score badge
    UserUtils.updateContactQualityBadge(user, contactScoreView);

    // If this user has lapsed then mark the contact score view
    if (FeatureManager.lapsedUserInviteAndroid.get()) {
      // A user who is both lapsed and registered gets the badge text L in a fixed color. This runs
      // after the badge update, so the L marking is what stays on the view. Any other user only
      // has the text color reset, so a color left by an earlier setUser call is replaced.
      if (_user.isLapsed() && _user.isRegistered()) {
        contactScoreView.setTextColor(0xffff0000);
        contactScoreView.setText("L");
      } else {
        contactScoreView.setTextColor(0xffffffff);
      }
    }

    String phoneType = user.getPhoneType();
    // With a null phone type, typeView is cleared.
    if (phoneType != null) {
      typeView.setText(phoneType.toLowerCase());
    } else {
      typeView.setText("");
    }
    phoneView.setText(user.getFormattedPhone());

    // True shows invited in invite_step_background and disables the row; false shows invite in
    // marcopolo_orange and enables it.
    if (inAddContactsGroupByInvite6564) {
      actionView.setText(R.string.invited);
      actionView.setTextColor(_context.getResources().getColor(R.color.invite_step_background));
      setAllEnabled(false);
    } else {
      actionView.setText(R.string.invite);
      actionView.setTextColor(_context.getResources().getColor(R.color.marcopolo_orange));
      setAllEnabled(true);
    }
  }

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
    phoneView.setEnabled(enabled);
    typeView.setEnabled(enabled);
    actionView.setEnabled(enabled);

    // Never let disabled rows show as enabled regardless of feature availability
    if (enabled && FeatureManager.showContactScores.get()) {
      contactScoreView.setEnabled(true);
    } else {
      contactScoreView.setEnabled(false);
    }
  }
}
