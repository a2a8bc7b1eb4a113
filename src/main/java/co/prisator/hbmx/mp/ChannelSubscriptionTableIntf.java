/*
 * Subscription lookup keyed by a ConversationIntf and a UserIntf together.
 */
package co.prisator.hbmx.mp;

public interface ChannelSubscriptionTableIntf {

    ChannelSubscriptionIntf queryOrCreateByConversationAndSubscriber(
            ConversationIntf conversationIntf,
            UserIntf userIntf);
}
