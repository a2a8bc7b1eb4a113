/*
 * A full-screen archive view that switches between a grid of past conversations and a player. The
 * constructor inflates the layout and binds its views. It then starts the player and places the
 * player fragment in the layout's fullscreen frame. Finally it subscribes to the activity's
 * configuration stream. Each configuration value goes to applyConfiguration, which shows the grid
 * or the player header and changes the action bar and keep-screen-on flag to match.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.screens.player.PlayerFragment;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;
import co.prisator.marcopolo.utils.ActivityUtils;

import org.javatuples.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only this two-argument constructor exists, so the view cannot be inflated from XML. The lint
 * warning about missing standard constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class ConversationArchiveActivityView extends FrameLayout {
    public final static Logger Log = LoggerFactory.getLogger(ConversationArchiveActivityView.class);
    @BindView(R.id.conversation_archive_activity_view_player_view)
    public PlayerView playerView;
    @BindView(R.id.conversation_archive_activity_view_archive_grid_view)
    public ConversationArchiveGridView archiveGridView;
    @BindView(R.id.conversation_archive_activity_view_player_header)
    public View playerHeader;
    @BindView(R.id.conversation_archive_activity_view_close_button)
    public ImageButton closeButton;
    public final ConversationArchiveActivity _activity;
    public final PlayerFragment _playerFragment;

    public ConversationArchiveActivityView(final ConversationArchiveActivity activity, final PlayerFragment playerFragment) {
        super(activity);
        _activity = activity;
        _playerFragment = playerFragment;
        final String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
        final LayoutInflater inflater =
                (LayoutInflater)activity.getSystemService(inflaterService);
        final View view = inflater.inflate(R.layout.conversation_archive_activity_view, this, true);
        // Binding must follow inflation, since the annotated fields are null until the inflated
        // views are found.
        ButterKnife.bind(this, view);
        playerView.start();
        // The fragment is registered in the fullscreen frame before showFragment is called on it.
        _activity.addFragments(new Pair<>(R.id.conversation_archive_activity_view_fullscreen_frame_layout, _playerFragment));
        _activity.showFragment(_playerFragment);
        // The binding goes last, after every field it touches has been bound.
        new ViewObservable(this)
                .bind(activity.configuration, this::applyConfiguration);
    }

    @SuppressWarnings("unused")
    public void setActionBarTitle(final String title) {
        ActivityUtils.setCustomActionBarTitle(_activity, title);
    }

    /**
     * ARCHIVE shows the grid with the action bar and lets the screen sleep. PLAYER hides the grid
     * and action bar, shows the player header and keeps the screen on. A value matching neither
     * case changes nothing.
     */
    public final void applyConfiguration(final ConversationArchiveActivity.Configuration configuration) {
        Log.info("applyConfiguration " + configuration.name());
        switch (configuration) {
            case ARCHIVE: {
                archiveGridView.setVisibility(VISIBLE);
                playerHeader.setVisibility(GONE);
                showActionBar();
                ActivityUtils.setKeepScreenOn(false);
                break;
            }
            case PLAYER: {
                archiveGridView.setVisibility(GONE);
                playerHeader.setVisibility(VISIBLE);
                // hideActionBar only hides the bar and leaves the back-button setting as it was.
                hideActionBar();
                ActivityUtils.setKeepScreenOn(true);
                break;
            }
        }
    }

    public final void showActionBar() {
        // Back visibility is set before the bar is shown, so it is in place when the bar appears.
        ActivityUtils.setBackVisible(_activity, true);
        ActivityUtils.setActionBarVisible(_activity, true);
    }

    public final void hideActionBar() {
        ActivityUtils.setActionBarVisible(_activity, false);
    }

}
