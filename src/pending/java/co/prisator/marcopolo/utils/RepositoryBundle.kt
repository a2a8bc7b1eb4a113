/*
 * Builds each concrete repository from the shared Context and LoaderManager. Each repository is
 * wrapped in Kotlin lazy, so it is constructed on the first access of its property and the same
 * instance is returned afterwards. A repository that is never accessed is never created. lazy uses
 * synchronized initialization by default, so concurrent first accesses still produce one instance.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import androidx.loader.app.LoaderManager
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationRepository
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepository
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf

class RepositoryBundle(private val context: Context, private val loaderManager: LoaderManager) : RepositoryBundleIntf {
    /**
     * All three repositories receive the same Context and LoaderManager held by this bundle.
     */
    private val _conversationRepository = lazy { ConversationRepository(context, loaderManager) }
    override val conversationRepository: ConversationRepositoryIntf
        get() = _conversationRepository.value

    private val _conversationUserRepository = lazy { ConversationUserRepository(context, loaderManager) }
    override val conversationUserRepository: ConversationUserRepositoryIntf
        get() = _conversationUserRepository.value

    private val _secondsSubscriptionRepository = lazy { SecondsSubscriptionRepository(context, loaderManager) }
    override val secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf
        get() = _secondsSubscriptionRepository.value
}
