/*
 * Supplies the data layer with its collaborators by implementing DataLayerDependencies with
 * getter-only properties, so each read re-runs its getter instead of caching a value. Some getters
 * forward to process-wide objects such as RoomStack.database, AppFeatureManager and the components
 * reached through ApplicationIntf or getAppComponent(application). Others build a fresh instance
 * on every read. Getters ending in !! throw NullPointerException when the accessor they call
 * returns null, so they may only be read after those globals are set up.
 */
package co.prisator.marcopolo.di

import android.app.Application
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.data.GroupBuilder
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversation.domain.TemporaryConversationDeleter
import co.prisator.datalayer.di.DataLayerDatabase
import co.prisator.datalayer.di.DataLayerDependencies
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.hbmx.HbmxModelRepositoryIntf
import co.prisator.datalayer.message.domain.DataLayerMessageRepositoryIntf
import co.prisator.datalayer.transcript.domain.TranscriptMetricsRecorder
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ConversationUserOpsIntf
import co.prisator.hbmx.mp.ImageManagerIntf
import co.prisator.hbmx.mp.MessageOpsIntf
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.UserOpsIntf
import co.prisator.hbmx.mp.VideoPackageManagerIntf
import co.prisator.hbmx.mp.XidsIntf
import co.prisator.marcopolo.datalayer.repository.AppRoomOrmliteTransactionFactory
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.logging.otel.AppTranscriptMetricsRecorder
import co.prisator.marcopolo.models.AppGroupBuilder
import co.prisator.marcopolo.models.MPConversationDeleter
import co.prisator.marcopolo.ormlite.HbmxModelRepository

/**
 * The application is kept so that getters can reach the app component and build a ResourceProvider
 * on demand; the class holds no other state.
 */
class AppDataLayerDependencies(val application: Application) : DataLayerDependencies {
    override val dataLayerFeatureManager: DataLayerFeatureManager
        get() = AppFeatureManager

    override val database: DataLayerDatabase
        get() = RoomStack.database

    /**
     * A new factory object is created on each read, so callers that want one shared factory must
     * keep the returned value themselves.
     */
    override val roomOrmliteTransactionFactory: RoomOrmliteTransaction.Factory
        get() = AppRoomOrmliteTransactionFactory()

    /**
     * Both the data layer and its userOps must be non-null here. The same double !! check applies
     * to conversationOps, conversationUserOps and messageOps.
     */
    override val userOps: UserOpsIntf
        get() = ApplicationIntf.getDataLayer()!!.userOps!!

    override val conversationOps: ConversationOpsIntf
        get() = ApplicationIntf.getDataLayer()!!.conversationOps!!

    override val conversationUserOps: ConversationUserOpsIntf
        get() = ApplicationIntf.getDataLayer()!!.conversationUserOps!!

    override val conversationImageUrlResolver: ConversationImageUrlResolverIntf
        get() = getAppComponent(application).conversationImageUrlResolverImpl

    override val xidFactory: XidsIntf
        get() = ApplicationIntf.xids()!!

    override val hbmxModelRepository: HbmxModelRepositoryIntf
        get() = HbmxModelRepository()

    override val userManager: UserManagerIntf
        get() = ApplicationIntf.getUserManager()!!

    override val restApi: RestApiIntf
        get() = ApplicationIntf.getRestApi()!!

    override val conversationDeleter: TemporaryConversationDeleter
        get() = MPConversationDeleter()

    override val groupBuilder: GroupBuilder
        get() = AppGroupBuilder(
            ResourceProvider(application),
            database.conversationDao,
            AnalyticComponent.analyticTracker,
        )

    override val dataLayerMessageRepository: DataLayerMessageRepositoryIntf
        get() = getAppComponent(application).dataLayerMessageRepositoryIntf

    override val sourceBatch: SourceBatchIntf
        get() = ApplicationIntf.getSourceBatch()!!

    override val videoPackageManager: VideoPackageManagerIntf
        get() = ApplicationIntf.getVideoPackageManager()!!

    override val messageOps: MessageOpsIntf
        get() = ApplicationIntf.getDataLayer()!!.messageOps!!

    override val imageManager: ImageManagerIntf
        get() = ApplicationIntf.getImageManager()!!

    override val transcriptMetricsRecorder: TranscriptMetricsRecorder
        get() = AppTranscriptMetricsRecorder(getAppComponent(application).openTelemetryMetrics)
}
