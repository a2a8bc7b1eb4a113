package co.prisator.marcopolo.di

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.aiActivityCenter.di.AiActivityCenterComponentImpl
import co.prisator.aiActivityCenter.ui.AiActivityCenterViewModelIntf
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.appFeatures.di.AppFeaturesComponentImpl
import co.prisator.common.di.CommonComponent
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.contentCards.di.ContentCardsComponentImpl
import co.prisator.conversationscreen.addLabels.ui.AddMessageLabelDialogViewModel
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.conversationscreen.di.ConversationScreenComponentImpl
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.di.DataLayerComponentImpl
import co.prisator.invites.di.InviteComponent
import co.prisator.invites.di.InviteComponentImpl
import co.prisator.marcopolo.ApplicationProvider
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization.di.MonetizationComponentImpl
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.aiFeaturesLaunch.AIFeaturesLaunchUpsellViewModel
import co.prisator.monetization_ui.bestVersion.BestVersionUpsellViewModel
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.monetization_ui.di.MonetizationUIComponentImpl
import co.prisator.permissions.di.PermissionComponent
import co.prisator.permissions.di.PermissionComponentImpl
import co.prisator.proPlan.di.ProPlanComponent
import co.prisator.proPlan.di.ProPlanComponentImpl
import com.prisator.home_screen.di.HomeScreenComponent
import com.prisator.home_screen.di.HomeScreenComponentImpl

@StabilityInferred(parameters = 0)
class AppComponent @JvmOverloads constructor(
    application: Application,
    applicationProvider: ApplicationProvider,
    analyticComponent: AnalyticComponentIntf,
    appFeatureManager: AppFeatureManager,
    commonComponent: CommonComponent,
    dataLayerComponent: DataLayerComponent = DataLayerComponentImpl(),
    monetizationComponent: MonetizationComponent = MonetizationComponentImpl(),
    private val monetizationUIComponent: MonetizationUIComponent = MonetizationUIComponentImpl(),
    permissionComponent: PermissionComponent = PermissionComponentImpl(),
    appFeaturesComponent: AppFeaturesComponent = AppFeaturesComponentImpl(),
    private val conversationScreenComponent: ConversationScreenComponent = ConversationScreenComponentImpl(),
    proPlanComponent: ProPlanComponent = ProPlanComponentImpl(),
    inviteComponent: InviteComponent = InviteComponentImpl(),
    homeScreenComponent: HomeScreenComponent = HomeScreenComponentImpl(),
    contentCardsComponent: ContentCardsComponent = ContentCardsComponentImpl(),
    private val aiActivityCenterComponent: AiActivityCenterComponent = AiActivityCenterComponentImpl(),
    ) :
    CommonComponent by commonComponent,
    DataLayerComponent by dataLayerComponent,
    AiActivityCenterComponent,
    ContentCardsComponent by contentCardsComponent,
    HomeScreenComponent by homeScreenComponent,
    InviteComponent by inviteComponent,
    MonetizationComponent by monetizationComponent,
    MonetizationUIComponent,
    ProPlanComponent by proPlanComponent,
    AppFeaturesComponent by appFeaturesComponent,
    AnalyticComponentIntf by analyticComponent,
    PermissionComponent by permissionComponent,
    ConversationScreenComponent,
    SyncProvider {

    // MARK: Conversation
    override fun addLabelViewModel_EQPmQxM(
        conversationXid: String,
        messageXid: String
    ): AddMessageLabelDialogViewModel =
        conversationScreenComponent.addLabelViewModel_EQPmQxM(
            conversationXid = conversationXid,
            messageXid = messageXid
        )

    // MARK: Activity Center
    override fun aiActivityCenterViewModel_l0aS0wE(
        conversationId: Long,
        referrer: AnalyticSchema.Properties.ActivityCenterReferrer
    ): AiActivityCenterViewModelIntf =
        aiActivityCenterComponent.aiActivityCenterViewModel_l0aS0wE(
            conversationId = conversationId,
            referrer = referrer
        )

    // MARK: Upsell
    override fun aiFeaturesLaunchUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        variant: AnalyticSchema.Properties.SubPlusOfferVariant
    ): AIFeaturesLaunchUpsellViewModel =
        monetizationUIComponent.aiFeaturesLaunchUpsellViewModel(
            referrer = referrer,
            variant = variant
        )

    // The arguments are passed by name, so reordering parameters in MonetizationUIComponent cannot
    // silently swap referrer and plan type.
    override fun bestVersionUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        selectablePlanType: SelectablePlanType
    ): BestVersionUpsellViewModel =
        monetizationUIComponent.bestVersionUpsellViewModel(
            referrer = referrer,
            selectablePlanType = selectablePlanType
        )
}
