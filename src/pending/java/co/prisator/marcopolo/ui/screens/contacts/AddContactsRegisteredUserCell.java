/*
 * A list row for a registered user. setUser shows the avatar and name, then a type and detail line
 * chosen from contact data or an existing conversation. It also sets an add or added action whose
 * state enables or disables the whole row. The click listener sits on actionView with the cell as
 * its tag, and getUser returns the user last set.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;
import co.prisator.marcopolo.utils.DevUtils;

public class AddContactsRegisteredUserCell extends FrameLayout {

  private final Context _context;
  private final RelativeLayout.LayoutParams _phoneLayoutParams;
  @BindView View rootView;
  @BindView UserImageCellView avatarView;
  @BindView TextView nameView;
  @BindView TextView typeView;
  @BindView TextView phoneView;
  @BindView TextView actionView;

  private User _user;

  public AddContactsRegisteredUserCell(Context context) {
    super(context);
    _context = context;

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.activity_addcontacts_registereduser, this, true);
    ButterKnife.a(this, view);

    // Keeps phoneView's own layout params object, so later leftMargin writes in setUser change
    // phoneView directly; phoneView must already be bound at this point.
    _phoneLayoutParams = (RelativeLayout.LayoutParams) phoneView.getLayoutParams();
  }

  User getUser() {
    DevUtils.AssertMainThread();
    return _user;
  }

  void setUser(User user, Conversation conversation, boolean inAddContactsGroupByApiRegistered6564) {
    DevUtils.AssertMainThread();
    _user = user;

    avatarView.setUser(user);
    nameView.setText(user.getFullName());

    boolean isContact = user.isContact();

    // Contact data wins over a conversation. A contact shows its lowercased phone type and
    // formatted phone with a 16 px margin. Otherwise a conversation shows the message label and
    // its title with an 8 px margin. With neither, both lines are hidden.
    if (isContact || conversation != null) {
      if (isContact) {
        String phoneType = user.getPhoneType();
        // With a null phone type, typeView is cleared.
        if (phoneType != null) {
          typeView.setText(phoneType.toLowerCase());
        } else {
          typeView.setText("");
        }

        _phoneLayoutParams.leftMargin = 16;
        phoneView.setText(user.getFormattedPhone());
      } else {
        typeView.setText(_context.getString(R.string.message));

        _phoneLayoutParams.leftMargin = 8;
        phoneView.setText(conversation.buildFullTitle(_context, false));
      }

      typeView.setVisibility(View.VISIBLE);
      phoneView.setVisibility(View.VISIBLE);
    } else {
      typeView.setVisibility(View.GONE);
      phoneView.setVisibility(View.GONE);
    }

    // True shows added in the invite_step_background color and disables the whole row; false shows
    // add in marcopolo_blue and enables it.
    if (inAddContactsGroupByApiRegistered6564) {
      actionView.setText(R.string.added);
      actionView.setTextColor(_context.getResources().getColor(R.color.invite_step_background));
      setAllEnabled(false);
    } else {
      actionView.setText(R.string.add);
      actionView.setTextColor(_context.getResources().getColor(R.color.marcopolo_blue));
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
  }

}
