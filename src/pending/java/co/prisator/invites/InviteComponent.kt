/*
 * Wires the invite package's objects from injected collaborators. The Moshi instance, the response
 * adapter, the web service and the repository are lazy, so each is built on first use and then
 * reused. The test-bot data source, type resolver and use cases are getters that build a new
 * object on every read. Each new InviteUseCases therefore gets a fresh resolver but shares the
 * single inviteRepository and, through it, the single web service.
 */
package co.prisator.invites

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.hbmx.HbmxModelRepositoryIntf
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.VideoPackageManagerIntf
import co.prisator.invites.data.InviteWebService
import co.prisator.invites.data.PostInviteResponseDTO
import co.prisator.invites.domain.InstallUriProvider
import co.prisator.invites.domain.InviteRepository
import co.prisator.invites.domain.InviteUseCases
import com.squareup.moshi.Moshi

/**
 * Responsible for providing dependencies for the invite package
 */
internal open class InviteComponent(
    private val keyValueStore: KeyValueStore,
    private val conversationDao: ConversationDao,
    private val hbmxModelRepository: HbmxModelRepositoryIntf,
    private val conversationOps: ConversationOpsIntf,
    private val installUriProvider: InstallUriProvider,
    private val userManager: CurrentUserManager,
    private val hbmxUserManager: UserManagerIntf,
    private val videoPackageManager: VideoPackageManagerIntf,
    private val analyticTracker: AnalyticTracker,
) {

    private val moshi by lazy {
        Moshi.Builder().build()
    }

    /**
     * Built from the shared Moshi instance and handed only to the web service, so JSON responses
     * are parsed through this one adapter.
     */
    private val postInviteResponseAdapter by lazy {
        moshi.adapter(PostInviteResponseDTO::class.java)
    }

    internal val inviteWebService by lazy {
        InviteWebService(hbmxModelRepository, conversationOps, postInviteResponseAdapter)
    }

    private val inviteRepository by lazy {
        InviteRepository(
            userManager,
            inviteWebService,
            conversationDao
        )
    }

    /**
     * A new TestBotDataSource over the same keyValueStore on every access; nothing here caches it.
     */
    private val testBotDataSource: TestBotDataSource
        get() = TestBotDataSource(keyValueStore)

    private val conversationTypeResolver: ConversationTypeResolver
        get() = ConversationTypeResolver(testBotDataSource)

    /**
     * Each read builds a new InviteUseCases, so callers who need one stable instance must keep
     * their own reference.
     */
    internal val inviteUseCases: InviteUseCases
        get() = InviteUseCases(
            conversationTypeResolver,
            inviteRepository,
            installUriProvider,
            conversationOps,
            hbmxUserManager,
            analyticTracker
        )
}
