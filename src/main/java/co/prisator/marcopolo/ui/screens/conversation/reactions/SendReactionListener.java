package co.prisator.marcopolo.ui.screens.conversation.reactions;

/**
 * Callbacks for a reaction picker: emoji sent, video reaction, custom emoji picker shown or
 * hidden.
 */
public interface SendReactionListener {
    void onSendReaction(String emoji);
    void onVideoReaction(boolean back);
    void didShowCustomEmojiPicker();
    void didHideCustomEmojiPicker();
}
