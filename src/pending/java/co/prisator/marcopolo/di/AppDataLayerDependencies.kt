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
 * Every getter resolves on each call. Those that call a constructor return a new instance every
 * time, while the ApplicationIntf-backed ones return whatever ApplicationIntf holds at that
 * moment.
 */
class AppDataLayerDependencies(val application: Application) : DataLayerDependencies {
    override fun getDataLayerFeatureManager(): DataLayerFeatureManager {
        return AppFeatureManager
    }

    override fun getDatabase(): DataLayerDatabase {
        return RoomStack.getDatabase()
    }

    /**
     * A fresh factory per call, so a caller that needs one shared factory has to keep the returned
     * object.
     */
    override fun getRoomOrmliteTransactionFactory(): RoomOrmliteTransaction.Factory {
        return AppRoomOrmliteTransactionFactory()
    }

    /**
     * Both the data layer and its userOps must already be set on ApplicationIntf, or `!!` throws
     * NullPointerException. The same precondition holds for every ApplicationIntf getter below, so
     * none of them may run before that setup.
     */
    override fun getUserOps(): UserOpsIntf {
        return ApplicationIntf.getDataLayer()!!.userOps!!
    }

    override fun getConversationOps(): ConversationOpsIntf {
        return ApplicationIntf.getDataLayer()!!.conversationOps!!
    }

    override fun getConversationUserOps(): ConversationUserOpsIntf {
        return ApplicationIntf.getDataLayer()!!.conversationUserOps!!
    }

    override fun getConversationImageUrlResolver(): ConversationImageUrlResolverIntf {
        return getAppComponent(application).conversationImageUrlResolverImpl
    }

    override fun getXidFactory(): XidsIntf {
        return ApplicationIntf.xids()!!
    }

    /**
     * A new repository object per call.
     */
    override fun getHbmxModelRepository(): HbmxModelRepositoryIntf {
        return HbmxModelRepository()
    }

    override fun getUserManager(): UserManagerIntf {
        return ApplicationIntf.getUserManager()!!
    }

    override fun getRestApi(): RestApiIntf {
        return ApplicationIntf.getRestApi()!!
    }

    override fun getConversationDeleter(): TemporaryConversationDeleter {
        return MPConversationDeleter()
    }

    /**
     * Builds a new AppGroupBuilder on every call, taking conversationDao from the current database
     * and the analytic tracker as they are at that moment.
     */
    override fun getGroupBuilder(): GroupBuilder {
        return AppGroupBuilder(
            ResourceProvider(application),
            getDatabase().conversationDao,
            AnalyticComponent.getAnalyticTracker(),
        )
    }

    override fun getDataLayerMessageRepository(): DataLayerMessageRepositoryIntf {
        return getAppComponent(application).dataLayerMessageRepositoryIntf
    }

    override fun getSourceBatch(): SourceBatchIntf {
        return ApplicationIntf.getSourceBatch()!!
    }

    override fun getVideoPackageManager(): VideoPackageManagerIntf {
        return ApplicationIntf.getVideoPackageManager()!!
    }

    override fun getMessageOps(): MessageOpsIntf {
        return ApplicationIntf.getDataLayer()!!.messageOps!!
    }

    override fun getImageManager(): ImageManagerIntf {
        return ApplicationIntf.getImageManager()!!
    }

    /**
     * Wraps the app component's OpenTelemetry metrics in a new recorder on each call.
     */
    override fun getTranscriptMetricsRecorder(): TranscriptMetricsRecorder =
        AppTranscriptMetricsRecorder(getAppComponent(application).getOpenTelemetryMetrics())
}
