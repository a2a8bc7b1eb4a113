/*
 * A list row for one user: setUser fills the avatar, the name and a secondary line, and greys the
 * row out when the user is already added. For contacts the secondary line shows the phone type and
 * number. For non-contacts that have a conversation it shows a label and the conversation title.
 * Otherwise the secondary line is hidden. Both public methods assert that they run on the main
 * thread.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;
import co.prisator.marcopolo.utils.DevUtils;

public class GroupSelectUsersCell extends RelativeLayout {
  @BindView(2131558776)
  View _rootView;
  @BindView(2131558777)
  UserImageCellView _avatarView;
  @BindView(2131558778)
  TextView _nameView;
  @BindView(2131558779)
  TextView _typeView;
  @BindView(2131558780)
  TextView _phoneView;
  @BindView(2131558781)
  TextView _addedView;

  private final Context _context;
  /**
   * Layout params of the phone view, fetched once after binding. setUser changes leftMargin on
   * this same object, in pixels: 16 for contacts and 8 for conversation titles. The cast needs the
   * phone view to sit in a RelativeLayout.
   */
  private final LayoutParams _phoneLayoutParams;

  /**
   * Last user given to setUser, returned by getUser; it is null until the first call.
   */
  private User _user;

  public GroupSelectUsersCell(Context context) {
    super(context);
    _context = context;

    ButterKnife.bind(this, ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903127, this, true));
    // Must come after bind, because _phoneView is null before the binding runs.
    _phoneLayoutParams = (LayoutParams)_phoneView.getLayoutParams();
  }

  public User getUser() {
    DevUtils.AssertMainThread();
    return _user;
  }

  public void setUser(@NonNull User user, Conversation conversation, boolean added) {
    DevUtils.AssertMainThread();
    _user = user;

    _avatarView.setUser(user);
    _nameView.setText(user.getFullName());

    boolean contact = user.isContact();
    // A contact always shows phone details, even when a conversation is passed. A non-contact with
    // a null conversation hides both the type and phone lines.
    if (contact || conversation != null) {
      if (contact) {
        String phoneType = user.getPhoneType();
        if (phoneType != null) {
          _typeView.setText(phoneType.toLowerCase());
        } else {
          // The text is cleared so that a cell bound again by setUser does not keep the previous
          // user's phone type.
          _typeView.setText(null);
        }

        _phoneLayoutParams.leftMargin = 16;
        _phoneView.setText(user.getFormattedPhone());
      } else {
        // Only reached for a non-contact, so conversation is non-null here.
        _typeView.setText(_context.getString(2131099945));
        _phoneLayoutParams.leftMargin = 8;
        _phoneView.setText(conversation.buildFullTitle(_context, false));
      }

      _typeView.setVisibility(VISIBLE);
      _phoneView.setVisibility(VISIBLE);
    } else {
      _typeView.setVisibility(GONE);
      _phoneView.setVisibility(GONE);
    }

    // For an added user the marker shows and every view is disabled. Otherwise the marker is
    // INVISIBLE, so it still takes its layout space, and the views are re-enabled so a cell bound
    // earlier to an added user becomes usable again.
    if (added) {
      _addedView.setVisibility(VISIBLE);
      setAllEnabled(false);
    } else {
      _addedView.setVisibility(INVISIBLE);
      setAllEnabled(true);
    }
  }

  /**
   * Enables or disables the cell itself, its bound root and all five child views together, so they
   * never disagree.
   */
  private void setAllEnabled(boolean enabled) {
    setEnabled(enabled);
    _rootView.setEnabled(enabled);
    _avatarView.setEnabled(enabled);
    _nameView.setEnabled(enabled);
    _phoneView.setEnabled(enabled);
    _typeView.setEnabled(enabled);
    _addedView.setEnabled(enabled);
  }
}
