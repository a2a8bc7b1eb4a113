/*
 * Lets an implementer reach every repository of a bundle by providing only repositoryBundle. Each
 * getter reads the matching bundle property on every access and keeps nothing itself.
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
 * Gives access to the repositories of a [repositoryBundle] by delegating to it.
 */
@Deprecated(message = "RepositoryAware is deprecated. Inject the repositories you need explicitly.")
interface RepositoryAware {

    /**
     * Read once per repository access, so a getter that builds a new bundle each time yields
     * repositories from different bundles.
     */
    val repositoryBundle: RepositoryBundleIntf

    /**
     * Whether repeated reads return the same instance depends on the bundle; RepositoryBundle
     * caches each one per bundle through lazy.
     */
    val conversationRepository: ConversationRepository
        get() = repositoryBundle.conversationRepository

    val messageRepository: MessageRepositoryIntf
        get() = repositoryBundle.messageRepository

    val paidProductManager: PaidProductManager
        get() = repositoryBundle.paidProductManager

    val secondsSubscriberRepository: SecondsSubscriberRepositoryIntf
        get() = repositoryBundle.secondsSubscriberRepository

    val secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf
        get() = repositoryBundle.secondsSubscriptionRepository

    val secondRepository: SecondRepositoryIntf
        get() = repositoryBundle.secondRepository

    val userRepository: UserRepositoryOrmliteIntf
        get() = repositoryBundle.userRepository

    /**
     * An implementer can override any of these defaults to supply a repository without going
     * through the bundle.
     */
    val privacySettingsRepository: PrivacySettingsRepositoryIntf
        get() = repositoryBundle.privacySettingsRepository

}
