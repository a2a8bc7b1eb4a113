/*
 * Lets an implementer expose three repositories by supplying only repositoryBundle. Each default
 * getter forwards to the bundle on every access, returning whatever the bundle returns at that
 * moment.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.datalayer.repository.conversation.ConversationRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf

interface RepositoryViewModel {
    val repositoryBundle: RepositoryBundleIntf

    val conversationRepository: ConversationRepositoryIntf get() = repositoryBundle.conversationRepository
    val conversationUserRepository: ConversationUserRepositoryIntf get() = repositoryBundle.conversationUserRepository
    val secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf get() = repositoryBundle.secondsSubscriptionRepository
}
