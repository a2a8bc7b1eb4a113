/*
 * Configures an onboarding player screen whose video is described by a remote URL. The static
 * buildStartIntent methods put the location and an optional conversation id into an intent. The
 * overrides supply the OnboardingPlayerActivity base with the video info, texts and playback
 * options. onCreate logs that the video was shown and records onboarding progress. A playback that
 * stops at its end stores FUX_COMPLETED in preferences and reports completion.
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

public class BrandOnboardingPlayerActivity extends OnboardingPlayerActivity {

    /**
     * One shared Info instance serves every launch. Its constructor is private, so only this class
     * can create it.
     */
    public static final RemoteStaticVideoInfo VIDEO_INFO = new Info();

    public static Intent buildStartIntent(final Activity activity, final Conversation conversation, final Location location) {
        // BaseActivityLoadIntent targets this activity class; the two-argument overload then adds
        // the extras.
        final Intent intent = new BaseActivityLoadIntent(activity, BrandOnboardingPlayerActivity.class);
        buildStartIntent(intent, conversation, location);
        return intent;
    }

    public static Intent buildStartIntent(final Intent intent, final Conversation conversation, final Location location) {
        // location must be non-null, because name() is called on it. conversation may be null, in
        // which case no CONVERSATION_ID_EXTRA is added.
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
        return getString(R.string.onboarding_player_post_playback_try);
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
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics and progress are recorded after super.onCreate and use the inherited
        // _location.
        OnboardingPlayerAnalytics.getInstance().videoShown(_location.name());
        FuxProgressManager.INSTANCE.setFuxProgress(FuxProgressManager.FuxProgress.ONBOARDING_VID);
    }

    @Override
    public boolean getIsViewModeFit() {
        return false;
    }

    @Override
    public void togglePlayback() {
        // The pause event is logged only when _playing is true before super.togglePlayback runs. A
        // toggle from paused to playing therefore sends no analytics.
        if (_playing) {
            OnboardingPlayerAnalytics.getInstance().videoPause();
        }
        super.togglePlayback();
    }

    @Override
    public void onPlaybackStopped(final Message message, final Video video, final boolean playedToEnd) {
        super.onPlaybackStopped(message, video, playedToEnd);
        // Only a playback that reached its end marks onboarding as complete; an earlier stop
        // leaves FUX_COMPLETED untouched.
        if(playedToEnd) {
            Preferences.getInstance().setBoolean("FUX_COMPLETED", true);
            BugsnagReporter.fuxComplete();
        }
    }

    /**
     * Remote video description: a preferences key, a caption asset path and file name, and the
     * video URL.
     */
    public static class Info implements RemoteStaticVideoInfo {
        private Info() {}

        @Override
        public String getVideoXidPreferencesKey() {
            return "BRAND_ONBOARDING_VIDEO_ID";
        }

        @Override
        public String getCaptionAssetBasePath() {
            return "captions/onboarding";
        }

        @Override
        public String getCaptionAssetFileName() {
            return "intro";
        }

        @Override
        public String getVideoUrl() {
            return "http://static.videoapp.example/images/intro/2019-02-05/intro.mp4";
        }
    }
}
