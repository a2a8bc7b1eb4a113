package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Callbacks supplied to PresenceControllerIntf.create. Member lists arrive as a non-null
 * ArrayList.
 */
public interface PresenceControllerDelegateIntf {
    //
    // Methods
    //
    void onMemberPresenceChanged(@NonNull ArrayList<UserIntf> users);

    /**
     * The sender, clip and conversation are all identified by xid strings.
     */
    void onMemberSentEmoticon(@NonNull String userXid,
                              @NonNull String clipXid,
                              @NonNull String conversationXid,
                              double timestamp);

    /**
     * Whether background audio is currently playing.
     */
    boolean isBackgroundAudioPlaying();

    /**
     * Whether background audio is currently paused.
     */
    boolean isBackgroundAudioPaused();
}
