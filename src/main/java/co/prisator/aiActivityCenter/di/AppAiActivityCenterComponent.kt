/*
 * Builds the AI activity center's use cases and view models from the data layer, app features,
 * analytics and monetization components. Each of those interfaces is implemented by delegating to
 * the instance passed in, so names in the body such as conversationDao or analyticTracker resolve
 * to members of those delegates. Both view model factories read aiActivityCenterUseCases, which is
 * built on demand. The class holds no state besides the four delegate references.
 */
package co.prisator.aiActivityCenter.di

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.aiActivityCenter.domain.AiActivityCenterUseCases
import co.prisator.aiActivityCenter.ui.AiActivityCenterViewModel
import co.prisator.aiActivityCenter.ui.AiActivityCenterViewModelIntf
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsViewModel
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsViewModelIntf
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.di.MonetizationComponent

// Here we simply delegate required parts to other Components
@StabilityInferred(parameters = 0)
internal class AppAiActivityCenterComponent(
    private val dataLayerComponent: DataLayerComponent,
    private val appFeaturesComponent: AppFeaturesComponent,
    private val analyticComponent: AnalyticComponentIntf,
    private val monetizationComponent: MonetizationComponent,
) : AiActivityCenterComponent,
    DataLayerComponent by dataLayerComponent,
    AppFeaturesComponent by appFeaturesComponent,
    AnalyticComponentIntf by analyticComponent,
    MonetizationComponent by monetizationComponent {

    /**
     * A custom getter with no backing field, so every read builds a new AiActivityCenterUseCases,
     * and two view models made here never share one. The messageRepository argument comes from
     * dataLayerMessageRepository, not from a member of the same name.
     */
    override val aiActivityCenterUseCases: AiActivityCenterUseCases
        get() = AiActivityCenterUseCases(
            conversationDao = conversationDao,
            messageRoomDao = messageRoomDao,
            userAvatarBuilder = userAvatarBuilder,
            videoUrlResolver = videoUrlResolver,
            conversationTitleBuilder = conversationTitleBuilder,
            userDao = userDao,
            videoDao = videoDao,
            summaryRepository = summaryRepository,
            proMembershipRepository = proMembershipRepository,
            userTitleBuilder = userTitleBuilder,
            messageRepository = dataLayerMessageRepository,
            playbackAppFeatures = playbackAppFeatures,
            conversationTypeResolver = conversationTypeResolver,
            subscriptionTierUseCases = subscriptionTierUseCases,
        )

    override fun aiActivityCenterViewModel(
        conversationId: Long,
        referrer: AnalyticSchema.Properties.ActivityCenterReferrer,
    ): AiActivityCenterViewModelIntf {
        // Returns a new view model on each call, bound to the given conversation id and referrer,
        // and reporting through the delegated analyticTracker.
        return AiActivityCenterViewModel(
            analyticReferrer = referrer,
            aiActivityCenterUseCases = aiActivityCenterUseCases,
            conversationId = conversationId,
            tracker = analyticTracker
        )
    }

    override fun transcriptDetailsViewModel(messageXid: String): TranscriptDetailsViewModelIntf {
        // Like the activity center view model, this one gets its own freshly built use cases
        // object, and messageXid is passed through unchecked.
        return TranscriptDetailsViewModel(
            useCases = aiActivityCenterUseCases,
            messageXid = messageXid,
            tracker = analyticTracker
        )
    }
}
