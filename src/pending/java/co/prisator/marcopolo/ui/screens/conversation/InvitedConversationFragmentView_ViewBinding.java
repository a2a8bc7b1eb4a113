/*
 * Fills each @BindView field of InvitedConversationFragmentView by looking up its resource id
 * under the source view. Fields declared as plain View use findRequiredView. Typed fields use
 * findRequiredViewAsType with the class to cast to. Each call also passes a quoted field
 * description, which ButterKnife uses in the exception it throws when a required view is missing.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView;
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView;

public class InvitedConversationFragmentView_ViewBinding implements Unbinder {
    /**
     * Every one of the nineteen annotated fields is assigned here. A missing id or a view of the
     * wrong type throws, so a layout change must keep these ids and types.
     */
    public InvitedConversationFragmentView_ViewBinding(InvitedConversationFragmentView target, View source) {
        target.recorder = Utils.findRequiredView(source, R.id.recorder, "field 'recorder'");
        target.player = Utils.findRequiredView(source, R.id.player, "field 'player'");
        target.playbackProgress = Utils.findRequiredViewAsType(source, R.id.playbackProgress, "field 'playbackProgress'", VideoPlaybackProgressView.class);
        target.homeButton = Utils.findRequiredViewAsType(source, R.id.homeButton, "field 'homeButton'", ImageButton.class);
        target.unreadConversationsView = Utils.findRequiredViewAsType(source, R.id.unreadConversationsView, "field 'unreadConversationsView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.infoButton = Utils.findRequiredView(source, R.id.infoButton, "field 'infoButton'");
        target.lastInvitedAtTextView = Utils.findRequiredViewAsType(source, R.id.lastInvitedAtTextView, "field 'lastInvitedAtTextView'", TextView.class);
        target.playerCloseButton = Utils.findRequiredViewAsType(source, R.id.playerCloseButton, "field 'playerCloseButton'", ImageButton.class);
        target.recorderControlsView = Utils.findRequiredViewAsType(source, R.id.recorderControlsView, "field 'recorderControlsView'", RecorderControlsView.class);
        target.recordGuideView = Utils.findRequiredView(source, R.id.recordGuideView, "field 'recordGuideView'");
        target.touchRecordPromptView = Utils.findRequiredView(source, R.id.touchRecordPromptView, "field 'touchRecordPromptView'");
        target.reinviteGuideView = Utils.findRequiredView(source, R.id.reinviteGuideView, "field 'reinviteGuideView'");
        target.recordMessageTextView = Utils.findRequiredViewAsType(source, R.id.recordMessageTextView, "field 'recordMessageTextView'", TextView.class);
        target.recordTitleTextView = Utils.findRequiredViewAsType(source, R.id.recordTitleTextView, "field 'recordTitleTextView'", TextView.class);
        target.reinviteButton = Utils.findRequiredViewAsType(source, R.id.reinviteButton, "field 'reinviteButton'", Button.class);
        target.reinviteCancelButton = Utils.findRequiredViewAsType(source, R.id.reinviteCancelButton, "field 'reinviteCancelButton'", Button.class);
        target.reinviteMessageTextView = Utils.findRequiredViewAsType(source, R.id.reinviteMessageTextView, "field 'reinviteMessageTextView'", TextView.class);
        target.recordingStorylineOverlay = Utils.findRequiredView(source, R.id.recordingStorylineOverlay, "field 'recordingStorylineOverlay'");
    }

    /**
     * Does nothing, so the target's fields keep the views assigned in the constructor after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
