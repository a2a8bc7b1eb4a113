/*
 * Lists the collaborators the data layer takes from outside: the DAO handle, hbmx managers and
 * operation interfaces, a REST API, a transaction factory, feature flags and several message and
 * conversation helpers. DataLayerComponent extends it, so whoever provides the component also
 * supplies these, and the component's own repositories and builders can be wired from them.
 */
package co.prisator.datalayer.di

import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.data.GroupBuilder
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversation.domain.TemporaryConversationDeleter
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.hbmx.HbmxModelRepositoryIntf
import co.prisator.datalayer.message.domain.DataLayerMessageRepositoryIntf
import co.prisator.datalayer.transcript.domain.TranscriptMetricsRecorder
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

@Suppress("ktlint:standard:max-line-length")
interface DataLayerDependencies {
    /**
     * Entry point to every DAO in DataLayerDatabase; some of these types also appear as direct DAO
     * members of DataLayerComponent.
     */
    val database: DataLayerDatabase
    val imageManager: ImageManagerIntf
    val userManager: UserManagerIntf
    val conversationOps: ConversationOpsIntf
    val conversationUserOps: ConversationUserOpsIntf
    val userOps: UserOpsIntf
    val messageOps: MessageOpsIntf
    val hbmxModelRepository: HbmxModelRepositoryIntf
    val sourceBatch: SourceBatchIntf
    /**
     * A factory rather than a transaction, so each unit of work can obtain its own transaction.
     */
    val roomOrmliteTransactionFactory: RoomOrmliteTransaction.Factory
    val videoPackageManager: VideoPackageManagerIntf
    val restApi: RestApiIntf
    val dataLayerFeatureManager: DataLayerFeatureManager
    val conversationDeleter: TemporaryConversationDeleter
    val conversationImageUrlResolver: ConversationImageUrlResolverIntf
    val dataLayerMessageRepository: DataLayerMessageRepositoryIntf
    val transcriptMetricsRecorder: TranscriptMetricsRecorder
    val xidFactory: XidsIntf
    val groupBuilder: GroupBuilder
}
