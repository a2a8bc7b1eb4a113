/*
 * Host-side callbacks for an autoplay controller: whether to play a message, notices as a playback
 * sequence finishes, loading unread messages of a conversation, and its configuration.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AutoplayControllerDelegateIntf {
    boolean onMessageToPlay(@Nullable MessageIntf message);

    void onPlaybackSequenceWillFinish();

    void onPlaybackSequenceDidFinish();

    @Nullable
    MessageLoaderIntf fetchUnreadInConversation(@Nullable ConversationIntf conversation, @Nullable LoaderDelegateIntf loaderDelegate);

    @NonNull
    ConversationConfig getConfiguration();
}
