/*
 * Renders one message row in a conversation list and keeps it in sync with its message, that
 * message's video and creator, and playback state shared by the storyline fragment. The
 * constructor inflates the layout, binds the child views and registers callbacks that turn a set
 * of Property values into visibility, text and drawables. setMessage must run on the main thread.
 * It swaps the observed message by dropping the three per-message bindings and creating new ones
 * that copy model fields into those properties. Fragment-wide properties, such as the ID of the
 * playing video, write into the same properties, so model updates and fragment updates reach the
 * row through one set of render callbacks.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.widgets.SmileyProgressView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;
import co.prisator.marcopolo.utils.DevUtils;

import rx.functions.Action1;

import org.a.Tuple2;
import org.a.Tuple5;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MessagesListCell extends FrameLayout {
    /**
     * Shared by every cell. Each formatter is built once with the default locale when the class
     * loads, so a later locale change does not reach them.
     */
    static final SimpleDateFormat FMT_DAY_AND_MONTH = new SimpleDateFormat("LLL d", Locale.getDefault());
    static final SimpleDateFormat FMT_DAY_OF_WEEK = new SimpleDateFormat("EEEE", Locale.getDefault());
    static final SimpleDateFormat FMT_TIME_OF_DAY = new SimpleDateFormat("h:mm a", Locale.getDefault());

    @BindView(R.id.messages_list_cell_thumb)
    VideoImageView _thumbView;

    @BindView(R.id.messages_list_cell_unplayed)
    ImageView _unplayedView;

    @BindView(R.id.messages_list_cell_pause_play)
    ImageView _pausePlayView;

    @BindView(R.id.messages_list_cell_playing_controls)
    View _playingControls;

    @BindView(R.id.messages_list_cell_name)
    TextView _nameView;

    @BindView(R.id.messages_list_cell_day)
    TextView _dayView;

    @BindView(R.id.messages_list_cell_time)
    TextView _timeView;

    @BindView(R.id.messages_list_cell_error)
    View _errorView;

    @BindView(R.id.messages_list_cell_interrupted)
    View _interruptedView;

    @BindView(R.id.messages_list_cell_progress)
    View _progressView;

    @BindView(R.id.messages_list_cell_smiley_progress)
    SmileyProgressView _smileyProgressView;

    @BindView(R.id.messages_list_cell_last_viewed)
    UserImageView _lastViewedBadge;

    private final StorylineFragment _fragment;
    private final ViewObservable _viewObservable;

    // Bound objects
    private Object _messageBinding, _videoBinding, _creatorBinding;

    // Current state of items that this view observes
    Message _message;  // Set by setMessage
    /**
     * These properties hold the last known state. The render callbacks read from them, so changes
     * from the models and changes from the fragment both pass through them before reaching the
     * views.
     */
    final Property<String> _videoXID = new Property<String>(null);
    final Property<Boolean> _playing = new Property<Boolean>(false);
    final Property<Boolean> _viewed = new Property<Boolean>(false);
    final Property<Boolean> _interrupted = new Property<Boolean>(false);
    final Property<Boolean> _error = new Property<Boolean>(false);
    final Property<Boolean> _uploading = new Property<Boolean>(false);
    final Property<Integer> _progress = new Property<Integer>(0);
    final Property<String> _creatorName = new Property<String>(null);
    final Property<Long> _createdAtSeconds = new Property<Long>(0L);
    final Property<Boolean> _live = new Property<Boolean>(false);
    final Property<Boolean> _lastViewed = new Property<Boolean>(false);

    /**
     * The fragment passed in supplies the shared playing, paused, animation and last-watched
     * properties that every cell observes.
     */
    MessagesListCell(final Context context, StorylineFragment storylineFragment) {
        super(context);

        _fragment = storylineFragment;

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, the layout is added under this FrameLayout, and
        // ButterKnife then finds the annotated children by ID inside the cell.
        ButterKnife.bind(this, li.inflate(R.layout.messages_list_cell, this, true));

        _smileyProgressView.configure(_progressView);

        // All bindings below go through this single observable scoped to the cell.
        _viewObservable = new ViewObservable(this);

        // Show/hide layered elements.
        _viewObservable.bind(_playing.combine(_error, _uploading, _smileyProgressView.pendingDismiss, _interrupted),
                new Action1<Tuple5<Boolean, Boolean, Boolean, Boolean, Boolean>>() {
            @Override
            public void call(Tuple5<Boolean, Boolean, Boolean, Boolean, Boolean> value) {
                boolean isPlaying = value._1;
                boolean isError = value._2;
                boolean isUploading = value._3;
                boolean isPendingDismiss = value._4;
                boolean isInterrupted = value._5;

                if (isPlaying) {
                    _playingControls.setVisibility(VISIBLE);
                    _errorView.setVisibility(GONE);
                    _interruptedView.setVisibility(GONE);
                    _smileyProgressView.hide();
                }
                else if (isError) {
                    _playingControls.setVisibility(GONE);
                    _errorView.setVisibility(VISIBLE);
                    _interruptedView.setVisibility(GONE);
                    _smileyProgressView.hide();
                }
                else if (isUploading || isPendingDismiss) {
                    _playingControls.setVisibility(GONE);
                    _errorView.setVisibility(GONE);
                    _interruptedView.setVisibility(GONE);
                    _smileyProgressView.show();
                }
                else if (isInterrupted) {
                    _playingControls.setVisibility(GONE);
                    _errorView.setVisibility(GONE);
                    _interruptedView.setVisibility(VISIBLE);
                    _smileyProgressView.hide();
                } else {
                    _playingControls.setVisibility(GONE);
                    _errorView.setVisibility(GONE);
                    _interruptedView.setVisibility(GONE);
                    _smileyProgressView.hide();
                }
            }
        });

        // Handle progress state
        _viewObservable.bind(_progress, new Action1<Integer>() {
            @Override
            public void call(Integer progress) {
                _smileyProgressView.setProgress(progress);
            }
        });

        // Handle viewed state.
        _viewObservable.bind(_viewed, new Action1<Boolean>() {
            @Override
            public void call(Boolean viewed) {
                _unplayedView.setVisibility(viewed ? GONE : VISIBLE);
            }
        });

        // Handle last viewed state.
        _viewObservable.bind(_lastViewed, new Action1<Boolean>() {
            @Override
            public void call(Boolean isLastWatched) {
                // The badge is touched only in one-to-one conversations; in a group it keeps the
                // visibility it already has. This reads _message, so it relies on setMessage
                // having assigned one.
                if (!_message.getConversation().isGroup()) {
                    _lastViewedBadge.setVisibility(isLastWatched ? VISIBLE : GONE);
                }
            }
        });

        // Handle username state.
        _viewObservable.bind(_creatorName, new Action1<String>() {
            @Override
            public void call(String creatorName) {
                // A null creator name shows as empty text rather than "null".
                _nameView.setText(creatorName == null ? "" : creatorName);
            }
        });

        // Handle time state.
        _viewObservable.bind(_createdAtSeconds.combine(_live), new Action1<Tuple2<Long, Boolean>>() {
            @Override
            public void call(Tuple2<Long, Boolean> value) {
                long createdAtSeconds = value._1;

                boolean isLive = value._2;

                // A live message shows only the live label in the day view and hides the time.
                if (isLive) {
                    _dayView.setVisibility(VISIBLE);
                    _timeView.setVisibility(GONE);
                    _dayView.setText(getContext().getString(R.string.message_live));
                } else {
                    // Creation time is stored in seconds and is converted to milliseconds for Date
                    // and for the age comparison.
                    long createdAt = TimeUnit.SECONDS.toMillis(createdAtSeconds);
                    Date date = new Date(createdAt);

                    // Anything older than seven days (604,800,000 ms) shows only month and day.
                    // For example, a message created 8 days ago is 691,200,000 ms old and takes
                    // this branch.
                    if (System.currentTimeMillis() - createdAt > TimeUnit.DAYS.toMillis(7)) {
                        _dayView.setVisibility(VISIBLE);
                        _dayView.setText(FMT_DAY_AND_MONTH.format(date));
                        _timeView.setVisibility(GONE);
                    } else {
                        // Here createdCal holds the current time and today is set to the creation
                        // time. Only DAY_OF_YEAR is compared, so a same-day message shows just the
                        // time, and one from an earlier day within the week shows the weekday plus
                        // the time.
                        Calendar createdCal = Calendar.getInstance();
                        Calendar today = new GregorianCalendar();
                        today.setTimeInMillis(createdAt);

                        if (createdCal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                            _dayView.setVisibility(GONE);
                            _timeView.setVisibility(VISIBLE);
                            _timeView.setText(FMT_TIME_OF_DAY.format(date));
                        } else {
                            _dayView.setVisibility(VISIBLE);
                            _dayView.setText(FMT_DAY_OF_WEEK.format(date));

                            _timeView.setVisibility(VISIBLE);
                            _timeView.setText(FMT_TIME_OF_DAY.format(date));
                        }
                    }
                }
            }
        });

        // Set up playing state.
        _viewObservable.bind(_fragment.playingVideoXID.combine(_videoXID), new Action1<Tuple2<String, String>>() {
            @Override
            public void call(Tuple2<String, String> value) {
                String playingVideoXID = value._1;
                String videoXID = value._2;

                // The cell counts as playing only when both IDs are non-null and equal. The result
                // feeds the layered visibility callback through _playing.
                boolean playing = videoXID != null && playingVideoXID != null && playingVideoXID.equals(videoXID);
                _playing.set(playing);
            }
        });

        // Set up pause play.
        _viewObservable.bind(_fragment.videoPaused, new Action1<Boolean>() {
            @Override
            public void call(Boolean isPaused) {
                Resources res = getResources();
                // Shows the play icon while the video is paused and the pause icon while it plays.
                Drawable drawable = isPaused ? res.getDrawable(R.drawable.message_list_cell_play) : res.getDrawable(R.drawable.message_list_cell_pause);
                _pausePlayView.setImageDrawable(drawable);
            }
        });

        // Propagate animation enabled state.
        _viewObservable.bind(_fragment.thumbAnimationEnabled, new Action1<Boolean>() {
            @Override
            public void call(Boolean enabled) {
                _thumbView.setAnimated(enabled);
            }
        });

        // Set up last viewed.
        _viewObservable.bind(_fragment.latestWatchedMessageXID, new Action1<String>() {
            @Override
            public void call(String watchedXID) {
                // Applies the same last-viewed rule as the end of setMessage, but runs whenever
                // the fragment's latest watched ID changes.
                _lastViewed.set(watchedXID != null && watchedXID.equals(_message.getXID()));
            }
        });
    }

    Message getMessage() {
        // Accessors are restricted to the main thread, matching setMessage.
        DevUtils.AssertMainThread();
        return _message;
    }

    void setMessage(final Message message) {
        DevUtils.AssertMainThread();
        // Passing the same message instance again does nothing, so the existing bindings and
        // property state stay as they are.
        if (_message != message) {
            // Hides the progress at once so the cell does not keep showing the previous message's
            // upload state before the new video reports its own.
            _smileyProgressView.hide();

            _message = message;

            // The old bindings are released first so callbacks from the previous message, video or
            // creator stop writing into this cell's properties.
            _viewObservable.unbind(_messageBinding);
            _viewObservable.unbind(_videoBinding);
            _viewObservable.unbind(_creatorBinding);

            // The callback captures the message parameter and copies its viewed, interrupted, time
            // and live fields into the properties.
            _messageBinding = _viewObservable.bind(message.getUpdateObservable(), new Action1<Void>() {
                @Override
                public void call(Void value) {
                    _viewed.set(message.isViewed());
                    _interrupted.set(message.isInterrupted());
                    _createdAtSeconds.set(message.getCreatedAtSec());
                    _live.set(message.isLive());
                }
            });

            final Video video = message.getVideo();
            _videoBinding = _viewObservable.bind(video.getUpdateObservable(), new Action1<Void>() {
                @Override
                public void call(Void value) {
                    _videoXID.set(video.getXID());
                    // Only the UNRECOVERABLE upload state counts as an error; every other state
                    // leaves error false.
                    _error.set(video.getVideoUploadState() == Video.VideoUploadState.UNRECOVERABLE);
                    _uploading.set(video.isUploadInProgress());
                    _progress.set(video.getUploadProgress());
                }
            });
            // The thumbnail gets the video directly rather than through a property binding.
            _thumbView.setVideo(video);

            User creator = message.getCreator();
            // Without a creator, no new binding is made and the name is cleared to empty.
            // _creatorBinding still holds the handle that was just unbound.
            if (creator != null) {
                final User finalCreator = creator;
                _creatorBinding = _viewObservable.bind(creator.getUpdateObservable(), new Action1<Void>() {
                    @Override
                    public void call(Void value) {
                        _creatorName.set(finalCreator.getShortName());
                    }
                });
            } else {
                _creatorName.set("");
            }

            Conversation conversation = _message.getConversation();

            // The badge user is set only for one-to-one conversations that are not test bots.
            if (!conversation.isGroup() && !conversation.isTestBot()) {
                User otherUser = conversation.getOtherUser();

                _lastViewedBadge.setUser(otherUser);
            }

            // Evaluates the fragment's current value right away, so the badge matches the new
            // message without waiting for the next change.
            String watchedXID = _fragment.latestWatchedMessageXID.get();
            _lastViewed.set(watchedXID != null && watchedXID.equals(message.getXID()));
        }
    }
}
