/*
 * Frame view for a conversation screen in the invited state. The constructor inflates the layout
 * and places the recorder, player and storyline fragments in their containers. It then binds three
 * streams from the owning fragment. The configuration stream drives applyConfiguration, which
 * switches between the recorder and the player and sets the header and overlay for each state.
 * Unread conversations combined with the configuration drive the unread badge, and
 * promptConfiguration drives the guide views. Every visual change flows from these bindings rather
 * than from direct calls.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import a.a.b.u;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.screens.player.PlayerFragment;
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView;
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment;
import co.prisator.marcopolo.ui.widgets.RecordButtonView;
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView;
import co.prisator.marcopolo.utils.FragmentUtils;

import e.a.c.a.a_2;


import org.javatuples.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InvitedConversationFragmentView extends FrameLayout {

    public static final Logger Log = LoggerFactory.getLogger(ConversationFragmentView.class);

    /**
     * The fragment references are kept so applyConfiguration can request surfaces, switch player
     * controls and toggle storyline thumbnail animation.
     */
    public final Context _context;
    public final InvitedConversationFragment _fragment;
    public final RecorderFragment _recorderFragment;
    public final PlayerFragment _playerFragment;
    public final StorylineFragment _storylineFragment;

    @BindView(R.id.recorder)
    public View recorder;

    @BindView(R.id.player)
    public View player;

    @BindView(R.id.playbackProgress)
    public VideoPlaybackProgressView playbackProgress;

    @BindView(R.id.homeButton)
    public ImageButton homeButton;

    @BindView(R.id.unreadConversationsView)
    public ImageView unreadConversationsView;

    @BindView(R.id.titleTextView)
    public TextView titleTextView;

    @BindView(R.id.infoButton)
    public View infoButton;

    @BindView(R.id.lastInvitedAtTextView)
    public TextView lastInvitedAtTextView;

    @BindView(R.id.playerCloseButton)
    public ImageButton playerCloseButton;

    @BindView(R.id.recorderControlsView)
    public RecorderControlsView recorderControlsView;

    @BindView(R.id.recordGuideView)
    public View recordGuideView;

    @BindView(R.id.touchRecordPromptView)
    public View touchRecordPromptView;

    @BindView(R.id.reinviteGuideView)
    public View reinviteGuideView;

    @BindView(R.id.recordMessageTextView)
    public TextView recordMessageTextView;

    @BindView(R.id.recordTitleTextView)
    public TextView recordTitleTextView;

    @BindView(R.id.reinviteButton)
    public Button reinviteButton;

    @BindView(R.id.reinviteCancelButton)
    public Button reinviteCancelButton;

    @BindView(R.id.reinviteMessageTextView)
    public TextView reinviteMessageTextView;

    @BindView(R.id.recordingStorylineOverlay)
    public View recordingStorylineOverlay;

    public InvitedConversationFragmentView(
            Context context,
            InvitedConversationFragment fragment,
            ViewObservable observable,
            RecorderFragment recorderFragment,
            PlayerFragment playerFragment,
            StorylineFragment storylineFragment) {
        super(context);

        _context = context;
        _fragment = fragment;
        _recorderFragment = recorderFragment;
        _playerFragment = playerFragment;
        _storylineFragment = storylineFragment;

        // The observable gets its view before any of the bind calls below.
        observable.setView(this);

        LayoutInflater inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view, the third argument being true, makes the layout's root a child
        // of this FrameLayout.
        View view = inflater.inflate(R.layout.invited_conversation_fragment_view, this, true);
        ButterKnife.a(this, view);

        // Each pair links a container id in the inflated layout to the fragment placed in it, so
        // the layout must exist before this step.
        Pair[] fragmentIdPairs = new Pair[] {
                new Pair<>(R.id.recorder, recorderFragment),
                new Pair<>(R.id.player, playerFragment),
                new Pair<>(R.id.storyline, storylineFragment)
        };
        // The child fragment manager is used, so the three fragments belong to the owning
        // fragment.
        FragmentUtils.addFragments(_fragment.getChildFragmentManager(), fragmentIdPairs);

        observable.bind(fragment.configuration, this::applyConfiguration);

        // The badge shows only when there are unread conversations and the configuration is
        // PREVIEW. For example, unread true with RECORDING gives INVISIBLE. INVISIBLE rather than
        // GONE keeps the badge's layout space.
        observable.bind(_fragment.unreadConversations.combine(_fragment.configuration), pair -> {
            boolean unreadConversations = pair.a();
            InvitedConversationFragment.Configuration configuration = pair.b();

            if (unreadConversations && configuration == InvitedConversationFragment.Configuration.PREVIEW) {
                unreadConversationsView.setVisibility(VISIBLE);
            } else {
                unreadConversationsView.setVisibility(INVISIBLE);
            }
        });

        // PREVIEW shows the record guide and the touch prompt, and REINVITE shows only the
        // reinvite guide. NONE hides all three guide views.
        observable.bind(_fragment.promptConfiguration, configuration -> {
                switch (configuration) {
                    case PREVIEW:
                        recordGuideView.setVisibility(VISIBLE);
                        touchRecordPromptView.setVisibility(VISIBLE);
                        reinviteGuideView.setVisibility(GONE);
                        break;
                    case REINVITE:
                        recordGuideView.setVisibility(GONE);
                        touchRecordPromptView.setVisibility(GONE);
                        reinviteGuideView.setVisibility(VISIBLE);
                        break;
                    case NONE:
                        recordGuideView.setVisibility(GONE);
                        touchRecordPromptView.setVisibility(GONE);
                        reinviteGuideView.setVisibility(GONE);
                        break;
                }
            }
        );

        // None of the configurations in applyConfiguration shows this button again.
        infoButton.setVisibility(GONE);

        // Mirror the header icons for right-to-left layouts
        if (u.c(context)) {
            homeButton.setRotation(180.f);
            unreadConversationsView.setRotation(180.f);
            infoButton.setRotation(180.f);
        }
    }

    /**
     * Logs the configuration name and conversation id, which is null when the fragment has no
     * conversation. It then sets every affected view for that state. Cases that skip a view, such
     * as UNKNOWN, RECORDING and REINVITE, leave it as the previous configuration left it.
     */
    public final void applyConfiguration(InvitedConversationFragment.Configuration configuration) {
        Conversation conversation = _fragment.getConversation();
        String cxid = conversation != null ? conversation.getXID() : null;
        Log.info(a_2.a("Configuration ").append(configuration.name()).append(" ").append(cxid).toString());
        switch(configuration) {
            case UNKNOWN:
                break;
            case PREVIEW:
                recorder.setVisibility(VISIBLE);
                player.setVisibility(GONE);
                _recorderFragment.requestSurface();
                playbackProgress.hide();
                recorderControlsView.setRecorderControlsVisibility(true, true, RecordButtonView.Configuration.START);
                homeButton.setVisibility(VISIBLE);
                playerCloseButton.setVisibility(GONE);
                _storylineFragment.thumbAnimationEnabled.set(true);
                recordingStorylineOverlay.setVisibility(GONE);
                break;
            // Same as PREVIEW, except the storyline overlay is shown and faded out.
            case RECORDING_TIP:
                {
                    recorder.setVisibility(VISIBLE);
                    player.setVisibility(GONE);
                    _recorderFragment.requestSurface();
                    playbackProgress.hide();
                    recorderControlsView.setRecorderControlsVisibility(true, true, RecordButtonView.Configuration.START);
                    homeButton.setVisibility(VISIBLE);
                    playerCloseButton.setVisibility(GONE);
                    _storylineFragment.thumbAnimationEnabled.set(true);
                    recordingStorylineOverlay.setVisibility(VISIBLE);
                    // Alpha is reset to 0.6 each time, because a finished fade leaves it at 0. The
                    // fade runs to 0 over 300 ms, then the end action sets the overlay GONE.
                    recordingStorylineOverlay.setAlpha(0.6f);
                    recordingStorylineOverlay.animate()
                            .alpha(0)
                            .setDuration(300)
                            .withEndAction(() -> recordingStorylineOverlay.setVisibility(GONE));
                } break;
            // Like PREVIEW, but the record button uses START_DISABLED and thumbnail animation is
            // off.
            case DISABLED:
                recorder.setVisibility(VISIBLE);
                player.setVisibility(GONE);
                _recorderFragment.requestSurface();
                playbackProgress.hide();
                recorderControlsView.setRecorderControlsVisibility(true, true, RecordButtonView.Configuration.START_DISABLED);
                homeButton.setVisibility(VISIBLE);
                playerCloseButton.setVisibility(GONE);
                _storylineFragment.thumbAnimationEnabled.set(false);
                recordingStorylineOverlay.setVisibility(GONE);
                break;
            // The home button is hidden while recording and the record button shows STOP. The
            // overlay is not touched, so a fade started in RECORDING_TIP still completes and hides
            // it.
            case RECORDING:
                recorder.setVisibility(VISIBLE);
                player.setVisibility(GONE);
                _recorderFragment.requestSurface();
                playbackProgress.hide();
                recorderControlsView.setRecorderControlsVisibility(true, true, RecordButtonView.Configuration.STOP);
                homeButton.setVisibility(GONE);
                playerCloseButton.setVisibility(GONE);
                _storylineFragment.thumbAnimationEnabled.set(false);
                break;
            // All three playback states share this setup. The player takes the surface and the
            // record button is set to GONE. playbackProgress is not hidden here.
            case PLAYING:
            case PAUSED:
            case SEGMENT_COMPLETE:
                recorder.setVisibility(GONE);
                player.setVisibility(VISIBLE);
                _playerFragment.requestSurface();
                _playerFragment.showPlayingControls();
                recorderControlsView.setRecorderControlsVisibility(true, true, RecordButtonView.Configuration.GONE);
                homeButton.setVisibility(GONE);
                playerCloseButton.setVisibility(VISIBLE);
                _storylineFragment.thumbAnimationEnabled.set(false);
                recordingStorylineOverlay.setVisibility(GONE);
                // Runs after showPlayingControls, so for PAUSED the paused controls are applied
                // last.
                if (configuration == InvitedConversationFragment.Configuration.PAUSED) {
                    _playerFragment.showPausedControls();
                }
                break;
            // Only thumbnail animation changes. Recorder, player and header keep the previous
            // configuration's visibility.
            case REINVITE:
                _storylineFragment.thumbAnimationEnabled.set(false);
                break;
        }
    }
}
