/*
 * Stand-in: the native core's autoplay controller (AutoplayControllerIntf.create), which plays a conversation's
 * unread messages one after another. It keeps its delegate. enterConversation and then resume load the unread
 * messages through the delegate's fetchUnreadInConversation (the app's loader gives the oldest unread one); once it has
 * loaded, the controller hands that message to onMessageToPlay. As a message ends on its players (see MessagePlayer) or
 * by playbackCompleteInDetachedPlayer (a note that plays in a player of its own), it commits the message viewed (only
 * that field), as the core does, so the loader moves on, and hands the next unread one to onMessageToPlay. A message
 * that the app plays on its players by itself (a touched one) goes on the same way. When none is left, it calls
 * onPlaybackSequenceWillFinish and then onPlaybackSequenceDidFinish. With nothing unread it plays nothing. pause holds
 * the sequence where a message ends and resume goes on with it; leaveConversation and cancelPlaybackSequence end it;
 * a message that skipAutoplayForMessage names is left out.
 */
package co.prisator.hbmx.standin;

import co.prisator.hbmx.GLViewIntf;
import co.prisator.hbmx.VideoPlayerCallbackIntf;
import co.prisator.hbmx.VideoPlayerIntf;
import co.prisator.hbmx.mp.AutoplayControllerDelegateIntf;
import co.prisator.hbmx.mp.AutoplayControllerIntf;
import co.prisator.hbmx.mp.ConversationIntf;
import co.prisator.hbmx.mp.LoaderDelegateIntf;
import co.prisator.hbmx.mp.MessageFields;
import co.prisator.hbmx.mp.MessageIntf;
import co.prisator.hbmx.mp.MessageLoaderIntf;

import java.util.HashSet;
import java.util.Set;

final class AutoplayController extends AutoplayControllerIntf {
    private AutoplayControllerDelegateIntf delegate;
    private ConversationIntf conversation;
    private MessageLoaderIntf unread;
    private int unreadRows;
    /** Counts the visits (enterConversation), so that a loader of an earlier visit is not heard. */
    private int visit;
    /** The sequence of this visit has begun; the message that it plays now. */
    private boolean begun;
    private MessageIntf playing;
    private boolean paused;
    /** The message that ended last, until the sequence has gone on past it (held while paused). */
    private String ended;
    private final Set<String> skipped = new HashSet<>();

    AutoplayController(AutoplayControllerDelegateIntf delegate) {
        this.delegate = delegate;
    }

    @Override
    public VideoPlayerIntf createDetachedMessagePlayer() {
        return new MessagePlayer(this, null);
    }

    @Override
    public VideoPlayerIntf createMessagePlayer(GLViewIntf view, VideoPlayerCallbackIntf callback) {
        return new MessagePlayer(this, callback);
    }

    @Override
    public void setDelegate(AutoplayControllerDelegateIntf delegate) {
        this.delegate = delegate;
    }

    @Override
    public void enterConversation(ConversationIntf conversation) {
        leaveConversation();
        this.conversation = conversation;
    }

    @Override
    public void leaveConversation() {
        MessageLoaderIntf loader = unread;
        visit++;
        conversation = null;
        unread = null;
        unreadRows = 0;
        begun = false;
        playing = null;
        ended = null;
        skipped.clear();
        if (loader != null) {
            loader.stop();
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
        if (conversation != null && unread == null && delegate != null) {
            int thisVisit = visit;
            unread = delegate.fetchUnreadInConversation(conversation, new LoaderDelegateIntf() {
                @Override
                public void didChangeContent(int totalRows) {
                    if (thisVisit != visit) {
                        return;
                    }
                    unreadRows = totalRows;
                    if (ended != null && !paused || !begun && playing == null && !paused && totalRows > 0) {
                        next();
                    }
                }
            });
        } else if (ended != null || !begun && playing == null && unreadRows > 0) {
            next();
        }
    }

    @Override
    public void reportPendingPlayback() {
    }

    @Override
    public void cancelPlaybackSequence() {
        playing = null;
        ended = null;
    }

    @Override
    public void skipAutoplayForMessage(MessageIntf message) {
        if (message != null) {
            skipped.add(message.getAttributes().getXid());
        }
    }

    @Override
    public void playbackStartedByDetachedPlayer(MessageIntf message) {
        playing(message);
    }

    @Override
    public void playbackCompleteInDetachedPlayer(MessageIntf message) {
        ended(message);
    }

    @Override
    public void switchToBackgroundPlayback(boolean willEnterBackground) {
    }

    /** One of its players, or the app's own note player, plays the message. */
    void playing(MessageIntf message) {
        if (message != null) {
            begun = true;
            playing = message;
        }
    }

    /** The message ends: it is viewed, and the next unread one plays, unless the sequence is held or was ended. */
    void ended(MessageIntf message) {
        if (playing == null || message == null
                || !playing.getAttributes().getXid().equals(message.getAttributes().getXid())) {
            return;
        }
        ended = message.getAttributes().getXid();
        NativeCore.commitMessageFlag(message, MessageFields.VIEWED, true);
        if (!paused) {
            next();
        }
    }

    /** Plays the oldest unread message; while the loader still gives the one that ended, waits for it to move on. */
    private void next() {
        MessageIntf first = unread == null || unreadRows == 0 ? null : unread.getObject(0);
        String xid = first == null ? null : first.getAttributes().getXid();
        if (xid != null && xid.equals(ended)) {
            return;
        }
        ended = null;
        if (xid != null && !skipped.contains(xid)) {
            playing(first);
            delegate.onMessageToPlay(first);
            return;
        }
        boolean wasPlaying = playing != null;
        playing = null;
        if (wasPlaying && delegate != null) {
            delegate.onPlaybackSequenceWillFinish();
            delegate.onPlaybackSequenceDidFinish();
        }
    }
}
