/*
 * Declares the repositories and the paid product manager that one bundle hands out.
 * Implementations choose when each is created, and RepositoryAware exposes each one through a
 * getter of the same name.
 */
package co.prisator.marcopolo.datalayer.repository

import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.privacySettings.PrivacySettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

/**
 * Holds the repositories that [RepositoryAware] classes delegate to.
 */
@Deprecated(message = "Repository Bundle is deprecated. Inject the repositories you need explicitly.")
interface RepositoryBundleIntf {

    /**
     * Members are read-only, so callers cannot swap a repository on a bundle; RepositoryBundle
     * creates each one on first read.
     */
    val conversationRepository: ConversationRepository

    val messageRepository: MessageRepositoryIntf

    val paidProductManager: PaidProductManager

    val secondsSubscriberRepository: SecondsSubscriberRepositoryIntf

    val secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf

    val secondRepository: SecondRepositoryIntf

    val userRepository: UserRepositoryOrmliteIntf

    val privacySettingsRepository: PrivacySettingsRepositoryIntf

}
