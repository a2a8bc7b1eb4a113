/*
 * Receives push intents, parses them into a PushPayload and hands each payload type to a handler,
 * a repository refresh or a use case. handlePush parses the intent first. It then runs the suspend
 * dispatch in handlePayload inside runBlocking, which blocks the calling thread until the work
 * ends. Feature flags turn some branches on or off. The return value tells the caller whether
 * further push handling should be skipped, and both parse failures and exceptions report false.
 */
package co.prisator.marcopolo.datalayer.push

import android.content.Intent

import androidx.annotation.WorkerThread

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.push.data.PushPayload
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.AppendSecondsUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.RefreshLatestSecondsUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.RefreshLatestSecondsUseCaseIntf
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.push.handlers.MessageActionItemPushHandler
import co.prisator.marcopolo.push.handlers.TranscriptPushHandler
import co.prisator.marcopolo.push.handlers.UserMentionPushHandler
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.HighlightedConversationsRepository
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification.SuggestedFriendsPushHandler

import kotlinx.coroutines.runBlocking

class PushService(
    private val highlightedConversationsRepository: HighlightedConversationsRepository,
    private val subscriberRepository: SecondsSubscriberRepositoryIntf,
    private val subscriptionRepository: SecondsSubscriptionRepositoryIntf,
    private val secondRepository: SecondRepositoryIntf,
    private val parser: PushPayloadParser,
    private val suggestedFriendsPushHandler: SuggestedFriendsPushHandler,
    private val messageActionItemPushHandler: MessageActionItemPushHandler,
    private val userMentionPushHandler: UserMentionPushHandler,
    private val transcriptPushHandler: TranscriptPushHandler,
) : LogProducer {
    /**
     * Built on first use. It shares secondRepository and subscriptionRepository with the rest of
     * the class, and AppendSecondsUseCase gets the same secondRepository.
     */
    private val refreshLatestSeconds: RefreshLatestSecondsUseCaseIntf by lazy {
        RefreshLatestSecondsUseCase(
            secondRepository,
            subscriptionRepository,
            AppendSecondsUseCase(secondRepository)
        )
    }

    /**
     * Returns false when parsing yields null or any Exception is thrown; otherwise it returns the
     * parsed payload's skipPushHandler flag.
     */
    @WorkerThread
    fun handlePush(payload: Intent): Boolean {
        return try {
            // All we are doing is handing the intent over to the parser and telling the data layer
            // to refresh the appropriate data
            val pushPayload = parser.parse(payload)

            if (pushPayload == null) {
                log.info("Unable to parse push payload ${payload.extras}")
                // This return leaves the try expression before skipPushHandler is read, so an
                // intent that cannot be parsed always reports false.
                return false
            } else {
                // runBlocking holds this thread until every suspend call in handlePayload has
                // finished, so the result below is only produced after the data layer work is
                // done.
                runBlocking {
                    handlePayload(pushPayload)
                }
            }

            // The parsed payload decides whether any further push handling is suppressed
            pushPayload.skipPushHandler
        } catch (e: Exception) {
            // With the flag on, only the intent's class name and the exception's class name are
            // logged; otherwise the full exception and intent text are written.
            if (FeatureManager.verboseLoggingCleanupAndroid.get()) {
                log.error("Error handling push type=${payload.javaClass.simpleName} error=${e.javaClass.simpleName}")
            } else {
                log.error("Error handling push: $e, $payload")
            }
            false
        }
    }

    private suspend fun handlePayload(pushPayload: PushPayload) {
        when (pushPayload) {
            is PushPayload.UserMention -> {
                // Mentions are forwarded only while this flag is on; otherwise the payload is
                // dropped without logging.
                if (FeatureManager.aiActivityCenterAndroid.get()) {
                    userMentionPushHandler.onPushReceived(pushPayload)
                }
            }

            is PushPayload.MessageActionItem -> {
                // This flag works the other way round from the mention one: when it is on, action
                // items are dropped.
                if (FeatureManager.killMessageActionItemsInfraAndroid.get()) {
                    return
                }
                messageActionItemPushHandler.onPushReceived(pushPayload)
            }

            is PushPayload.RejoiningUser -> {
                suggestedFriendsPushHandler.onPushReceived(pushPayload)
            }

            is PushPayload.DormantHighlight -> {
                highlightedConversationsRepository.onRefreshFromPush()
            }

            is PushPayload.SecondAdd -> {
                // SecondAdd and CardAdd take the same path, wrapping the publisher id in a
                // UserXid.
                refreshSubscriptionForIncomingPush(UserXid(pushPayload.publisherXid))
            }

            is PushPayload.CardAdd -> {
                refreshSubscriptionForIncomingPush(UserXid(pushPayload.publisherXid))
            }

            is PushPayload.SecondsViewed -> {
                // Both views and new subscribers refresh the subscriber list, while unsubscribes
                // refresh subscriptions instead.
                subscriberRepository.refreshSubscribers()
            }

            is PushPayload.SecondsSubscribed -> {
                subscriberRepository.refreshSubscribers()
            }

            is PushPayload.SecondsUnsubscribed -> {
                subscriptionRepository.refreshSubscriptions()
            }

            is PushPayload.MessageTranscript -> {
                transcriptPushHandler.onPushReceived(pushPayload)
            }

            PushPayload.Unknown -> {
                // no-op
            }
        }
    }

    /**
     * The two calls run one after the other. The latest seconds for the same publisher are fetched
     * only after this publisher's subscription refresh has returned, and 10 is passed as the
     * second argument.
     */
    private suspend fun refreshSubscriptionForIncomingPush(publisher: UserXid) {
        subscriptionRepository.refresh(publisher)
        refreshLatestSeconds(publisher.raw, 10)
    }
}
