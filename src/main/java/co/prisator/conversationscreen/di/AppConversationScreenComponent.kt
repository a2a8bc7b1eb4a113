/*
 * Wires the conversation screen's use cases and view models from shared app components. The class
 * implements ConversationScreenComponent and forwards the common, data-layer, monetization and
 * analytic interfaces to the instances passed in. That delegation is how the repositories, DAOs
 * and builders used below are reached. Every use-case property is a getter that builds a new
 * object on each read. Each view-model factory reads one of these getters, so no use-case instance
 * is shared between view models.
 */
package co.prisator.conversationscreen.di

import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.common.di.CommonComponent
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.addLabels.domain.MessageLabelsUseCases
import co.prisator.conversationscreen.addLabels.ui.AddMessageLabelDialogViewModel
import co.prisator.conversationscreen.experiments.ConversationScreenFeatureManager
import co.prisator.conversationscreen.linkPreviews.domain.LinkPreviewUseCases
import co.prisator.conversationscreen.shareLinks.domain.MessageShareLinkGenerationUseCases
import co.prisator.conversationscreen.transcripts.domain.AppConversationTranscriptUseCases
import co.prisator.conversationscreen.transcripts.domain.ConversationTranscriptUseCases
import co.prisator.conversationscreen.verticalMessages.domain.ConversationVerticalMessagesUseCases
import co.prisator.conversationscreen.verticalMessages.ui.ConversationMessageThreadsViewModel
import co.prisator.conversationscreen.verticalMessages.ui.ConversationVerticalMessagesViewModelIntf
import co.prisator.conversationscreen.verticalMessages.ui.ConversationVerticalStorylineViewModel
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.monetization.di.MonetizationComponent

/**
 * The analytic delegate defaults to the AnalyticComponent object, so callers may leave it out.
 * appFeaturesComponent and conversationFeatureManager are held without delegation and are read
 * explicitly where they are needed.
 */
class AppConversationScreenComponent(
    private val commonComponent: CommonComponent,
    private val dataLayerComponent: DataLayerComponent,
    private val appFeaturesComponent: AppFeaturesComponent,
    private val conversationFeatureManager: ConversationScreenFeatureManager,
    private val monetizationComponent: MonetizationComponent,
    private val analyticComponent: AnalyticComponent = AnalyticComponent,
) : ConversationScreenComponent,
    CommonComponent by commonComponent,
    DataLayerComponent by dataLayerComponent,
    MonetizationComponent by monetizationComponent,
    AnalyticComponentIntf by analyticComponent {

    /**
     * Only the monetization component is initialized. The other delegated components receive no
     * call here.
     */
    override fun initialize() {
        monetizationComponent.initialize()
    }

    /**
     * Combines repositories and DAOs from the delegates with playback and transcript feature
     * settings read from appFeaturesComponent. A new instance is built on every read.
     */
    override val conversationTranscriptUseCases: ConversationTranscriptUseCases
        get() = AppConversationTranscriptUseCases(
            summaryRepository = summaryRepository,
            transcriptRepository = transcriptRepository,
            playbackSettings = appFeaturesComponent.playbackAppFeatures,
            userTitleBuilder = userTitleBuilder,
            userImageUrlBuilder = userImageUrlBuilder,
            messageRoomDao = messageRoomDao,
            userRoomDao = userRoomDao,
            transcriptAppFeatures = appFeaturesComponent.transcriptAppFeatures,
            analyticTracker = analyticTracker,
            featureManager = conversationFeatureManager
        )

    /**
     * Private and rebuilt on every read, so each label dialog view model receives its own
     * instance.
     */
    private val messageLabelsUseCases: MessageLabelsUseCases
        get() = MessageLabelsUseCases(
            proMembershipRepository,
            messageRoomDao
        )

    /**
     * Unwraps both id wrappers to their raw values before handing them to the view model.
     */
    override fun addLabelViewModel(conversationXid: ConversationXid, messageXid: MessageXid): AddMessageLabelDialogViewModel =
        AddMessageLabelDialogViewModel(
            messageXid = messageXid.value,
            conversationXid = conversationXid.value,
            messageLabelsUseCases = messageLabelsUseCases,
            analyticTracker = analyticTracker,
            featureManager = conversationFeatureManager
        )

    /**
     * Needs only the pro membership repository, and is built anew on each read.
     */
    override val messageShareLinkGenerationUseCases: MessageShareLinkGenerationUseCases
        get() = MessageShareLinkGenerationUseCases(proMembershipRepository)

    override val linkPreviewUseCases: LinkPreviewUseCases
        get() = LinkPreviewUseCases(
            openGraphRepository = openGraphRepository,
            subscriptionFeaturesUseCases = subscriptionFeaturesUseCases
        )

    /**
     * Arguments are positional, so their order must match the constructor's parameter order.
     * Swapping two arguments of the same type would still compile but wire the wrong objects.
     */
    override val conversationVerticalMessagesUseCases: ConversationVerticalMessagesUseCases
        get() = ConversationVerticalMessagesUseCases(
            conversationDao,
            messageRoomDao,
            userAvatarBuilder,
            videoUrlResolver,
            conversationTitleBuilder,
            userDao,
            videoDao
        )

    /**
     * Passes the raw conversation id. The thread factory below instead hands over the MessageXid
     * wrapper itself.
     */
    override fun conversationVerticalMessagesViewModel(cid: ConversationId): ConversationVerticalMessagesViewModelIntf {
        return ConversationVerticalStorylineViewModel(
            conversationId = cid.value,
            useCases = conversationVerticalMessagesUseCases
        )
    }

    /**
     * The message xid is passed as mxid; each thread view model gets its own use-case
     * instance.
     */
    override fun conversationMessageThreadsViewModel(mxid: MessageXid): ConversationVerticalMessagesViewModelIntf {
        return ConversationMessageThreadsViewModel(
            mxid = mxid,
            useCases = conversationVerticalMessagesUseCases
        )
    }
}
