/*
 * Builds one storyline message cell. The constructor inflates the cell layout, binds its children,
 * styles the note bubble, and binds the cell's configuration to applyConfiguration through a
 * ViewObservable tied to this view. When BcFeatures.bcEnabled() is true, it also binds the view
 * model's message. For each message, updateMessage records whether a subject exists, and then the
 * current configuration is applied again. applyConfiguration only switches overlays on and off;
 * which ones it shows depends on the configuration value and, for two states, on that subject
 * flag.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.screens.conversation.reactions.MessageCellReactionsView;
import co.prisator.marcopolo.ui.widgets.SmileyProgressView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;
import co.prisator.marcopolo.utils.BcFeatures;

import com.facebook.drawee.view.SimpleDraweeView;

public class MessageCellView extends FrameLayout {
    @BindView(2131363635)
    public View gameNoteContainerView;
    @BindView(2131363636)
    public UserImageView audioOnlyThumbView;
    @BindView(2131363637)
    public ImageView bookmarked;
    @BindView(2131363638)
    public TextView dayView;
    @BindView(2131363639)
    public View dotRecordingMessage;
    @BindView(2131363640)
    public ImageView isDownloadedDebug;
    /**
     * In this class, only updateMessage sets this flag, and it is true only when the last message
     * had a non-null subject. It starts false, so the subject row stays hidden until such a
     * message arrives.
     */
    public boolean isMessageSubject;
    @BindView(2131363641)
    public SimpleDraweeView gameNoteBackground;
    @BindView(2131363642)
    public AppCompatTextView gameNote;
    @BindView(2131363643)
    public View playingControls;
    @BindView(2131363644)
    public UserImageView lastViewedBadge;
    @BindView(2131363645)
    public ConstraintLayout layout;
    @BindView(2131363646)
    public TextView nameView;
    @BindView(2131363647)
    public TextView note;
    @BindView(2131363648)
    public ImageView pausePlayView;
    @BindView(2131363649)
    public View progressView;
    @BindView(2131363650)
    public View errorView;
    @BindView(2131363651)
    public View interruptedView;
    @BindView(2131363652)
    public MessageCellReactionsView reactions;
    @BindView(2131363653)
    public SmileyProgressView smileyProgressView;
    @BindView(2131363654)
    public VideoImageView thumbView;
    @BindView(2131363655)
    public TextView timeView;
    @BindView(2131363656)
    public ImageView unplayedView;
    @BindView(2131363657)
    public WatchedByView watchedBy;
    @BindView(2131363659)
    public View youreRecordingBackground;
    @BindView(2131363660)
    public View youreRecordingCheckmark;
    @BindView(2131363661)
    public TextView youreRecordingDoneMessage;
    @BindView(2131363663)
    public View youreRecordingOverlay;
    @BindView(2131363662)
    public UserImageView youreRecordingUserImage;
    @BindView(2131363664)
    public ViewGroup subjectLayout;
    @BindView(2131363665)
    public TextView subjectText;
    @BindView(2131363666)
    public View noteContainerView;
    /**
     * Created after ButterKnife binding, because the callbacks it holds write to the bound child
     * views.
     */
    public final ViewObservable observable;

    public MessageCellView(MessageCell data, MessageCellViewModel viewModel, Context ctx) {
        super(ctx);
        // Passing attachToRoot true makes this view the parent, and binding uses the returned
        // root.
        ButterKnife.bind(this, ((LayoutInflater) ctx.getSystemService("layout_inflater")).inflate(R.layout.storyline_message_cell, this, true));
        // Runs after binding, because both the smiley progress view and the progress child are
        // bound fields.
        this.smileyProgressView.configure(this.progressView);
        // The recording overlay's image is set once here to User.currentUser().
        this.youreRecordingUserImage.setUser(User.currentUser());
        this.observable = new ViewObservable(this);
        // If this bind delivers a value at once, applyConfiguration runs while isMessageSubject is
        // still false, so the subject row starts hidden.
        this.observable.bind(data.config, this::applyConfiguration);
        // The cast needs the note's parent to supply LinearLayout.LayoutParams; any other params
        // type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.note.getLayoutParams();
        // Zeroing all four margins removes any margin the layout gave the note.
        layoutParams.setMargins(0, 0, 0, 0);
        this.note.setBackgroundResource(R.drawable.note_bg_blue);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white text.
        this.note.setTextColor(-1);
        if (BcFeatures.bcEnabled()) {
            // Refresh the subject line and reapply the current configuration when the message changes
            this.observable.bind(viewModel.getMessage(), message -> {
                updateMessage(message);
                // The reapply is needed because NORMAL and NORMAL_NOTE read isMessageSubject,
                // which updateMessage has just changed. Without it, the subject row would keep its
                // old visibility until the configuration itself changed.
                applyConfiguration(data.config.get());
            });
        }
    }

    /**
     * A null message and a message with no subject both give a null subject, which clears the text
     * and sets the flag false. A subject such as "Hi" sets the text and makes the flag true.
     */
    public final void updateMessage(Message message) {
        String subject;
        if (message != null) {
            subject = message.getSubject();
        } else {
            subject = null;
        }
        // Only text and the flag change here; the subject row's visibility waits for
        // applyConfiguration.
        this.subjectText.setText(subject);
        this.isMessageSubject = subject != null;
    }

    /**
     * Each state sets every overlay explicitly, so switching between states leaves nothing behind.
     * 0 is View.VISIBLE and 8 is View.GONE. A null config throws NullPointerException at the
     * switch, and unlisted values change nothing.
     */
    public final void applyConfiguration(MessageCell.Configuration config) {
        switch (config) {
            case NORMAL:
                this.playingControls.setVisibility(8);
                this.errorView.setVisibility(8);
                this.interruptedView.setVisibility(8);
                this.smileyProgressView.hide();
                this.noteContainerView.setVisibility(8);
                this.gameNoteContainerView.setVisibility(8);
                // With no subject, the subject row is hidden.
                if (this.isMessageSubject) {
                    this.subjectLayout.setVisibility(0);
                } else {
                    this.subjectLayout.setVisibility(8);
                }
                return;
            // The playing state shows the controls and hides the subject row, whatever
            // isMessageSubject holds.
            case PLAYING:
                this.playingControls.setVisibility(0);
                this.errorView.setVisibility(8);
                this.interruptedView.setVisibility(8);
                this.smileyProgressView.hide();
                this.noteContainerView.setVisibility(8);
                this.gameNoteContainerView.setVisibility(8);
                this.subjectLayout.setVisibility(8);
                return;
            // UPLOAD and UPLOAD_WITHOUT_ANIM differ only in the smiley progress view: it is shown
            // here and hidden in the next case, and every other overlay is hidden in both.
            case UPLOAD:
                this.playingControls.setVisibility(8);
                this.errorView.setVisibility(8);
                this.interruptedView.setVisibility(8);
                this.smileyProgressView.show();
                this.noteContainerView.setVisibility(8);
                this.gameNoteContainerView.setVisibility(8);
                this.subjectLayout.setVisibility(8);
                return;
            case UPLOAD_WITHOUT_ANIM:
                this.playingControls.setVisibility(8);
                this.errorView.setVisibility(8);
                this.interruptedView.setVisibility(8);
                this.smileyProgressView.hide();
                this.noteContainerView.setVisibility(8);
                this.gameNoteContainerView.setVisibility(8);
                this.subjectLayout.setVisibility(8);
                return;
            // Each failure state shows only its own view: ERROR shows the error view, and
            // INTERRUPTED shows the interrupted view.
            case ERROR:
                this.playingControls.setVisibility(8);
                this.errorView.setVisibility(0);
                this.interruptedView.setVisibility(8);
                this.smileyProgressView.hide();
                this.noteContainerView.setVisibility(8);
                this.gameNoteContainerView.setVisibility(8);
                this.subjectLayout.setVisibility(8);
                return;
            case INTERRUPTED:
                this.playingControls.setVisibility(8);
                this.errorView.setVisibility(8);
                this.interruptedView.setVisibility(0);
                this.smileyProgressView.hide();
                this.noteContainerView.setVisibility(8);
                this.gameNoteContainerView.setVisibility(8);
                this.subjectLayout.setVisibility(8);
                return;
            // This case matches NORMAL except that the note container is shown. These two cases
            // are the only ones that read isMessageSubject.
            case NORMAL_NOTE:
                this.playingControls.setVisibility(8);
                this.errorView.setVisibility(8);
                this.interruptedView.setVisibility(8);
                this.smileyProgressView.hide();
                this.noteContainerView.setVisibility(0);
                this.gameNoteContainerView.setVisibility(8);
                if (this.isMessageSubject) {
                    this.subjectLayout.setVisibility(0);
                } else {
                    this.subjectLayout.setVisibility(8);
                }
                return;
            // Playing note states keep their own container visible beside the controls:
            // PLAYING_NOTE keeps the note, and PLAYING_GAME_NOTE keeps the game note.
            case PLAYING_NOTE:
                this.playingControls.setVisibility(0);
                this.errorView.setVisibility(8);
                this.interruptedView.setVisibility(8);
                this.smileyProgressView.hide();
                this.noteContainerView.setVisibility(0);
                this.gameNoteContainerView.setVisibility(8);
                this.subjectLayout.setVisibility(8);
                return;
            // The note and game note containers are separate views, and no state shows both at
            // once.
            case NORMAL_GAME_NOTE:
                this.playingControls.setVisibility(8);
                this.errorView.setVisibility(8);
                this.interruptedView.setVisibility(8);
                this.smileyProgressView.hide();
                this.noteContainerView.setVisibility(8);
                this.gameNoteContainerView.setVisibility(0);
                this.subjectLayout.setVisibility(8);
                return;
            case PLAYING_GAME_NOTE:
                this.playingControls.setVisibility(0);
                this.errorView.setVisibility(8);
                this.interruptedView.setVisibility(8);
                this.smileyProgressView.hide();
                this.noteContainerView.setVisibility(8);
                this.gameNoteContainerView.setVisibility(0);
                this.subjectLayout.setVisibility(8);
                return;
            default:
                return;
        }
    }
}
