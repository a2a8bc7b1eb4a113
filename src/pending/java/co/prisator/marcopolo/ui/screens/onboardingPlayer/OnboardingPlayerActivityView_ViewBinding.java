/*
 * Connects twenty-four widgets of an OnboardingPlayerActivityView to their ids. They cover the
 * root, the title texts, the PlayerView and the control overlays for before, during and after
 * playback. They also cover the progress views and a header skip button. Plain View fields use
 * findRequiredView, while typed fields use findRequiredViewAsType. unbind clears every field and
 * the stored target.
 */
package co.prisator.marcopolo.ui.screens.onboardingPlayer;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;

public class OnboardingPlayerActivityView_ViewBinding implements Unbinder {

    /**
     * Holds the view until unbind; while non-null, the binding keeps the view and its widgets
     * reachable.
     */
    public OnboardingPlayerActivityView target;

    public OnboardingPlayerActivityView_ViewBinding(OnboardingPlayerActivityView target, View source) {
        this.target = target;

        // Every lookup is required. If an id is missing, construction throws there, fields
        // assigned before it stay set and later ones stay null.
        target.layoutRoot = Utils.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        // playerView is checked against the app's PlayerView class, so that layout element must be
        // a PlayerView or a subclass.
        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
        target.playbackStub = Utils.findRequiredView(source, R.id.playbackStub, "field 'playbackStub'");
        target.prePlaybackControlTextOverlay = Utils.findRequiredView(source, R.id.prePlaybackControlTextOverlay, "field 'prePlaybackControlTextOverlay'");
        target.prePlaybackControlOverlay = Utils.findRequiredView(source, R.id.prePlaybackControlOverlay, "field 'prePlaybackControlOverlay'");
        target.prePlaybackSkip = Utils.findRequiredView(source, R.id.prePlaybackSkip, "field 'prePlaybackSkip'");
        target.prePlaybackPlay = Utils.findRequiredView(source, R.id.prePlaybackPlay, "field 'prePlaybackPlay'");
        // playbackControlOverlay must be a RelativeLayout in the layout, or this lookup throws.
        target.playbackControlOverlay = Utils.findRequiredViewAsType(source, R.id.playbackControlOverlay, "field 'playbackControlOverlay'", RelativeLayout.class);
        target.playbackPause = Utils.findRequiredView(source, R.id.playbackPause, "field 'playbackPause'");
        target.playbackSkip = Utils.findRequiredView(source, R.id.playbackSkip, "field 'playbackSkip'");
        target.playbackSkipTxt = Utils.findRequiredViewAsType(source, R.id.playbackSkipTxt, "field 'playbackSkipTxt'", TextView.class);
        target.playbackProgress = Utils.findRequiredView(source, R.id.playbackProgress, "field 'playbackProgress'");
        // The progress group binds five views. playbackProgress and its left and right weight
        // views are plain Views, while the length and current labels are TextViews.
        target.playbackProgressLeftWeight = Utils.findRequiredView(source, R.id.playbackProgressLeftWeight, "field 'playbackProgressLeftWeight'");
        target.playbackProgressRightWeight = Utils.findRequiredView(source, R.id.playbackProgressRightWeight, "field 'playbackProgressRightWeight'");
        target.playbackProgressLength = Utils.findRequiredViewAsType(source, R.id.playbackProgressLength, "field 'playbackProgressLength'", TextView.class);
        target.playbackProgressCurrent = Utils.findRequiredViewAsType(source, R.id.playbackProgressCurrent, "field 'playbackProgressCurrent'", TextView.class);
        // headerSkip and postPlaybackContinue are typed as Button, while the other skip and play
        // controls are plain Views.
        target.headerSkip = Utils.findRequiredViewAsType(source, R.id.headerSkip, "field 'headerSkip'", Button.class);
        target.pausedPlay = Utils.findRequiredView(source, R.id.pausedPlay, "field 'pausedPlay'");
        target.postPlaybackControlOverlay = Utils.findRequiredView(source, R.id.postPlaybackControlOverlay, "field 'postPlaybackControlOverlay'");
        target.postPlaybackReplay = Utils.findRequiredView(source, R.id.postPlaybackReplay, "field 'postPlaybackReplay'");
        target.postPlaybackReplayTxt = Utils.findRequiredViewAsType(source, R.id.postPlaybackReplayTxt, "field 'postPlaybackReplayTxt'", TextView.class);
        target.postPlaybackContinue = Utils.findRequiredViewAsType(source, R.id.postPlaybackContinue, "field 'postPlaybackContinue'", Button.class);
    }

    @Override
    public void unbind() {
        OnboardingPlayerActivityView target = this.target;
        // unbind is single-use: target is cleared first, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRoot = null;
        target.title = null;
        target.subtitle = null;
        target.playerView = null;
        target.playbackStub = null;
        target.prePlaybackControlTextOverlay = null;
        target.prePlaybackControlOverlay = null;
        target.prePlaybackSkip = null;
        target.prePlaybackPlay = null;
        target.playbackControlOverlay = null;
        target.playbackPause = null;
        target.playbackSkip = null;
        target.playbackSkipTxt = null;
        target.playbackProgress = null;
        target.playbackProgressLeftWeight = null;
        target.playbackProgressRightWeight = null;
        target.playbackProgressLength = null;
        target.playbackProgressCurrent = null;
        target.headerSkip = null;
        target.pausedPlay = null;
        target.postPlaybackControlOverlay = null;
        target.postPlaybackReplay = null;
        target.postPlaybackReplayTxt = null;
        target.postPlaybackContinue = null;
    }
}
