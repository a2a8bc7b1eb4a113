/*
 * Wires the data layer's repositories, DAOs, builders and web services on top of a common
 * component and a set of external dependencies, both reached through Kotlin interface delegation.
 * Members declared with a getter build a fresh object on every read. Members declared by lazy
 * build one instance on first read and return it afterwards, so any state inside them is shared by
 * every consumer. Many getter-built objects take lazy ones as arguments, so a fresh
 * ConversationRepository still shares the cached bridge factories and CurrentUserManager. DAOs
 * come from the inherited database and API interfaces from the inherited Retrofit instance.
 */
package co.prisator.datalayer.di

import co.prisator.analyticschema.AnalyticComponent
import co.prisator.common.di.CommonComponent
import co.prisator.datalayer.backofftiming.data.RoomBackoffTimingBridgeFactory
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationApi
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationUserRepository
import co.prisator.datalayer.conversation.data.ConversationUserRepositoryIntf
import co.prisator.datalayer.conversation.data.ConversationWebService
import co.prisator.datalayer.conversation.data.RoomConversationBridgeFactory
import co.prisator.datalayer.conversation.data.RoomConversationUserBridgeFactory
import co.prisator.datalayer.conversation.domain.ConversationAvatarBuilder
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.invite.InviteRepository
import co.prisator.datalayer.invite.RoomInviteRepository
import co.prisator.datalayer.opengraph.data.OpenGraphRemoteDataSource
import co.prisator.datalayer.opengraph.domain.OpenGraphMetadataRepository
import co.prisator.datalayer.proMembership.data.AiRecapDataStore
import co.prisator.datalayer.proMembership.data.ProMembershipApi
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.data.ProMembershipPostInviteDTO
import co.prisator.datalayer.proMembership.data.ProMembershipWebService
import co.prisator.datalayer.proMembership.domain.ProMembershipRepository
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.reaction.data.ReactionDao
import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.transcript.data.SummaryDao
import co.prisator.datalayer.transcript.data.TranscriptApi
import co.prisator.datalayer.transcript.data.TranscriptWebService
import co.prisator.datalayer.transcript.domain.AppSummaryRepository
import co.prisator.datalayer.transcript.domain.AppTranscriptBackfillUseCase
import co.prisator.datalayer.transcript.domain.AppTranscriptRepository
import co.prisator.datalayer.transcript.domain.SummaryRepository
import co.prisator.datalayer.transcript.domain.TranscriptBackfillUseCase
import co.prisator.datalayer.transcript.domain.TranscriptRepository
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.CurrentUserManagerImpl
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
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationUseCasesImpl
import co.prisator.datalayer.whatsappVerification.data.WhatsAppCountryConfigApi
import co.prisator.datalayer.whatsappVerification.data.WhatsAppCountryConfigDataStore
import co.prisator.datalayer.whatsappVerification.data.WhatsAppCountryConfigRepositoryImpl
import co.prisator.datalayer.whatsappVerification.data.WhatsAppCountryConfigWebService
import co.prisator.datalayer.whatsappVerification.domain.WhatsAppCountryConfigRepository
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.HbmxAudioManager
import co.prisator.hbmx.KeyValueStore

import com.squareup.moshi.JsonAdapter

/**
 * The class is open and its overrides are not final, so a subclass can replace any provider here,
 * and getters that read another member through this class pick up that replacement.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
open class AppDataLayerComponent(
    private val common: CommonComponent,
    private val dependencies: DataLayerDependencies,
) : CommonComponent by common, DataLayerComponent, DataLayerDependencies by dependencies {

    /**
     * Each read calls retrofit.create again and returns a new proxy; the only reader in this class
     * is the lazy transcriptWebService, so inside the component it is created once.
     */
    override val transcriptApi: TranscriptApi get() = retrofit.create(TranscriptApi::class.java)
    /**
     * This and the other DAO getters return the database's DAO on each read without wrapping it,
     * so their lifetime follows the inherited database.
     */
    override val fullTranscriptDao: FullTranscriptDao get() = database.fullTranscriptDao
    override val audioManager: HbmxAudioManager get() {
        // Throws IllegalArgumentException when Hbmx.instance is still null. Because this runs
        // on every read, it only fails if audioManager is read before HBMX has started.
        val instance = requireNotNull(Hbmx.instance) { "HBMX was not yet initialized!" }
        return instance.platform.platformAudioOut
    }
    override val summaryDao: SummaryDao get() = database.summaryDao
    /**
     * Builds a new UserRepository on every read, but the currentUserManager passed in is the lazy
     * single instance, so all of these repositories see the same current-user state.
     */
    override val userRepository: UserRepository get() = UserRepository(
        userDao = userDao,
        userOps = userOps,
        userManager = userManager,
        currentUserManager = currentUserManager,
        transactionFactory = roomOrmliteTransactionFactory,
        io = io,
    )
    override val userRoomDao: UserRoomDao get() = database.userRoomDao
    override val userDao: UserDao get() = database.userDao
    override val conversationDao: ConversationDao get() = database.conversationDao
    override val conversationUserDao: ConversationUserDao get() = database.conversationUserDao
    /**
     * Reads Preferences.getInstance() directly instead of keyValueStore, so a subclass override of
     * keyValueStore does not reach this builder; each read also builds a new UserTitleBuilder
     * through userTitleBuilder.
     */
    override val conversationTitleBuilder: ConversationTitleBuilder get() =
        ConversationTitleBuilder(
            resourceProvider = resourceProvider,
            userTitleBuilder = userTitleBuilder,
            currentUserManager = currentUserManager,
            keyValue = Preferences.getInstance(),
            conversationDao = conversationDao,
        )
    /**
     * A new TestBotDataSource on each read over keyValueStore; the cached
     * RoomConversationBridgeFactory keeps the one it received at its first read.
     */
    override val testBotDataSource: TestBotDataSource get() = TestBotDataSource(
        keyValue = keyValueStore,
    )
    override val conversationTypeResolver: ConversationTypeResolver get() =
        ConversationTypeResolver(testBotDataSource)
    /**
     * One read builds a whole graph: a ConversationTypeResolver with its own TestBotDataSource, a
     * ConversationTitleBuilder with a new UserTitleBuilder, and a UserAvatarBuilder with new
     * UserImageUrlBuilder and UserSubscriptionLevelBuilder, so repeated reads repeat all of that
     * construction.
     */
    override val conversationAvatarBuilder: ConversationAvatarBuilder get() =
        ConversationAvatarBuilder(
            typeResolver = conversationTypeResolver,
            conversationTitleBuilder = conversationTitleBuilder,
            conversationImageUrlResolver = conversationImageUrlResolver,
            userAvatarBuilder = userAvatarBuilder,
            currentUserManager = currentUserManager,
            conversationDao = conversationDao,
        )
    override val userTitleBuilder: UserTitleBuilder get() =
        UserTitleBuilder(resourceProvider, userRoomDao, phoneFormatter)
    override val userAvatarBuilder: UserAvatarBuilder get() =
        UserAvatarBuilder(userImageUrlBuilder, userDao, userSubscriptionLevelBuilder)
    override val userSubscriptionLevelBuilder: UserSubscriptionLevelBuilder get() =
        UserSubscriptionLevelBuilder(dataLayerFeatureManager)
    override val messageRoomDao: MessageRoomDao get() = database.messageRoomDao
    /**
     * Reads database.userRoomDao directly rather than the userRoomDao member, so an override of
     * that member does not apply here.
     */
    override val userImageUrlBuilder: UserImageUrlBuilder get() =
        UserImageUrlBuilder(database.userRoomDao, restApi)

    /**
     * Read only by conversationWebService, which is read only by conversationRepository, so each
     * conversationRepository read creates a fresh Retrofit proxy and web service.
     */
    private val conversationApi: ConversationApi get() =
        retrofit.create(ConversationApi::class.java)

    private val conversationWebService: ConversationWebService get() =
        ConversationWebService(conversationApi)

    /**
     * Rebuilt on every read with a new web service and TestBotDataSource, while the bridge
     * factories and currentUserManager passed in are the lazy shared instances; the tracker comes
     * from the AnalyticComponent object.
     */
    override val conversationRepository: ConversationRepository get() =
        ConversationRepository(
            dao = conversationDao,
            conversationUserDao = conversationUserDao,
            conversationWebService = conversationWebService,
            userDao = userDao,
            currentUserManager = currentUserManager,
            xids = xidFactory,
            analyticTracker = AnalyticComponent.analyticTracker,
            temporaryConversationDeleter = conversationDeleter,
            ormliteTransactionFactory = roomOrmliteTransactionFactory,
            groupBuilder = groupBuilder,
            conversationBridgeFactory = conversationBridgeFactory,
            userBridgeFactory = userBridgeFactory,
            conversationOps = conversationOps,
            testBotDataSource = testBotDataSource,
        )

    /**
     * Built once on first read; Kotlin's default lazy is synchronized, so concurrent first reads
     * still yield one repository.
     */
    override val transcriptRepository: TranscriptRepository by lazy {
        AppTranscriptRepository(
            transcriptWebService = transcriptWebService,
            transcriptDao = fullTranscriptDao,
            appScope = appScope,
            moshi = moshi,
            featureManager = dataLayerFeatureManager,
            transcriptMetricsRecorder = transcriptMetricsRecorder,
            keyValueStore = keyValueStore,
        )
    }
    /**
     * Reads transcriptRepository inside its lazy block, so the first read of this use case forces
     * the repository, and both refer to the same object.
     */
    override val transcriptBackfillUseCase: TranscriptBackfillUseCase by lazy {
        AppTranscriptBackfillUseCase(repository = transcriptRepository)
    }

    /**
     * Shares the cached transcriptWebService with transcriptRepository; the userTitleBuilder it
     * receives is the one built at first read and is kept for the life of this component.
     */
    override val summaryRepository: SummaryRepository by lazy {
        AppSummaryRepository(
            transcriptWebService = transcriptWebService,
            summaryDao = summaryDao,
            userTitleBuilder = userTitleBuilder,
            appScope = appScope,
        )
    }

    /**
     * The flag is passed as a lambda, so dataLayerFeatureManager is consulted each time the lambda
     * is invoked rather than once when this cached service is built; a flag change can take effect
     * without rebuilding it.
     */
    private val transcriptWebService: TranscriptWebService by lazy {
        TranscriptWebService(transcriptApi, isVerboseLoggingCleanupEnabled = {
            dataLayerFeatureManager.isVerboseLoggingCleanupEnabled
        })
    }

    /**
     * One instance for the component; every getter above that passes currentUserManager hands out
     * this same object.
     */
    override val currentUserManager: CurrentUserManager by lazy {
        CurrentUserManagerImpl()
    }

    /**
     * Cached, and holds the cached conversationUserBridgeFactory, so reading it can trigger the
     * whole bridge-factory chain below.
     */
    override val conversationUserRepository: ConversationUserRepositoryIntf by lazy {
        ConversationUserRepository(
            dao = conversationUserDao,
            conversationUserBridgeFactory = conversationUserBridgeFactory,
            conversationUserOps = conversationUserOps,
        )
    }

    /**
     * openGraphRemoteDataSource is a getter, but this lazy block is its only reader, so one remote
     * data source is created and kept; the OpenGraph DAO is fetched from the database once here.
     */
    override val openGraphRepository: OpenGraphMetadataRepository by lazy {
        OpenGraphMetadataRepository(
            remoteDataSource = openGraphRemoteDataSource,
            messageDao = messageRoomDao,
            openGraphDao = database.openGraphDao(),
            clock = clock,
            analyticTracker = AnalyticComponent.analyticTracker,
        )
    }

    /**
     * Moshi adapter built once and handed to every ProMembershipRepository, even though that
     * repository is rebuilt on each read.
     */
    private val postInviteResponseAdapter: JsonAdapter<ProMembershipPostInviteDTO> by lazy {
        moshi.adapter(ProMembershipPostInviteDTO::class.java)
    }

    /**
     * The one backoff-timing bridge factory shared by the user and conversation bridge factories;
     * each of those also gets its own result from database.backoffTimingDao().
     */
    override val backoffTimingBridgeFactory: RoomBackoffTimingBridgeFactory by lazy {
        RoomBackoffTimingBridgeFactory(
            backoffTimingDao = database.backoffTimingDao(),
        )
    }

    /**
     * First read also forces backoffTimingBridgeFactory; conversationBridgeFactory and
     * conversationUserBridgeFactory receive this same instance.
     */
    override val userBridgeFactory: RoomUserBridgeFactory by lazy {
        RoomUserBridgeFactory(
            userDao = userDao,
            transactionFactory = roomOrmliteTransactionFactory,
            backoffTimingBridgeFactory = backoffTimingBridgeFactory,
            backoffTimingDao = database.backoffTimingDao(),
        )
    }

    /**
     * Initializing this forces userBridgeFactory and backoffTimingBridgeFactory first; the
     * TestBotDataSource it captures is built once here and not refreshed.
     */
    override val conversationBridgeFactory: RoomConversationBridgeFactory by lazy {
        RoomConversationBridgeFactory(
            conversationDao = conversationDao,
            conversationUserDao = conversationUserDao,
            testBotDataSource = testBotDataSource,
            transactionFactory = roomOrmliteTransactionFactory,
            backoffTimingBridgeFactory = backoffTimingBridgeFactory,
            backoffTimingDao = database.backoffTimingDao(),
            userBridgeFactory = userBridgeFactory,
        )
    }

    /**
     * Top of the lazy chain: a first read builds conversationBridgeFactory, which builds
     * userBridgeFactory, which builds backoffTimingBridgeFactory, so one read can create all four.
     */
    override val conversationUserBridgeFactory: RoomConversationUserBridgeFactory by lazy {
        RoomConversationUserBridgeFactory(
            conversationUserDao = conversationUserDao,
            transactionFactory = roomOrmliteTransactionFactory,
            conversationBridgeFactory = conversationBridgeFactory,
            userBridgeFactory = userBridgeFactory,
        )
    }

    /**
     * whatsAppCountryConfigApi is an overridable getter, but this lazy block reads it once, so the
     * service keeps the first proxy it received.
     */
    private val whatsAppCountryConfigWebService: WhatsAppCountryConfigWebService by lazy {
        WhatsAppCountryConfigWebService(whatsAppCountryConfigApi)
    }

    /**
     * Cached so the repository below holds the single data store over application.
     */
    private val whatsAppCountryConfigDataStore: WhatsAppCountryConfigDataStore by lazy {
        WhatsAppCountryConfigDataStore(application)
    }

    /**
     * The initializer and the use cases both read this lazy repository, so they work on the same
     * instance and the same data store.
     */
    override val whatsAppCountryConfigRepository: WhatsAppCountryConfigRepository by lazy {
        WhatsAppCountryConfigRepositoryImpl(
            resources = application.resources,
            webService = whatsAppCountryConfigWebService,
            dataStore = whatsAppCountryConfigDataStore,
        )
    }

    override val whatsAppVerificationInitializer: WhatsAppVerificationInitializer by lazy {
        WhatsAppVerificationInitializer(
            repository = whatsAppCountryConfigRepository,
            appScope = appScope,
        )
    }

    override val whatsAppVerificationUseCases: WhatsAppVerificationUseCases by lazy {
        WhatsAppVerificationUseCasesImpl(
            repository = whatsAppCountryConfigRepository,
        )
    }

    /**
     * A new resolver on each read; filesDirPath is the app's files directory as File.toString()
     * returns it at that moment.
     */
    override val videoUrlResolver: VideoUrlResolver get() =
        VideoUrlResolver(
            filesDirPath = application.filesDir.toString(),
            videoDao = database.videoDao(),
            restApi = restApi,
        )

    override val videoDao: VideoDao
        get() = database.videoDao()

    /**
     * Both data stores use common.application directly rather than the application member, and
     * each read constructs a new store object.
     */
    override val proMembershipDataStore: ProMembershipDataStore get() =
        ProMembershipDataStore(common.application)

    override val aiRecapDataStore: AiRecapDataStore get() =
        AiRecapDataStore(common.application)

    /**
     * Rebuilt on every read, and each build also creates a fresh UserRepository,
     * ConversationRepository, ProMembershipWebService with its own proxy, and both data stores;
     * only currentUserManager, postInviteResponseAdapter and the bridge factories inside
     * ConversationRepository are shared between builds.
     */
    override val proMembershipRepository: ProMembershipRepositoryIntf get() =
        ProMembershipRepository(
            userRepository = userRepository,
            userDao = userDao,
            conversationRepository = conversationRepository,
            conversationDao = conversationDao,
            messageDao = messageRoomDao,
            hbmxModelRepository = hbmxModelRepository,
            webService = proMembershipWebService,
            dataStore = proMembershipDataStore,
            aiRecapDataStore = aiRecapDataStore,
            conversationOps = conversationOps,
            currentUserManager = currentUserManager,
            transactionFactory = roomOrmliteTransactionFactory,
            userTitleBuilder = userTitleBuilder,
            userImageUrlBuilder = userImageUrlBuilder,
            postInviteResponseAdapter = postInviteResponseAdapter,
            messageActionDao = database.messageActionItemDao(),
            clock = common.clock,
            analyticTracker = AnalyticComponent.analyticTracker,
            featureManager = dataLayerFeatureManager,
            environmentUrl = environmentUrlIntf,
        )

    /**
     * Uses common.io directly, bypassing any override of io; this getter's only reader is the lazy
     * openGraphRepository.
     */
    private val openGraphRemoteDataSource: OpenGraphRemoteDataSource
        get() = OpenGraphRemoteDataSource(application, common.io)

    override val reactionDao: ReactionDao
        get() = database.reactionDao()

    /**
     * Returns the Preferences instance; testBotDataSource and transcriptRepository read through
     * this member, unlike conversationTitleBuilder.
     */
    override val keyValueStore: KeyValueStore
        get() = Preferences.getInstance()

    /**
     * Read only by proMembershipWebService, so each of its reads creates a new proxy.
     */
    private val proMembershipApi: ProMembershipApi
        get() = retrofit.create(ProMembershipApi::class.java)

    private val proMembershipWebService: ProMembershipWebService
        get() = ProMembershipWebService(proMembershipApi)

    /**
     * A new repository on each read, with the invite DAO taken straight from the database.
     */
    override val inviteRepository: InviteRepository
        get() = RoomInviteRepository(
            inviteDao = database.inviteDao(),
            conversationDao = conversationDao,
            sourceBatch = sourceBatch,
        )

    /**
     * Public override, also read once by the lazy whatsAppCountryConfigWebService.
     */
    override val whatsAppCountryConfigApi: WhatsAppCountryConfigApi
        get() = retrofit.create(WhatsAppCountryConfigApi::class.java)
}
