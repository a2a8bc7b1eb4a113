/*
 * Lets an Application expose one AppComponent through every feature module's host interface. An
 * implementer supplies appComponent, and each host's component property answers with that same
 * object, which works because AppComponent implements all of those component interfaces. Feature
 * code that knows only its own host type therefore reaches the shared graph.
 */
package co.prisator.marcopolo.di

import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.aiActivityCenter.di.AiActivityCenterComponentHost
import co.prisator.analyticschema.AnalyticComponentHost
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.common.di.CommonComponent
import co.prisator.common.di.CommonComponentHost
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.contentCards.di.ContentCardsComponentHost
import co.prisator.conversationscreen.di.ConversationComponentHost
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.di.DataLayerComponentHost
import co.prisator.invites.di.InviteComponent
import co.prisator.invites.di.InviteComponentHost
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.monetization_ui.di.MonetizationUIComponentHost
import co.prisator.permissions.di.PermissionComponent
import co.prisator.permissions.di.PermissionComponentHost
import co.prisator.proPlan.di.ProPlanComponent
import co.prisator.proPlan.di.ProPlanComponentHost

import com.prisator.home_screen.di.HomeScreenComponent
import com.prisator.home_screen.di.HomeScreenComponentHost

interface AppComponentHost :
    CommonComponentHost,
    DataLayerComponentHost,
    AnalyticComponentHost,
    ProPlanComponentHost,
    AiActivityCenterComponentHost,
    MonetizationUIComponentHost,
    PermissionComponentHost,
    InviteComponentHost,
    HomeScreenComponentHost,
    ConversationComponentHost,
    ContentCardsComponentHost {

    /**
     * The one member an implementer must supply. The other properties read it on every access, so
     * they always follow whatever it returns.
     */
    val appComponent: AppComponent
    override val aiActivityCenterComponent: AiActivityCenterComponent get() = appComponent
    override val proPlanComponent: ProPlanComponent get() = appComponent
    /**
     * Property names follow each host interface, such as monetizationUiComponent and
     * conversationComponent, not the parameter names in AppComponent's constructor.
     */
    override val monetizationUiComponent: MonetizationUIComponent get() = appComponent
    override val permissionComponent: PermissionComponent get() = appComponent
    override val inviteComponent: InviteComponent get() = appComponent
    override val dataLayerComponent: DataLayerComponent get() = appComponent
    override val analyticComponent: AnalyticComponentIntf get() = appComponent
    override val commonComponent: CommonComponent get() = appComponent
    override val homeScreenComponent: HomeScreenComponent get() = appComponent
    override val conversationComponent: ConversationScreenComponent get() = appComponent
    override val contentCardsComponent: ContentCardsComponent get() = appComponent
}
