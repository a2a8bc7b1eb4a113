/*
 * Connects a MessageCellView to its inflated cell layout. The constructor looks up thirty-one
 * children by id and stores them in the target's fields, and unbind sets those thirty-one fields
 * back to null. Typed fields get a class check during lookup. The plain View fields get none: the
 * playing controls, error, interrupted and progress views, both note containers, and the recording
 * dot and overlay parts. Unbind nulls target before the fields, so only the first call succeeds.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.reactions.MessageCellReactionsView;
import co.prisator.marcopolo.ui.widgets.SmileyProgressView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public class MessageCellView_ViewBinding implements Unbinder {
    public MessageCellView target;

    public MessageCellView_ViewBinding(MessageCellView target, View source) {
        this.target = target;
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
        target.thumbView = Utils.findRequiredViewAsType(source, R.id.thumbView, "field 'thumbView'", VideoImageView.class);
        target.audioOnlyThumbView = Utils.findRequiredViewAsType(source, R.id.audioOnlyThumbView, "field 'audioOnlyThumbView'", UserImageView.class);
        // Several ids differ from their field names: pausePlay, unplayed, name, day and time fill
        // pausePlayView, unplayedView, nameView, dayView and timeView.
        target.pausePlayView = Utils.findRequiredViewAsType(source, R.id.pausePlay, "field 'pausePlayView'", ImageView.class);
        target.unplayedView = Utils.findRequiredViewAsType(source, R.id.unplayed, "field 'unplayedView'", ImageView.class);
        target.bookmarked = Utils.findRequiredViewAsType(source, R.id.bookmarked, "field 'bookmarked'", ImageView.class);
        target.playingControls = Utils.findRequiredView(source, R.id.playingControls, "field 'playingControls'");
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
        target.dayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
        // errorView and interruptedView come from recordingErrorView and recordingTimeoutView;
        // applyConfiguration shows them in its ERROR and INTERRUPTED states.
        target.errorView = Utils.findRequiredView(source, R.id.recordingErrorView, "field 'errorView'");
        target.interruptedView = Utils.findRequiredView(source, R.id.recordingTimeoutView, "field 'interruptedView'");
        // progressView and smileyProgressView are both set here before MessageCellView's
        // constructor links them through configure.
        target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
        target.smileyProgressView = Utils.findRequiredViewAsType(source, R.id.smileyProgressView, "field 'smileyProgressView'", SmileyProgressView.class);
        target.lastViewedBadge = Utils.findRequiredViewAsType(source, R.id.lastViewedBadge, "field 'lastViewedBadge'", UserImageView.class);
        target.watchedBy = Utils.findRequiredViewAsType(source, R.id.watchedBy, "field 'watchedBy'", WatchedByView.class);
        target.reactions = Utils.findRequiredViewAsType(source, R.id.reactions, "field 'reactions'", MessageCellReactionsView.class);
        // MessageCellView casts this view's layout params to LinearLayout.LayoutParams, so the
        // note needs a LinearLayout parent in the layout.
        target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
        target.noteContainerView = Utils.findRequiredView(source, R.id.noteContainerView, "field 'noteContainerView'");
        // gameNote, gameNoteBackground and gameNoteContainerView come from layoutNote,
        // layoutBackground and audioMessageView. The last of these is the container that
        // applyConfiguration toggles for the game note states.
        target.gameNote = Utils.findRequiredViewAsType(source, R.id.layoutNote, "field 'gameNote'", AppCompatTextView.class);
        target.gameNoteBackground = Utils.findRequiredViewAsType(source, R.id.layoutBackground, "field 'gameNoteBackground'", SimpleDraweeView.class);
        target.gameNoteContainerView = Utils.findRequiredView(source, R.id.audioMessageView, "field 'gameNoteContainerView'");
        target.dotRecordingMessage = Utils.findRequiredView(source, R.id.dotRecordingMessage, "field 'dotRecordingMessage'");
        target.youreRecordingBackground = Utils.findRequiredView(source, R.id.youreRecordingBackground, "field 'youreRecordingBackground'");
        target.youreRecordingOverlay = Utils.findRequiredView(source, R.id.youreRecordingOverlay, "field 'youreRecordingOverlay'");
        target.youreRecordingUserImage = Utils.findRequiredViewAsType(source, R.id.youreRecordingUserImage, "field 'youreRecordingUserImage'", UserImageView.class);
        target.youreRecordingCheckmark = Utils.findRequiredView(source, R.id.youreRecordingCheckmark, "field 'youreRecordingCheckmark'");
        target.youreRecordingDoneMessage = Utils.findRequiredViewAsType(source, R.id.youreRecordingDoneMessage, "field 'youreRecordingDoneMessage'", TextView.class);
        target.isDownloadedDebug = Utils.findRequiredViewAsType(source, R.id.isDownloadedDebug, "field 'isDownloadedDebug'", ImageView.class);
        // subjectLayout is checked as a ViewGroup and subjectText as a TextView; updateMessage
        // writes the text and applyConfiguration shows or hides the row.
        target.subjectLayout = Utils.findRequiredViewAsType(source, R.id.subjectLayout, "field 'subjectLayout'", ViewGroup.class);
        target.subjectText = Utils.findRequiredViewAsType(source, R.id.subjectText, "field 'subjectText'", TextView.class);
    }

    /**
     * Clears the fields in the order the constructor set them, releasing the cell's references to
     * its children.
     */
    public void unbind() {
        MessageCellView target = this.target;
        if (target != null) {
            this.target = null;
            target.layout = null;
            target.thumbView = null;
            target.audioOnlyThumbView = null;
            target.pausePlayView = null;
            target.unplayedView = null;
            target.bookmarked = null;
            target.playingControls = null;
            target.nameView = null;
            target.dayView = null;
            target.timeView = null;
            target.errorView = null;
            target.interruptedView = null;
            target.progressView = null;
            target.smileyProgressView = null;
            target.lastViewedBadge = null;
            target.watchedBy = null;
            target.reactions = null;
            target.note = null;
            target.noteContainerView = null;
            target.gameNote = null;
            target.gameNoteBackground = null;
            target.gameNoteContainerView = null;
            target.dotRecordingMessage = null;
            target.youreRecordingBackground = null;
            target.youreRecordingOverlay = null;
            target.youreRecordingUserImage = null;
            target.youreRecordingCheckmark = null;
            target.youreRecordingDoneMessage = null;
            target.isDownloadedDebug = null;
            target.subjectLayout = null;
            target.subjectText = null;
            return;
        }
        // Only a repeated unbind gets here, because a null target would already have failed at the
        // constructor's first field write.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
