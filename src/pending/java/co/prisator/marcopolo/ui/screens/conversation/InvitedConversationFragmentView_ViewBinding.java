package co.prisator.marcopolo.ui.screens.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.a.c_2;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView;
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView;

public class InvitedConversationFragmentView_ViewBinding implements Unbinder {
    /**
     * One line per bound field. A field or id added to the view without a matching line here is
     * not assigned by this constructor.
     */
    public InvitedConversationFragmentView_ViewBinding(InvitedConversationFragmentView target, View source) {
        target.recorder = c_2.a(source, R.id.recorder, "field 'recorder'");
        target.player = c_2.a(source, R.id.player, "field 'player'");
        target.playbackProgress = c_2.b(source, R.id.playbackProgress, "field 'playbackProgress'", VideoPlaybackProgressView.class);
        target.homeButton = c_2.b(source, R.id.homeButton, "field 'homeButton'", ImageButton.class);
        target.unreadConversationsView = c_2.b(source, R.id.unreadConversationsView, "field 'unreadConversationsView'", ImageView.class);
        target.titleTextView = c_2.b(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.infoButton = c_2.a(source, R.id.infoButton, "field 'infoButton'");
        target.lastInvitedAtTextView = c_2.b(source, R.id.lastInvitedAtTextView, "field 'lastInvitedAtTextView'", TextView.class);
        target.playerCloseButton = c_2.b(source, R.id.playerCloseButton, "field 'playerCloseButton'", ImageButton.class);
        target.recorderControlsView = c_2.b(source, R.id.recorderControlsView, "field 'recorderControlsView'", RecorderControlsView.class);
        target.recordGuideView = c_2.a(source, R.id.recordGuideView, "field 'recordGuideView'");
        target.touchRecordPromptView = c_2.a(source, R.id.touchRecordPromptView, "field 'touchRecordPromptView'");
        target.reinviteGuideView = c_2.a(source, R.id.reinviteGuideView, "field 'reinviteGuideView'");
        target.recordMessageTextView = c_2.b(source, R.id.recordMessageTextView, "field 'recordMessageTextView'", TextView.class);
        target.recordTitleTextView = c_2.b(source, R.id.recordTitleTextView, "field 'recordTitleTextView'", TextView.class);
        target.reinviteButton = c_2.b(source, R.id.reinviteButton, "field 'reinviteButton'", Button.class);
        target.reinviteCancelButton = c_2.b(source, R.id.reinviteCancelButton, "field 'reinviteCancelButton'", Button.class);
        target.reinviteMessageTextView = c_2.b(source, R.id.reinviteMessageTextView, "field 'reinviteMessageTextView'", TextView.class);
        target.recordingStorylineOverlay = c_2.a(source, R.id.recordingStorylineOverlay, "field 'recordingStorylineOverlay'");
    }

    /**
     * Empty, so the bound fields are not cleared and the target keeps its view references after
     * unbind.
     */
    @Override
    public void unbind() {
    }
}
