/*
 * Connects a ConversationFragmentView to the children of its inflated layout. The constructor
 * looks up thirty-five views by id and writes them into the target's fields, and unbind writes
 * null into the same thirty-five fields. Fields of a concrete class are fetched with a class
 * check. The plain View fields, such as recorder, player, the overlays and the prompts, are
 * fetched without one. After the first unbind the stored target is null, so any later call throws
 * rather than clearing twice.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerView;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationView;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackView;
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloFullscreenPlayerView;
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloPlayerView;
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyPlaybackView;
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView;
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview;
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout;
import co.prisator.marcopolo.ui.widgets.OnboardingPromptView;
import co.prisator.marcopolo.ui.widgets.ToastView;
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView;
import co.prisator.marcopolo.ui.widgets.enthusiast.DetailedVideoScrubber;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public class ConversationFragmentView_ViewBinding implements Unbinder {
    public ConversationFragmentView target;

    public ConversationFragmentView_ViewBinding(ConversationFragmentView target, View view) {
        // The target is kept so that unbind clears the same instance; the source view itself is
        // not stored.
        this.target = target;
        target.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", ConversationHeaderView.class);
        // Recorder and player come back as plain Views with no check on their class, unlike the
        // typed lookups around them.
        target.recorder = Utils.findRequiredView(view, R.id.recorder, "field 'recorder'");
        target.player = Utils.findRequiredView(view, R.id.player, "field 'player'");
        target.playbackProgress = Utils.findRequiredViewAsType(view, R.id.playbackProgress, "field 'playbackProgress'", VideoPlaybackProgressView.class);
        // Field names and ids often differ, as here, where detailedVideoScrubber reads
        // conversation_detailed_video_scrubber. The quoted text names the field only for the
        // failure message, so renaming a layout id means editing the id argument, not that text.
        target.detailedVideoScrubber = Utils.findRequiredViewAsType(view, R.id.conversation_detailed_video_scrubber, "field 'detailedVideoScrubber'", DetailedVideoScrubber.class);
        target.playbackLiveView = Utils.findRequiredView(view, R.id.playbackLiveView, "field 'playbackLiveView'");
        target.recordGuideView = Utils.findRequiredView(view, R.id.recordGuideView, "field 'recordGuideView'");
        // touchRecordPromptView and touchRecordPromptPlusView are filled from the touchToRecord
        // and touchToRecordPlus ids.
        target.touchRecordPromptView = Utils.findRequiredView(view, R.id.touchToRecord, "field 'touchRecordPromptView'");
        target.touchRecordPromptPlusView = Utils.findRequiredView(view, R.id.touchToRecordPlus, "field 'touchRecordPromptPlusView'");
        target.recordGuideTitleTextView = Utils.findRequiredViewAsType(view, R.id.recordGuideTitleTextView, "field 'recordGuideTitleTextView'", TextView.class);
        target.recordGuideMessageTextView = Utils.findRequiredViewAsType(view, R.id.recordGuideMessageTextView, "field 'recordGuideMessageTextView'", TextView.class);
        target.recordGuideNotSureButton = Utils.findRequiredViewAsType(view, R.id.recordGuideNotSureButton, "field 'recordGuideNotSureButton'", Button.class);
        // privacyModeOverlay is read from the privacy_overlay_fill id and photoPoloClose from
        // photoPoloCloseOverlay.
        target.privacyModeOverlay = Utils.findRequiredView(view, R.id.privacy_overlay_fill, "field 'privacyModeOverlay'");
        target.photoPoloClose = Utils.findRequiredViewAsType(view, R.id.photoPoloCloseOverlay, "field 'photoPoloClose'", ImageButton.class);
        target.storylineContainer = Utils.findRequiredView(view, R.id.storylineContainer, "field 'storylineContainer'");
        target.notePlayer = Utils.findRequiredViewAsType(view, R.id.notePlayer, "field 'notePlayer'", NoteSharePlaybackView.class);
        target.noteCreator = Utils.findRequiredViewAsType(view, R.id.noteCreator, "field 'noteCreator'", NoteShareCreationView.class);
        target.cameraDebugView = Utils.findRequiredViewAsType(view, R.id.cameraDebugView, "field 'cameraDebugView'", TextView.class);
        target.photoPoloPlayer = Utils.findRequiredViewAsType(view, R.id.photoPoloPlayer, "field 'photoPoloPlayer'", PhotoPoloPlayerView.class);
        target.photoPoloFullscreenPause = Utils.findRequiredViewAsType(view, R.id.photoPoloFullscreenPause, "field 'photoPoloFullscreenPause'", PhotoPoloFullscreenPlayerView.class);
        target.mediaPicker = Utils.findRequiredViewAsType(view, R.id.mediaPicker, "field 'mediaPicker'", MediaPickerView.class);
        target.recorderControlsView = Utils.findRequiredViewAsType(view, R.id.recorderControlsView, "field 'recorderControlsView'", RecorderControlsView.class);
        target.scrollStorylineToEnd = Utils.findRequiredViewAsType(view, R.id.scrollStorylineToEnd, "field 'scrollStorylineToEnd'", ImageButton.class);
        // videoReactionBackgroundOverlay comes from the blackOverlay id. The three fields after it
        // read ids prefixed vid_reactions_.
        target.videoReactionBackgroundOverlay = Utils.findRequiredView(view, R.id.blackOverlay, "field 'videoReactionBackgroundOverlay'");
        target.circleProgressFrameLayout = Utils.findRequiredViewAsType(view, R.id.vid_reactions_circle_progress, "field 'circleProgressFrameLayout'", CircleProgressFrameLayout.class);
        target.videoReactionPreview = Utils.findRequiredViewAsType(view, R.id.vid_reactions_video_preview, "field 'videoReactionPreview'", VideoReactionPreview.class);
        target.vidReactionsOnboardingView = Utils.findRequiredViewAsType(view, R.id.vid_reactions_onboarding_prompt, "field 'vidReactionsOnboardingView'", OnboardingPromptView.class);
        target.secondsReplyPlaybackView = Utils.findRequiredViewAsType(view, R.id.seconds_reply_prompt_view, "field 'secondsReplyPlaybackView'", SecondsReplyPlaybackView.class);
        // The field named toastView is filled from the secondsReplyToast id, and
        // secondsOptInPrompt from returnToSecondsOptInPrompt.
        target.toastView = Utils.findRequiredViewAsType(view, R.id.secondsReplyToast, "field 'toastView'", ToastView.class);
        target.secondsOptInPrompt = Utils.findRequiredView(view, R.id.returnToSecondsOptInPrompt, "field 'secondsOptInPrompt'");
        target.inviteEditorView = Utils.findRequiredViewAsType(view, R.id.inviteEditorView, "field 'inviteEditorView'", InviteEditorView.class);
        target.replayOverlay = Utils.findRequiredViewAsType(view, R.id.replayOverlay, "field 'replayOverlay'", FrameLayout.class);
        target.replayButton = Utils.findRequiredViewAsType(view, R.id.replayButton, "field 'replayButton'", ImageView.class);
        target.replayOverlayBackground = Utils.findRequiredViewAsType(view, R.id.replayOverlayBackground, "field 'replayOverlayBackground'", VideoImageView.class);
        // onboardingPromptView and vidReactionsOnboardingView share the OnboardingPromptView class
        // but come from different ids, so they are two separate views.
        target.onboardingPromptView = Utils.findRequiredViewAsType(view, R.id.storyline_onboarding_prompt, "field 'onboardingPromptView'", OnboardingPromptView.class);
    }

    /**
     * Nulls every field the constructor set, in the same order, so the fragment view no longer
     * holds its layout's children.
     */
    public void unbind() {
        ConversationFragmentView target = this.target;
        if (target != null) {
            // Clearing this.target first marks the binding as spent; a second call sees null and
            // reaches the throw below.
            this.target = null;
            target.header = null;
            target.recorder = null;
            target.player = null;
            target.playbackProgress = null;
            target.detailedVideoScrubber = null;
            target.playbackLiveView = null;
            target.recordGuideView = null;
            target.touchRecordPromptView = null;
            target.touchRecordPromptPlusView = null;
            target.recordGuideTitleTextView = null;
            target.recordGuideMessageTextView = null;
            target.recordGuideNotSureButton = null;
            target.privacyModeOverlay = null;
            target.photoPoloClose = null;
            target.storylineContainer = null;
            target.notePlayer = null;
            target.noteCreator = null;
            target.cameraDebugView = null;
            target.photoPoloPlayer = null;
            target.photoPoloFullscreenPause = null;
            target.mediaPicker = null;
            target.recorderControlsView = null;
            target.scrollStorylineToEnd = null;
            target.videoReactionBackgroundOverlay = null;
            target.circleProgressFrameLayout = null;
            target.videoReactionPreview = null;
            target.vidReactionsOnboardingView = null;
            target.secondsReplyPlaybackView = null;
            target.toastView = null;
            target.secondsOptInPrompt = null;
            target.inviteEditorView = null;
            target.replayOverlay = null;
            target.replayButton = null;
            target.replayOverlayBackground = null;
            target.onboardingPromptView = null;
            return;
        }
        // Only a repeated unbind gets here, because a null target would already have failed in the
        // constructor at its first field write.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
