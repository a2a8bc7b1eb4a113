/*
 * Groups the three repository interfaces into one object. RepositoryBundle builds the instances
 * and RepositoryViewModel reads through it.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.datalayer.repository.conversation.ConversationRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf

interface RepositoryBundleIntf {
    val conversationRepository: ConversationRepositoryIntf
    val conversationUserRepository: ConversationUserRepositoryIntf
    val secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf
}
