/*
 * Callbacks supplied to ActiveConversationIntf.create. They report emoticons, watching and
 * presence changes and playback events, and they supply the conversation configuration and a
 * message loader on request.
 */
package co.prisator.hbmx.mp;

import java.util.ArrayList;

public interface ActiveConversationDelegateIntf {
    void onMemberSentEmoticon(String convUUID, String memberUUID, String emoticon, double emoticonAgeInSeconds);
    void onMemberIsWatchingMessageChanged(String convUUID, String messageUUID);
    void onMemberPresenceChanged(ArrayList<MemberPresence> memberPresenceList);
    void onMessageToPlay(MessageIntf message);
    void onMessagePlaybackSkipped(MessageIntf message);
    void onMessagePlaybackFinished();
    ConversationConfig getConfiguration();
    MessageLoaderIntf fetchUnreadInConversation(ConversationIntf conversation, LoaderDelegateIntf loaderDelegate);
}
