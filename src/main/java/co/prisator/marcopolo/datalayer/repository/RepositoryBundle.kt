/*
 * Supplies each repository on first use and keeps it for the life of the bundle. The conversation
 * and message repositories come from the application component. The seconds, second, user and
 * privacy settings repositories are built here, so two bundles hold separate instances of those.
 * The paid product manager is read from the application instance when the bundle is constructed,
 * unless a caller passes one in, so the application must exist by then.
 */
package co.prisator.marcopolo.datalayer.repository

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.repository.message.MessageRepository
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.privacySettings.PrivacySettingsRepository
import co.prisator.marcopolo.datalayer.repository.privacySettings.PrivacySettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

/**
 * Default [RepositoryBundleIntf]; repositories are created lazily on first access.
 */
@Deprecated(message = "Repository Bundle is deprecated. Inject the repositories you need explicitly.")
class RepositoryBundle(
    override val paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) : RepositoryBundleIntf {

    /**
     * Kotlin's default lazy is synchronized, so even with access from several threads each bundle
     * keeps the first successful result of the block.
     */
    private val _conversationRepository: Lazy<ConversationRepository> =
        lazy { MPApplication.getInstance().appComponent.conversationRepository }
    override val conversationRepository: ConversationRepository
        get() = _conversationRepository.value

    /**
     * Held as the concrete MessageRepository but exposed only through MessageRepositoryIntf.
     */
    private val _messageRepository: Lazy<MessageRepository> =
        lazy { MPApplication.getInstance().appComponent.messageRepository }

    override val messageRepository: MessageRepositoryIntf
        get() = _messageRepository.value

    /**
     * Constructed here rather than fetched from the application component, so this instance is not
     * shared with other bundles.
     */
    private val _secondsSubscriberRepository =
        lazy { SecondsSubscriberRepository() }

    override val secondsSubscriberRepository: SecondsSubscriberRepositoryIntf
        get() = _secondsSubscriberRepository.value

    private val _secondsSubscriptionRepository =
        lazy { SecondsSubscriptionRepository() }

    override val secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf
        get() = _secondsSubscriptionRepository.value

    private val _secondRepository =
        lazy { SecondRepository() }

    override val secondRepository: SecondRepositoryIntf
        get() = _secondRepository.value


    private val _userRepository =
        lazy { UserRepositoryOrmlite() }

    override val userRepository: UserRepositoryOrmliteIntf
        get() = _userRepository.value


    private val _privacySettingsRepository =
        lazy { PrivacySettingsRepository() }

    override val privacySettingsRepository: PrivacySettingsRepositoryIntf
        get() = _privacySettingsRepository.value

}

@Deprecated(
    "RepositoryBundle is deprecated, inject your own Repositories",
)
/**
 * Builds a new bundle on every access and ignores the activity, so repeated reads do not share the
 * repositories created inside the bundle.
 */
val FragmentActivity.asRepositoryBundle: RepositoryBundleIntf
    get() = RepositoryBundle()
