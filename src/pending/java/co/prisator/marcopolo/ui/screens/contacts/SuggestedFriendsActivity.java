/*
 * Shows a contact list with suggested friends pre-selected, lets the user search, select or
 * unselect contacts, and sends SMS invites to the selection before leaving for the onboarding
 * player or the home screen. onCreate wires the search text, list clicks, scrolling and buttons to
 * the view, then updateLists loads suggestions in a background task and adds them to the list on
 * the main thread. Every exit path (bottom button, top menu button, skip button, hardware back,
 * action bar home) reports to analytics the shared counters for scrolling and unselecting, then
 * either sends invites through finishInvitingSuggested or asks for confirmation through
 * handleCancel. Both routes end in finishActivity, which starts the next screen and finishes this
 * one.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ag;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import co.prisator.hbmx.mp.InviteBatch;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.InviteThreshold;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.invites.AddressBookLogger;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Invite;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.home.HomeActivity;
import co.prisator.marcopolo.ui.screens.onboardingPlayer.OnboardingPlayerActivity;
import co.prisator.marcopolo.ui.widgets.ActionBarSearchView;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.functions.Action1;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SuggestedFriendsActivity extends BaseActionBarActivity
{
    private static final Logger Log = LoggerFactory.getLogger(SuggestedFriendsActivity.class);
    private ActionBarSearchView _search;

    /**
     * Root view owning the list, the bottom invite button, the optional skip button and the
     * selected users; it is created in onCreate, so every other method assumes it is set.
     */
    SuggestedFriendsActivityView _view;
    /**
     * Number of suggestions added to the list by updateLists, sent with every analytics event and
     * with the lapsed-user count.
     */
    int _initiallySelected;
    /**
     * Counts each click that leaves a user not preferred, so unselecting the same user twice adds
     * 2; it is never reset.
     */
    int _numUnselected;
    /**
     * Set by any unselect click; it also turns off the "no unselect" variants of the invite
     * confirmation prompt in shouldShowInviteConfirmation.
     */
    boolean _userUnselected;
    /**
     * Set once the list is first dragged and never cleared, so it reports whether the user ever
     * scrolled.
     */
    boolean _userScrolled;

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        Analytics.getInstance().suggestedFriendsShow();
        _view = new SuggestedFriendsActivityView( this );

        setContentView( _view );

        _search = new ActionBarSearchView( this );

        // Bind to the search text. Every time it is changed, we update the view
        final ViewObservable<SuggestedFriendsActivityView> viewObservable = new ViewObservable<SuggestedFriendsActivityView>( _view );
        // Each change of the search text swaps the list's contact query: a non-empty string
        // searches all contacts and hides the headers and suggested rows, while null or empty
        // restores the unregistered-contacts query with the suggestions visible.
        viewObservable.bind( _search.text, new Action1<String>()
        {
            @Override
            public void call( final String s )
            {
                boolean query = s != null && !s.isEmpty();

                SuggestedFriendsListView suggestedFriendsList = _view.suggestedFriendsList;
                suggestedFriendsList.setHeadersVisible( !query );
                suggestedFriendsList.setSuggestedVisible( !query );

                if ( query )
                {
                    _view.setAllContactsQuery( User.getAllContactsPreparedQuery( s ) );
                }
                else
                {
                    _view.setAllContactsQuery( User.getUnregisteredContactsPreparedQuery( null, User.LapsedUsersState.IF_ENABLED ) );
                }
            }
        } );


        // Selection counts are refreshed on every click; only clicks that leave the user not
        // preferred count toward the unselect analytics.
        _view.suggestedFriendsList.setClickListener( new SuggestedFriendsListView.ClickListener()
        {
            @Override
            public void onUserClicked( final User user, final boolean preferred ) {
                updateSelectionCounts();
                if ( !preferred )
                {
                    _numUnselected += 1;
                    _userUnselected = true;
                }
            }

            @Override
            public void onPreviewButtonClicked()
            {
                DialogBuilder.showAlert( getString( R.string.invite_friend_s ),
                        InviteUtils.getDefaultServerInviteMessage( SuggestedFriendsActivity.this ) );
            }
        } );

        // Only a drag state marks the user as scrolled, so scrolling caused by code or by a
        // settling fling alone does not set the flag.
        _view.suggestedFriendsList.addOnScrollListener( new RecyclerView.k()
        {
            @Override
            public void onScrollStateChanged( final RecyclerView recyclerView, final int newState )
            {
                if ( newState == RecyclerView.SCROLL_STATE_DRAGGING )
                {
                    _userScrolled = true;
                }
            }

            @Override
            public void onScrolled( final RecyclerView recyclerView, final int dx, final int dy )
            {
            }
        } );

        // The button disables itself before inviting so a second tap cannot send the invites
        // twice; it is enabled again only when the confirmation prompt is cancelled or when
        // nothing is selected.
        _view.getInviteFriendsButton().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( final View view )
            {
                _view.getInviteFriendsButton().setEnabled( false );
                Analytics.getInstance().suggestedFriendsInviteClicked( getNumToInvite( true ), _userScrolled,
                                                                       _userUnselected, _initiallySelected, _numUnselected );
                handleInviteSuggested( "bottom_button" );
            }
        } );

        // Feature flags pick the button background and whether its label says next or done;
        // updateSelectionCounts later replaces the label with one that includes the count.
        if ( FeatureManager.selectFriendsV3blueBottomButton.get() )
        {
            _view.getInviteFriendsButton().setBackgroundResource( R.drawable.v3_friends_button_selector );
        }

        if ( FeatureManager.selectFriendsNextTextAndroid.get() ) {
            _view.getInviteFriendsButton().setText( getString( R.string.top_button_next ) );
        } else {
            _view.getInviteFriendsButton().setText( getString( R.string.top_button_done ) );
        }

        // The skip button may be absent from the layout, so the listener is attached only when the
        // view exists.
        View view = _view.getSkipButton();
        if ( view != null ) {
            view.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( final View view )
                {
                    final int toinvite = getNumToInvite( true );
                    Analytics.getInstance().suggestedFriendsSkipClicked( toinvite, _userScrolled,
                                                                         _userUnselected, _initiallySelected, _numUnselected );
                    onBackPressed( "skip", toinvite );
                }
            } );
        }

        // Loading starts last, after every listener is in place, so updates from the loaded
        // suggestions reach a fully wired view.
        updateLists();
    }

    @Override
    public void onDestroy()
    {
        // Clearing the contacts query before the superclass teardown lets the view release
        // whatever it holds for the query while the activity is still valid.
        _view.setAllContactsQuery( null );
        super.onDestroy();
    }

    /**
     * Analytics for the cancel and the move to the next screen happen only if the user confirms
     * leaving; choosing stay in the dialog leaves the activity open with nothing logged beyond
     * what the caller already reported.
     */
    final void onBackPressed( final String reason, final int numToInvite )
    {
        handleCancel( new CancelCallback()
        {
            @Override
            public void canceled()
            {
                Analytics.getInstance().suggestedFriendsCanceled( numToInvite, _userScrolled,
                                                                  _userUnselected, _initiallySelected, _numUnselected, reason );

                finishActivity();
            }
        } );
    }

    @Override
    public void onBackPressed()
    {
        int numToInvite = getNumToInvite( true );

        Analytics.getInstance().suggestedFriendsBackPressed( numToInvite, _userScrolled,
                                                             _userUnselected, _initiallySelected, _numUnselected );

        onBackPressed( "hardware back", numToInvite );
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        // The menu is rebuilt from scratch on each call; while the search view is showing it stays
        // empty, so the search and skip items vanish until search closes.
        menu.clear();

        if ( !_search.isShowing() )
        {
            // build our menu here
            getMenuInflater().inflate( R.menu.menu_activity_suggested_friends, menu );
            MenuItem item = menu.findItem( R.id.action_skip );

            // hide if hide feature enabled
            if ( FeatureManager.friendsTopButtonHideAndroid.get() )
            {
                item.setVisible(false);
            }
            else if ( FeatureManager.selectFriendsTopSkip.get() )
            {
                item.setTitle( R.string.top_button_skip );
            }
            else if ( FeatureManager.selectFriendsNextTextAndroid.get() )
            {
                item.setTitle( R.string.top_button_next );
            }
            else
            {
                item.setTitle( R.string.top_button_done );
            }

            // show JIC it was hidden while in search mode
            _view.getInviteFriendsButton().setVisibility(View.VISIBLE);
        }

        return super.onPrepareOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        boolean handled = false;

        final int id = item.getItemId();
        // Opening search hides the bottom button; onPrepareOptionsMenu shows it again once the
        // search view is no longer showing.
        if ( id == R.id.action_search_contacts )
        {
            _view.getInviteFriendsButton().setVisibility(View.GONE);
            _search.show();
        }
        else if ( id == R.id.action_skip )
        {
            _view.getInviteFriendsButton().setEnabled( false );

            // With the skip flag the top item leads to the leave confirmation; otherwise it acts
            // like the bottom invite button and starts the invite flow with a top_button source.
            if ( FeatureManager.selectFriendsTopSkip.get() )
            {
                int numToInvite = getNumToInvite(true);

                Analytics.getInstance().suggestedFriendsSkipClicked(numToInvite, _userScrolled,
                        _userUnselected, _initiallySelected, _numUnselected);

                onBackPressed("skip", numToInvite);

                // The skip dialog may be answered with stay, so the button must work again.
                _view.getInviteFriendsButton().setEnabled( true );
            }
            else
            {
                Analytics.getInstance().suggestedFriendsNextClicked( getNumToInvite( true ), _userScrolled,
                                                                     _userUnselected, _initiallySelected, _numUnselected );
                handleInviteSuggested( "top_button" );
            }
        }

        // The home check is separate from the chain above, so search and skip selections also fall
        // through to the superclass handler and its return value.
        if ( id == android.R.id.home )
        {
            int numToInvite = getNumToInvite( true );

            Analytics.getInstance().suggestedFriendsBackPressed( numToInvite, _userScrolled,
                                                                 _userUnselected, _initiallySelected, _numUnselected );

            onBackPressed( "back on action bar", numToInvite );

            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected( item );
        }

        return handled;
    }

    /**
     * With limit true the count is the selection after trimming to the hard cap, the same set
     * handleInviteSuggested would invite; with false it is the raw number of selected users.
     */
    final int getNumToInvite( boolean limit )
    {
        Set<User> users = _view.getSelectedUsers();

        if ( limit )
        {
            users = limitMaxUsersBasedOnQuality( users, MPHbmx.getUserManager().getClientInviteHardCap() );
        }

        return users.size();
    }

    final void updateSelectionCounts()
    {
        // The raw count is shown, so the title and button can show more users than will actually
        // be invited when the selection is above the hard cap.
        int numSelected = getNumToInvite( false );

        getSupportActionBar().a( getString( R.string.titlebar_select_friends_activity, numSelected ) );

        if ( FeatureManager.selectFriendsNextTextAndroid.get() ) {

            _view.getInviteFriendsButton().setText( getString( R.string.button_select_friends_activity_bottom, numSelected ) );
        } else {
            _view.getInviteFriendsButton().setText( getString( R.string.button_select_friends_activity_bottom_old, numSelected ) );
        }

        // Rebuilding the menu keeps the top item's title and visibility in step with the current
        // flags and search state.
        invalidateOptionsMenu();
    }

    /**
     * Loads suggestions off the main thread behind a progress indicator, then fills the list,
     * records the initial selection and hides the progress on the main thread.
     */
    private void updateLists()
    {
        Log.info( "updating based on contacts" );

        showProgress( R.string.progress_loading_contacts );

        new Task<List<User>>( "Populate Suggested Friends" )
            {
                @Override
                public List<User> access()
                {
                    // Waits for the unregistered-user update with 5000 as the limit; on timeout it
                    // only logs how many contacts had loaded and goes on with whatever is in the
                    // database.
                    if (!InviteUtils.waitForUpdateUnregisteredUsers(5000)) {
                        Analytics.getInstance().suggestedFriendsLoadTimeout(
                                5000,
                                InviteUtils.getUpdateUnregisteredUsersLoadedContactsCount(),
                                InviteUtils.getUpdateUnregisteredUsersTotalContactsCount());
                    }

                    int count = 0;
                    InviteThreshold threshold = MPHbmx.getUserManager().getInviteSuggestedFriendsThreshold();
                    List<User> topSuggestions = User.runQuery( User.getSuggestedContactsPreparedQuery( threshold.getMaximumCap(),
                                                                                                       User.AllowClientContactQualityState.TRUE, User.LapsedUsersState.IF_ENABLED ) ).get();
                    // Keeps the longest prefix that fits the threshold: the first minimum-cap
                    // users are taken whatever their score, then users are taken while their
                    // quality reaches the score threshold, up to the maximum cap. With min 3, max
                    // 10 and threshold 50, qualities 20, 10, 60, 70, 40, 90 give count 4, since
                    // the 40 stops the loop.
                    for ( User u : topSuggestions ) {
                        if ( count < threshold.getMaximumCap() && (count < threshold.getMinimumCap() || u.getServerContactQuality() >= threshold.getScoreThreshold()) ) {
                            ++count;
                        } else {
                            break;
                        }
                    }
                    return topSuggestions.subList( 0, count );
                }
            }
            .submit()
            .completeOnMain( new TaskResult<List<User>>()
            {
                @Override
                public void onResult( List<User> topSuggestions )
                {
                    // Recorded before the lapsed-user task starts so that task's analytics event
                    // reads the final value.
                    _initiallySelected = topSuggestions.size();
                    // Repeats the same prefix rule on a query that includes lapsed users, counting
                    // only the lapsed ones for analytics; it runs on its own thread and its result
                    // is not awaited before the list is filled.
                    new Task<Void>("Lapsed users")
                    {
                        @Override
                        public Void access()
                        {
                            int count = 0;
                            InviteThreshold threshold = MPHbmx.getUserManager().getInviteSuggestedFriendsThreshold();
                            List<User> topSuggestions = User.runQuery( User.getSuggestedContactsPreparedQuery( threshold.getMaximumCap(),
                                                                                                               User.AllowClientContactQualityState.TRUE, User.LapsedUsersState.TRUE ) ).get();
                            for ( User u : topSuggestions ) {
                                if ( count < threshold.getMaximumCap() && (count < threshold.getMinimumCap() || u.getServerContactQuality() >= threshold.getScoreThreshold()) ) {
                                    if ( u.isLapsed() ) {
                                        ++count;
                                    }
                                } else {
                                    break;
                                }
                            }
                            Analytics.getInstance().suggestedFriendsLoaded( _initiallySelected, count );
                            return null;
                        }
                    }
                            .submitOnNewThread();
                    // Adding the users before updateSelectionCounts and configureAdapter means the
                    // title, button label and adapter all reflect the loaded suggestions.
                    for ( User u : topSuggestions ) {
                        _view.addUserToSuggestedList( u );
                    }
                    updateSelectionCounts();
                    _view.suggestedFriendsList.configureAdapter();
                    hideProgress();
                }
            } );
    }

    /**
     * Invites the capped selection, first asking for confirmation when the time-of-day rules call
     * for it and at least one user is selected; an empty selection always goes straight to
     * finishInvitingSuggested, which handles the zero case.
     */
    final void handleInviteSuggested( final String buttonUsed )
    {
        final Set<User> users = limitMaxUsersBasedOnQuality( _view.getSelectedUsers(), MPHbmx.getUserManager().getClientInviteHardCap() );
        boolean shouldPrompt = users.size() > 0 && shouldShowInviteConfirmation();

        if ( shouldPrompt )
        {
            Analytics.getInstance().suggestedFriendsInvitePromptShow();

            DialogBuilder.showConfirm( getString( R.string.title_suggested_friends_prompt ),
                                       getString( R.string.format_suggested_friends_prompt, users.size() ),
                                       getString( R.string.message_suggested_friends_prompt ),
                                       getString( R.string.button_normal_description_invite_friends ),
                                       new DialogInterface.OnClickListener()
                                       {
                                           @Override
                                           public void onClick( final DialogInterface dialog, final int which )
                                           {
                                               Analytics.getInstance().suggestedFriendsInvitePromptSuccess();
                                               finishInvitingSuggested( users, buttonUsed );
                                           }
                                       },
                                       new DialogInterface.OnClickListener()
                                       {
                                           @Override
                                           public void onClick( final DialogInterface dialog, final int which )
                                           {
                                               Analytics.getInstance().suggestedFriendsInvitePromptCancel();
                                               // Cancelling the prompt re-enables the bottom button
                                               // that was disabled when the invite flow started, so
                                               // the user can try again.
                                               _view.getInviteFriendsButton().setEnabled( true );
                                           }
                                       },
                                       null,
                                       false );
        }
        else
        {
            finishInvitingSuggested( users, buttonUsed );
        }
    }

    /**
     * Hours 0 to 6 and 21 to 23 count as night; at hour 22, for example, the prompt shows if the
     * night flag is on, or if the night no-unselect flag is on and the user has unselected nobody.
     */
    private boolean shouldShowInviteConfirmation() {
        int hour = Calendar.getInstance(Locale.getDefault()).get(Calendar.HOUR_OF_DAY);

        // night is before 7am or from 9pm on, local time
        boolean prompt = hour < 7 || hour >= 21;

        if ( prompt ) {
            prompt = FeatureManager.friendsPromptConfNightAndroid.get() || ( FeatureManager.friendsPromptConfNightNoUnselectAndroid.get() && !_userUnselected );
        } else {
            prompt = FeatureManager.friendsPromptConfDayAndroid.get() || ( FeatureManager.friendsPromptConfDayNoUnselectAndroid.get() && !_userUnselected );
        }

        return prompt;
    }

    /**
     * Sends the invites and shows a progress dialog that switches to a complete state after one
     * delay and closes the screen after a second, shorter delay; with an empty set it asks the
     * user to confirm leaving instead.
     */
    final void finishInvitingSuggested( final Set<User> users, final String buttonUsed )
    {
        Log.info( "Invited suggested userCount=" + users.size() + " searchActive=" + _search.hasText() );

        // Each selected contact is logged and recorded through AddressBookLogger before any invite
        // is sent.
        for ( User u : users )
        {
            Log.info( "inviting " + u.getFullName() + " - " + u.getPhone() );
            AddressBookLogger.logContactInfo( "contact-info-selected:", u, CommonApplication.getInstance().getApplicationContext() );
        }

        if ( users.size() == 0 )
        {
            handleCancel( new CancelCallback()
            {
                @Override
                public void canceled()
                {
                    Analytics.getInstance().suggestedFriendsCanceled( 0, _userScrolled,
                                                                      _userUnselected, _initiallySelected, _numUnselected, "zero selected" );
                    finishActivity();
                }
            } );

            // Re-enabled right after the leave dialog is shown, because answering stay keeps the
            // user here with the button otherwise stuck disabled.
            _view.getInviteFriendsButton().setEnabled( true );
        }
        else
        {
            Analytics.getInstance().suggestedFriendsInviteSuggested( users.size(), _userScrolled,
                                                                     _userUnselected, _initiallySelected, _numUnselected );

            // The set is copied into a new list for the SMS sender; the source, batch and URL type
            // mark these as client-side invites from this screen.
            InviteUtils.sendClientSmsInvites( new ArrayList<User>( users ),
                                              InviteSource.SELECT_FRIENDS,
                                              buttonUsed,
                                              InviteBatch.SUGGESTED_CLIENT,
                                              null,
                                              Invite.InviteUrlType.PROVIDED_BY_SERVER,
                                              null );
            AddressBookLogger.logAddressBook();

            final int size = users.size();
            String title = size == 1 ? getString( R.string.select_contacts_inline_progress_s )
                    : getString( R.string.select_contacts_inline_progress_p, size );
            // show must come before setMessage, since the dialog's text view is only created in
            // its onCreate when first shown.
            final InviteProgress progress = new InviteProgress( this );
            progress.show();
            progress.setMessage( title );

            // The nested delayed runnables give the sequence spinner, then complete text with the
            // check view, then dismissal and navigation; 1000 and 500 are the delays passed to
            // ActivityUtils.runOnUiThread.
            ActivityUtils.runOnUiThread( new Runnable()
            {
                @Override
                public void run()
                {
                    String text = size == 1 ? getString( R.string.select_contacts_inline_progress_update_s )
                            : getString( R.string.select_contacts_inline_progress_update_p, size );
                    progress.setMessage( text );
                    progress.setComplete( true );

                    ActivityUtils.runOnUiThread( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            progress.dismiss();

                            finishActivity();
                        }
                    }, 500 );
                }
            }, 1000 );
        }
    }

    /**
     * Callback run only when the user confirms leaving in handleCancel.
     */
    interface CancelCallback
    {
        void canceled();
    }

    /**
     * Shows the leave confirmation; the stay choice does nothing and the leave choice stores the
     * skipped preference before calling back, so callers' analytics and navigation happen only on
     * leave.
     */
    private void handleCancel( CancelCallback callback )
    {
        DialogBuilder.showConfirm( getString( R.string.confirm_skip_invite_title, CommonApplication.getEnvironment().getAppName() ),
                                   getString( R.string.confirm_skip_invite_message ),
                                   getString( R.string.confirm_skip_invite_stay ),
                                   new DialogInterface.OnClickListener()
                                   {
                                       @Override
                                       public void onClick( final DialogInterface dialog, final int which )
                                       {
                                           // user selected stay
                                       }
                                   },
                                   new DialogInterface.OnClickListener()
                                   {
                                       @Override
                                       public void onClick( final DialogInterface dialog, final int which )
                                       {
                                           // remember they made it here once
                                           Preferences.getInstance().setBoolean( "SKIPPED_SIGNUP_SUGGESTIONS", true );
                                           callback.canceled();
                                       }
                                   } );
    }

    /**
     * Returns the input set unchanged when it fits the cap; otherwise sorts by server contact
     * quality, highest first, and keeps the top entries. With qualities 5, 9 and 3 and a cap of 2,
     * the sort gives 9, 5, 3 and the users with 9 and 5 remain. Users with equal quality at the
     * cut-off are kept in whatever order the sort leaves them.
     */
    private Set<User> limitMaxUsersBasedOnQuality( Set<User> users, int maxSelectedUsers ) {
        if ( users.size() > maxSelectedUsers ) {
            List<User> sorted = new LinkedList<User>( users );
            Collections.sort( sorted, new Comparator<User>()
            {
                @Override
                public int compare( final User user, final User user2 )
                {
                    return user2.getServerContactQuality() - user.getServerContactQuality();
                }
            } );

            users = new HashSet<User>( sorted.subList( 0, maxSelectedUsers ) );
        }

        return users;
    }

    /**
     * Shared end point for the invite and cancel paths: it starts the next screen, sets RESULT_OK
     * and finishes this activity.
     */
    final void finishActivity()
    {
        // go to the onboarding player if its experience is enabled, otherwise go home
        if ( OnboardingPlayerActivity.experienceEnabled() )
        {
            startActivity( OnboardingPlayerActivity.buildStartIntent( this, null, OnboardingPlayerActivity.Location.LOGIN ) );
        }
        else
        {
            startActivity( new Intent( this, HomeActivity.class ) );
        }
        setResult( RESULT_OK );
        finish();
    }

    /**
     * Dialog shown during sending: a spinner, a complete view and a message line, held open until
     * finishInvitingSuggested dismisses it.
     */
    public static class InviteProgress extends ag
    {
        private TextView _msg;
        private View _progress;
        private View _complete;

        public InviteProgress( Context context )
        {
            // The dialog is built on a theme wrapper so it gets the AppCompat alert dialog style
            // whatever the activity's own theme is.
            super( new ContextThemeWrapper( context, R.style.Theme_AppCompat_Dialog_Alert_Material ) );
        }

        @Override
        protected void onCreate( final Bundle savedInstanceState )
        {
            // The no-title feature is requested before the superclass onCreate because window
            // features must be set before the dialog content is installed.
            supportRequestWindowFeature( Window.FEATURE_NO_TITLE );
            super.onCreate( savedInstanceState );


            View contentView = View.inflate( getContext(), R.layout.invite_progress, null );
            _progress = contentView.findViewById( R.id.progress_spin );
            _complete = contentView.findViewById( R.id.progress_complete );
            _msg = (TextView) contentView.findViewById( R.id.progress_text );

            // The dialog cannot be cancelled by back or outside touches, so it stays up until the
            // delayed dismissal followed by finishActivity.
            setCancelable( false );
            setCanceledOnTouchOutside( false );
            setContentView( contentView );
        }

        /**
         * Shows exactly one of the spinner or the complete view; it works only after onCreate has
         * found the views.
         */
        public void setComplete( boolean complete )
        {
            _progress.setVisibility( complete ? View.GONE : View.VISIBLE );
            _complete.setVisibility( !complete ? View.GONE : View.VISIBLE );
        }

        public void setMessage( String msg )
        {
            _msg.setText( msg );
        }
    }
}
