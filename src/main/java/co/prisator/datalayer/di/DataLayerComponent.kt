/*
 * Declares the single object graph that the rest of the app pulls data-layer services from: DAOs,
 * repositories, bridge factories, title and avatar builders, and WhatsApp verification pieces.
 * Because it extends DataLayerDependencies, whatever implements it must also carry every input the
 * data layer consumes, so a caller holding the component can reach both the services and their raw
 * collaborators. Code reaches it through the Context.dataLayerComponent extension, which reads it
 * off an application that implements DataLayerComponentHost.
 */
package co.prisator.datalayer.di

import co.prisator.datalayer.backofftiming.data.RoomBackoffTimingBridgeFactory
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationUserRepositoryIntf
import co.prisator.datalayer.conversation.data.RoomConversationBridgeFactory
import co.prisator.datalayer.conversation.data.RoomConversationUserBridgeFactory
import co.prisator.datalayer.conversation.domain.ConversationAvatarBuilder
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.invite.InviteRepository
import co.prisator.datalayer.opengraph.domain.OpenGraphMetadataRepository
import co.prisator.datalayer.proMembership.data.AiRecapDataStore
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.reaction.data.ReactionDao
import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.transcript.data.SummaryDao
import co.prisator.datalayer.transcript.data.TranscriptApi
import co.prisator.datalayer.transcript.domain.SummaryRepository
import co.prisator.datalayer.transcript.domain.TranscriptBackfillUseCase
import co.prisator.datalayer.transcript.domain.TranscriptRepository
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.RoomUserBridgeFactory
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserRoomDao
import co.prisator.datalayer.user.UserSubscriptionLevelBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.user.domain.UserRepository
import co.prisator.datalayer.video.VideoDao
import co.prisator.datalayer.video.VideoUrlResolver
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationInitializer
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationUseCases
import co.prisator.datalayer.whatsappVerification.data.WhatsAppCountryConfigApi
import co.prisator.datalayer.whatsappVerification.domain.WhatsAppCountryConfigRepository
import co.prisator.hbmx.HbmxAudioManager
import co.prisator.hbmx.KeyValueStore

/**
 * Only read-only properties, with no functions, so an implementation decides whether each entry is
 * built once, lazily or on every access; the interface itself guarantees no sharing.
 */
interface DataLayerComponent : DataLayerDependencies {

    /**
     * conversationDao, messageRoomDao, conversationUserDao, userDao, userRoomDao, videoDao,
     * reactionDao, summaryDao and fullTranscriptDao share their types with DataLayerDatabase
     * members, which are also reachable through the inherited database property; nothing here
     * forces the two paths to return the same instance.
     */
    val conversationDao: ConversationDao
    val messageRoomDao: MessageRoomDao
    val conversationRepository: ConversationRepository
    val conversationUserDao: ConversationUserDao
    /**
     * Typed as an interface, so an implementation can supply any repository of that type without
     * changing callers.
     */
    val conversationUserRepository: ConversationUserRepositoryIntf
    val userDao: UserDao
    val userRoomDao: UserRoomDao
    val userRepository: UserRepository
    val videoDao: VideoDao
    val reactionDao: ReactionDao
    val summaryDao: SummaryDao
    val fullTranscriptDao: FullTranscriptDao
    val transcriptRepository: TranscriptRepository
    val transcriptApi: TranscriptApi
    val summaryRepository: SummaryRepository
    val videoUrlResolver: VideoUrlResolver
    val currentUserManager: CurrentUserManager
    val testBotDataSource: TestBotDataSource
    val inviteRepository: InviteRepository
    val proMembershipDataStore: ProMembershipDataStore
    val proMembershipRepository: ProMembershipRepositoryIntf
    val aiRecapDataStore: AiRecapDataStore
    val audioManager: HbmxAudioManager
    val keyValueStore: KeyValueStore
    val backoffTimingBridgeFactory: RoomBackoffTimingBridgeFactory
    val userBridgeFactory: RoomUserBridgeFactory
    val conversationBridgeFactory: RoomConversationBridgeFactory
    val conversationUserBridgeFactory: RoomConversationUserBridgeFactory
    /**
     * The builders and resolver below are exposed one by one, so a caller can use a single one
     * without going through the repositories.
     */
    val userImageUrlBuilder: UserImageUrlBuilder
    val userSubscriptionLevelBuilder: UserSubscriptionLevelBuilder
    val conversationTitleBuilder: ConversationTitleBuilder
    val conversationAvatarBuilder: ConversationAvatarBuilder
    val userAvatarBuilder: UserAvatarBuilder
    val userTitleBuilder: UserTitleBuilder
    val conversationTypeResolver: ConversationTypeResolver
    val transcriptBackfillUseCase: TranscriptBackfillUseCase
    val openGraphRepository: OpenGraphMetadataRepository
    /**
     * WhatsApp verification is exposed at three levels: use cases, an initializer, and the
     * country-config repository alongside the raw API type.
     */
    val whatsAppVerificationUseCases: WhatsAppVerificationUseCases
    val whatsAppVerificationInitializer: WhatsAppVerificationInitializer
    val whatsAppCountryConfigRepository: WhatsAppCountryConfigRepository
    val whatsAppCountryConfigApi: WhatsAppCountryConfigApi
}
