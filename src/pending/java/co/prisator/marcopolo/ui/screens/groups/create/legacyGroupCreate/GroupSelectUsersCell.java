/*
 * Shows one user row in the group-creation user picker. The constructor inflates the row layout
 * into this view and captures the phone view's layout params. setUser then fills the avatar, the
 * name, a type label and a phone line, taking the details either from the user's contact data or
 * from a conversation title. It then marks and disables rows whose user was already added. getUser
 * and setUser both begin with DevUtils.AssertMainThread.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.content.Context;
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

    /**
     * Kept for string lookup and for building the conversation title in setUser.
     */
    private final Context _context;
    /**
     * Captured once; setUser changes its leftMargin in place on the object the phone view already
     * holds, rather than assigning new params.
     */
    private final RelativeLayout.LayoutParams _phoneLayoutParams;
    /**
     * Last user given to setUser; null until the first call.
     */
    private User _user;

    /**
     * These fields are assigned directly by GroupSelectUsersCell_ViewBinding in the same package,
     * so they cannot be private.
     */
    @BindView
    View rootView;
    @BindView
    UserImageCellView avatarView;
    @BindView
    TextView nameView;
    @BindView
    TextView typeView;
    @BindView
    TextView phoneView;
    @BindView
    TextView addedView;


    public GroupSelectUsersCell(Context context) {
        super(context);

        _context = context;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // attachToRoot is true, so the layout's views become children of this RelativeLayout
        // itself.
        inflater.inflate( 2130903135, this, true );
        ButterKnife.a( this, this );
        // phoneView must already be assigned here; reading it before that would throw
        // NullPointerException.
        _phoneLayoutParams = (RelativeLayout.LayoutParams)phoneView.getLayoutParams();
    }

    /**
     *
     * @return
     * The user this cell represents.
     */
    public User getUser() {
        // Returns null if setUser has not yet been called.
        DevUtils.AssertMainThread();

        return _user;
    }

    /**
     * Displays this user in row.  If the user isn't a contact display the title of the conversation.
     * @param user
     *            the user to display
     * @param nonContactConversation
     *            the conversation for this user if the user is not a contact (non-null) else null
     * @param userAlreadyAdded
     *            true if the user was already added; the row is then marked as added and disabled
     */
    public void setUser( final User user,
                         final Conversation nonContactConversation,
                         final boolean userAlreadyAdded ) {
        DevUtils.AssertMainThread();

        _user = user;

        avatarView.setUser( user );

        nameView.setText( user.getFullName() );

        final boolean isUserAContact = user.isContact();

        // Three cases: a contact shows phone type and formatted phone; a non-contact with a
        // conversation shows a fixed string resource and that conversation's title; anything else
        // hides both lines with GONE so they take no space.
        if (isUserAContact || null != nonContactConversation) {
            if ( isUserAContact ) {
                final String phoneType = user.getPhoneType();

                // A null phone type still resets the text to empty, so a reused row never keeps a
                // previous user's type.
                if ( null != phoneType ) {
                    typeView.setText( phoneType.toLowerCase() );
                }
                else {
                    typeView.setText( "" );
                }

                // Contacts get a 16 margin before the phone line, conversation titles 8; the value
                // persists until the next setUser call changes it.
                _phoneLayoutParams.leftMargin = 16;

                phoneView.setText( user.getFormattedPhone() );
            }
            else {
                typeView.setText( _context.getString( 2131099924 ) );

                _phoneLayoutParams.leftMargin = 8;

                phoneView.setText( nonContactConversation.buildFullTitle( _context, false ) );
            }

            typeView.setVisibility( View.VISIBLE );
            phoneView.setVisibility( View.VISIBLE );
        }
        else {
            typeView.setVisibility( View.GONE );
            phoneView.setVisibility( View.GONE );
        }

        // INVISIBLE rather than GONE keeps the added label's space, so rows line up whether or not
        // the user was already added.
        if ( userAlreadyAdded ) {
            addedView.setVisibility( View.VISIBLE );
            setAllEnabled( false );
        }
        else {
            addedView.setVisibility( View.INVISIBLE );
            setAllEnabled( true );
        }
    }

    /**
     * Sets the same enabled state on the row itself and on all six bound views, so an
     * already-added row is disabled throughout.
     */
    private void setAllEnabled( boolean enabled ) {
        setEnabled( enabled );
        rootView.setEnabled( enabled );
        avatarView.setEnabled( enabled );
        nameView.setEnabled( enabled );
        phoneView.setEnabled( enabled );
        typeView.setEnabled( enabled );
        addedView.setEnabled( enabled );
    }
}
