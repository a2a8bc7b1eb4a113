/*
 * Hosts the home screen's three fragments in one layout and switches between them as the
 * activity's configuration stream changes. The constructor inflates the layout into this view and
 * registers each fragment with its container id through the activity. It then subscribes to the
 * configuration and to the shared connection status. Each configuration goes through
 * applyConfiguration, which picks the visible fragment, adjusts the system bar flag and reports an
 * Appsee screen; connection status only toggles the home fragment's progress indicator.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.FrameLayout;

import co.prisator.hbmx.mp.ConnectionStatus;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment;
import co.prisator.marcopolo.ui.screens.conversation.InvitedConversationFragment;
import co.prisator.marcopolo.utils.ActivityUtils;

import com.appsee.Appsee;

import rx.functions.Action1;

import org.a.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeActivityView extends FrameLayout {
    private static final Logger Log = LoggerFactory.getLogger(HomeActivityView.class);

    private final HomeActivity _activity;
    private final ViewObservable _viewObservable;
    /**
     * Package-visible, unlike the other fragment fields, so code in the same package can reach the
     * home fragment.
     */
    final HomeFragment _homeFragment;
    private final ConversationFragment _conversationFragment;
    private final InvitedConversationFragment _invitedConversationFragment;

    HomeActivityView(
            final HomeActivity activity,
            final HomeFragment homeFragment,
            final ConversationFragment conversationFragment,
            final InvitedConversationFragment invitedConversationFragment) {
        super(activity);

        _activity = activity;
        _homeFragment = homeFragment;
        _conversationFragment = conversationFragment;
        _invitedConversationFragment = invitedConversationFragment;

        _viewObservable = new ViewObservable(this);

        final LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the fragment containers are children of this view
        // before the fragments are registered against those container ids.
        inflater.inflate(R.layout.view_home_activity, this, true);

        _activity.addFragments(
                new Pair<>(R.id.home_fragment, _homeFragment),
                new Pair<>(R.id.conversation_fragment, _conversationFragment),
                new Pair<>(R.id.invited_conversation_fragment, _invitedConversationFragment));

        // Bound only after the fragments are registered above, so any configuration that is
        // applied runs against registered fragments.
        _viewObservable.bind(activity.configuration, new Action1<HomeActivity.Configuration>() {
            public void call(final HomeActivity.Configuration configuration) {
                applyConfiguration(configuration);
            }
        });

        _viewObservable.bind(ConnectionManager.getInstance().connectionStatus, new Action1<ConnectionStatus>() {
            @Override public void call(final ConnectionStatus connectionStatus) {
                // SLOW_PROGRESS and STUCK show the home fragment's progress, and every other
                // status, OFFLINE and CONNECTED included, hides it. HomeFragmentView hides its
                // connectivity banner for these same two statuses, so the progress takes the
                // banner's place.
                if (connectionStatus == ConnectionStatus.SLOW_PROGRESS || connectionStatus == ConnectionStatus.STUCK) {
                    homeFragment.showProgress();
                }
                else {
                    homeFragment.hideProgress();
                }
            }
        });
    }

    public ViewObservable getViewObservable() {
        return _viewObservable;
    }

    public void hideAllFragments() {
        _activity.hideFragments(_homeFragment, _conversationFragment, _invitedConversationFragment);
    }

    final void applyConfiguration(
            final HomeActivity.Configuration configuration) {

        // The keyboard is hidden on every call, NONE included, before any fragment is switched.
        ActivityUtils.hideKeyboard(getRootView());

        Log.info("applyConfiguration " + configuration.name());

        switch (configuration) {
        case NONE:
            break;

        case HOME:
            _activity.showFragmentAbove(_homeFragment, _conversationFragment, _invitedConversationFragment);
            break;

        case CONVERSATION:
            // Opening one conversation fragment first releases the other one's recorder, so the
            // hidden conversation does not keep its recorder.
            _invitedConversationFragment.releaseRecorder();
            _activity.showFragmentBelow(_conversationFragment, _homeFragment, _invitedConversationFragment);
            break;

        case INVITED_CONVERSATION:
            // Mirror of the CONVERSATION case with the two conversation fragments swapped.
            _conversationFragment.releaseRecorder();
            _activity.showFragmentBelow(_invitedConversationFragment, _homeFragment, _conversationFragment);
            break;
        }

        // System bar backgrounds are drawn only on HOME: the flag is added there, cleared for
        // either conversation, and NONE leaves whatever the previous configuration set. The check
        // skips devices below API 21, where this flag does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = _activity.getWindow();
            if (configuration == HomeActivity.Configuration.HOME) {
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else if (configuration != HomeActivity.Configuration.NONE) {
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }

        if (MPApplication.getInstance().isAppseeEnabled()) {
            // Each configuration except NONE is reported as a screen named after it, for example
            // "HomeActivity: HOME", and only when the application has Appsee enabled.
            if (configuration != HomeActivity.Configuration.NONE) {
                Appsee.startScreen("HomeActivity: " + configuration.name());
            }
        }
    }
}
