/*
 * Configures an onboarding player screen for a video bundled as a raw resource. Like
 * BrandOnboardingPlayerActivity, it offers buildStartIntent helpers and overrides that supply
 * texts and options. Here, though, autoplay reports false and the continue button uses its own
 * string. onCreate logs that the video was shown and sets onboarding progress. A playback that
 * stops at its end sets FUX_COMPLETED and reports completion.
 */
package co.prisator.marcopolo.ui.screens.onboardingPlayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.BugsnagReporter;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.fux.FuxProgressManager;
import co.prisator.marcopolo.utils.Preferences;

public class MechanicsOnboardingPlayerActivity extends OnboardingPlayerActivity {

    /**
     * A single shared Info instance is used for every launch; only this class can construct it.
     */
    public static final EmbeddedStaticVideoInfo VIDEO_INFO = new Info();

    public static Intent buildStartIntent(final Activity activity, final Conversation conversation, final Location location) {
        final Intent intent = new BaseActivityLoadIntent(activity, MechanicsOnboardingPlayerActivity.class);
        buildStartIntent(intent, conversation, location);
        return intent;
    }

    public static Intent buildStartIntent(final Intent intent, final Conversation conversation, final Location location) {
        // location must be non-null for name(). A null conversation simply leaves out
        // CONVERSATION_ID_EXTRA.
        intent.putExtra("LOCATION_EXTRA", location.name());
        if (conversation != null) {
            intent.putExtra("CONVERSATION_ID_EXTRA", conversation.getID());
        }
        return intent;
    }

    @Override
    public StaticVideoInfo getVideoInfo() {
        return VIDEO_INFO;
    }

    @Override
    public UiMode getUiMode() {
        return UiMode.HELP;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.onboarding_player_pre_playback_title);
    }

    @Override
    public boolean allowInitialSkip() {
        return true;
    }

    @Override
    public String getSkipText() {
        return getString(R.string.onboarding_player_playback_skip);
    }

    @Override
    public String getPostPlaybackReplayText() {
        return getString(R.string.onboarding_player_post_playback_play_again);
    }

    @Override
    public String getPostPlaybackContinueText() {
        // Uses the continue string where the brand player uses its try string.
        return getString(R.string.onboarding_player_post_playback_continue);
    }

    @Override
    public String getSubtitleText() {
        return null;
    }

    @Override
    public long getTitleFadeDelayMs() {
        return 0;
    }

    @Override
    public boolean autoplay() {
        // Unlike the brand player, this one reports autoplay as false.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and reads the inherited _location for the analytics event.
        OnboardingPlayerAnalytics.getInstance().videoShown(_location.name());
        FuxProgressManager.INSTANCE.setFuxProgress(FuxProgressManager.FuxProgress.ONBOARDING_VID);
    }

    @Override
    public void togglePlayback() {
        // A pause is logged only when the video was playing before the toggle; resuming logs
        // nothing.
        if (_playing) {
            OnboardingPlayerAnalytics.getInstance().videoPause();
        }
        super.togglePlayback();
    }

    @Override
    public void onPlaybackStopped(final Message message, final Video video, final boolean playedToEnd) {
        super.onPlaybackStopped(message, video, playedToEnd);
        // Completion is stored and reported only when playedToEnd is true.
        if(playedToEnd) {
            Preferences.getInstance().setBoolean("FUX_COMPLETED", true);
            BugsnagReporter.fuxComplete();
        }
    }

    /**
     * Embedded video description: a raw resource id and file name, plus a preferences key with a
     * V2 suffix. The caption path and file name are both null, so no caption assets are named.
     */
    public static class Info implements EmbeddedStaticVideoInfo {
        private Info() {}

        @Override
        public String getVideoXidPreferencesKey() {
            return "MECHANICS_ONBOARDING_VIDEO_ID_V2";
        }

        @Override
        public int getVideoResourceId() {
            return R.raw.mechanics101_v2;
        }

        @Override
        public String getVideoFileName() {
            return "mechanics101_v2.mp4";
        }

        @Override
        public String getCaptionAssetBasePath() {
            return null;
        }

        @Override
        public String getCaptionAssetFileName() {
            return null;
        }
    }
}
