package co.prisator.marcopolo;

import co.prisator.marcopolo.models.Conversation;

/**
 * Marco polo application object interface.
 */

public interface MPApplicationIntf {

    /**
     * Receives the conversation holding the latest message that the aggregate notification
     * reflects.
     */
    void updateAggregateConversationNotification(Conversation lastMessageConversation);


}
