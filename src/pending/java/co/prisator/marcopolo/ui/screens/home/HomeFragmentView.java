/*
 * Builds the home fragment's view: a conversations grid, a rate-the-app prompt, invites, a toolbar
 * and a connectivity banner, with one of two layouts chosen by feature flags. After inflation
 * ButterKnife fills the bound fields, and the view then subscribes to the shared connection status
 * and to the fragment's promptToRate stream. Connection changes flow through applyConnectionStatus
 * into show/hideConnectivityNotification, which also flatten or restore the support action bar's
 * elevation while the banner is up. _notificationGeneration is state shared between those methods
 * and the delayed hide, so a stale timer cannot hide a newer banner.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.mp.ConnectionStatus;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.screens.invites.HomeInviteViewIntf;
import co.prisator.marcopolo.ui.widgets.ThreeDotProgressView;
import co.prisator.marcopolo.utils.ActivityUtils;

import rx.functions.Action1;

@SuppressWarnings("WeakerAccess")
public class HomeFragmentView extends FrameLayout {
    private final Context _context;
    private final HomeFragment _fragment;
    private final ViewObservable _viewObservable;
    /**
     * Counts the banners shown. A delayed hide acts only if this still matches the number it
     * captured, meaning no banner was shown after the one that scheduled it.
     */
    private int _notificationGeneration;

    /**
     * Set only when the all-invites layout is inflated and stays null with the plain layout, which
     * is why the promptToRate callback checks it for null.
     */
    View _promptsSeparator;

    /**
     * HomeFragmentView_ViewBinding fills these fields from the ids it supplies. They are null
     * until ButterKnife.bind runs in the constructor and again after unbind.
     */
    @BindView ThreeDotProgressView _progressView;
    @BindView View _connectivityNotificationView;
    @BindView ConversationsGridView _conversationsGrid;
    @BindView TextView _connectivityNotificationTextView;
    @BindView ImageButton _promptToRateHideButton;
    @BindView View _addFriendsButton;
    @BindView View _promptToRateView;
    @BindView HomeInviteViewIntf _homeInviteView;
    @BindView Toolbar _toolbar;

    @SuppressWarnings("unused")
    HomeFragmentView(
            final Context context,
            final HomeFragment fragment) {
        super(context);
        _context = context;
        _fragment = fragment;
        _viewObservable = new ViewObservable(this);

        final View view;
        final LayoutInflater inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Any one of the five invite flags selects the all-invites layout, which is the only one
        // with a prompts separator; with all five off the plain layout is used.
        if (FeatureManager.hsInvitesShowAllInviteLeftAndroid.get() ||
                FeatureManager.hsInvitesShowAllInviteRightAndroid.get() ||
                FeatureManager.hsInvitesShowAllSideAndroid.get() ||
                FeatureManager.hsInvitesShowAllSidePhoneAndroid.get() ||
                FeatureManager.hsInvitesShowAllFullScreenAndroid.get()) {
            view = inflater.inflate(R.layout.view_home_fragment_all_invites, this, true);
            _promptsSeparator = findViewById(R.id.prompts_separator);
        } else {
            view = inflater.inflate(R.layout.view_home_fragment, this, true);
        }
        // Must come before the subscriptions below, because their callbacks use the bound fields.
        ButterKnife.bind(this, view);

        final TextView emptyTextView = (TextView)findViewById(R.id.home_empty_grid_message);
        // The empty-grid message is a format string filled with the environment's app name.
        emptyTextView.setText(context.getString(R.string.home_empty_grid_message, CommonApplication.getEnvironment().getAppName()));

        ViewObservable viewObservable = new ViewObservable(this);

        viewObservable.bind(ConnectionManager.getInstance().connectionStatus, new Action1<ConnectionStatus>() {
            @Override public void call(final ConnectionStatus status) {
                applyConnectionStatus(status);
            }
        });

        viewObservable.bind(fragment.promptToRate, new Action1<Boolean>() {
            @Override public void call(final Boolean promptToRate) {
                _promptToRateView.setVisibility(promptToRate ? VISIBLE : GONE);
                if (_promptsSeparator != null) {
                    _promptsSeparator.setVisibility(promptToRate ? VISIBLE : GONE);
                }
            }
        });
    }

    ConversationsGridView getConversationsGrid() {
        return _conversationsGrid;
    }

    ViewObservable getViewObservable() {
        return _viewObservable;
    }

    View getPromptToRateButton() {
        return _promptToRateView;
    }

    ImageButton getPromptToRateHideButton() {
        return _promptToRateHideButton;
    }

    View getAddFriendsButton() {
        return _addFriendsButton;
    }

    HomeInviteViewIntf getHomeInvites() {
        return _homeInviteView;
    }

    Toolbar getToolbar() {
        return _toolbar;
    }

    ThreeDotProgressView getProgressView() {
        return _progressView;
    }

    final void applyConnectionStatus(
            final ConnectionStatus status) {
        // Statuses not listed here leave the banner as it is.
        switch (status) {
        case CONNECTED:
        {
            // The back-online banner only replaces a banner that is already visible, so
            // reconnecting with no banner showing stays silent. Unlike the offline banner, it
            // fades.
            if (_connectivityNotificationView.getVisibility() == View.VISIBLE) {
                showConnectivityNotification(
                        _context.getString(R.string.connectivity_back_online),
                        _context.getResources().getColor(R.color.notification_connected),
                        true);
            }
            break;
        }

        // The banner is hidden while the connection is slow or stuck. For these same statuses
        // HomeActivityView shows the home fragment's progress.
        case SLOW_PROGRESS:
        case STUCK:
        {
            hideConnectivityNotification();
            break;
        }

        case OFFLINE:
        {
            // The offline banner has no fade, so it stays up until a later status hides or
            // replaces it.
            showConnectivityNotification(
                    _context.getString(R.string.connectivity_no_internet),
                    _context.getResources().getColor(android.R.color.holo_red_light),
                    false);
            break;
        }
        }
    }

    private void showConnectivityNotification(
            final String text,
            final int color,
            final boolean fade) {
        _connectivityNotificationTextView.setText(text);
        _connectivityNotificationView.setBackgroundColor(color);
        _connectivityNotificationView.setVisibility(View.VISIBLE);
        // Pre-increment gives each banner a new number. Example: offline shows at generation 3
        // with no timer, then back-online makes it 4 and schedules a hide. At 2000 ms that hide
        // runs only if no other banner has raised the counter to 5.
        final int generation = ++_notificationGeneration;

        // The fading banner hides itself after 2 * 1000 = 2000 ms, unless another banner was shown
        // meanwhile.
        if (fade) {
            ActivityUtils.runOnUiThread(
                    new Runnable() {
                        @Override public void run() {
                            if (generation == _notificationGeneration) {
                                hideConnectivityNotification();
                            }
                        }
                    },
                    2 * 1000);
        }

        // The action bar drops to zero elevation while the banner is visible. getActivity()
        // returns null when the fragment is not attached, and this step is then skipped.
        final AppCompatActivity activity = (AppCompatActivity)_fragment.getActivity();
        if (activity != null) {
            activity.getSupportActionBar().setElevation(0f);
        }
    }

    final void hideConnectivityNotification() {
        _connectivityNotificationView.setVisibility(View.GONE);

        final AppCompatActivity activity = (AppCompatActivity)_fragment.getActivity();
        if (activity != null) {
            // Restores a 4 dp elevation, converted to pixels for the screen density, for example 8
            // px at density 2.0. SLOW_PROGRESS and STUCK call this directly as well as the timer,
            // so it also runs when the banner is already hidden.
            activity.getSupportActionBar().setElevation(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        }
    }
}
