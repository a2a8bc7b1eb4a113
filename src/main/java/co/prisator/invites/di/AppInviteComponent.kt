/*
 * Wires up the invites feature from four parent components. Their members reach this class through
 * interface delegation, so repositories, the user manager, the tracker and other dependencies read
 * as plain properties. One tell-a-friend share-link dispenser is built lazily and then shared by
 * every view model and share-sheet coordinator this instance creates. The use cases, the launcher
 * and the UI helpers are built anew on each read or call. The actions handler builds its own
 * share-sheet coordinator from the activity it is given, and that coordinator builds a message
 * formatter from the same activity.
 */
package co.prisator.invites.di

import android.app.Activity
import android.content.Context

import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.common.di.CommonComponent
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.UserManagerShareLinkDispenser
import co.prisator.invites.data.InviteMessageFormatter
import co.prisator.invites.domain.ConversationInvitesUseCases
import co.prisator.invites.experiments.InvitesFeatureManager
import co.prisator.invites.share.domain.AvailableShareAppsUseCase
import co.prisator.invites.share.domain.DefaultAvailableShareAppsUseCase
import co.prisator.invites.share.ui.ShareLinkActionsHandler
import co.prisator.invites.share.ui.ShareLinkActionsViewModel
import co.prisator.invites.share.utils.ExternalAppLauncher
import co.prisator.invites.share.utils.ShareSheetCoordinator
import co.prisator.marcopolo.analytics.AnalyticSchema

class AppInviteComponent(
    val analyticComponent: AnalyticComponentIntf,
    val commonComponent: CommonComponent,
    val dataLayerComponet: DataLayerComponent,
    val invitesFeatureManager: InvitesFeatureManager
) : InviteComponent,
    InvitesFeatureManager by invitesFeatureManager,
    AnalyticComponentIntf by analyticComponent,
    DataLayerComponent by dataLayerComponet,
    CommonComponent by commonComponent {

    /**
     * Kotlin's lazy is synchronized by default, so even concurrent first reads produce one
     * dispenser for each component instance.
     */
    override val tellAFriendShareLinkDispenser: ShareLinkDispenser by lazy {
        shareLinkDispenser(ShareLinkChannel.TELL_A_FRIEND)
    }

    /**
     * The channel, user manager, feature manager and io are passed straight into the dispenser;
     * only the tell-a-friend channel is requested in this class.
     */
    private fun shareLinkDispenser(channel: ShareLinkChannel): ShareLinkDispenser =
        UserManagerShareLinkDispenser(channel, userManager, invitesFeatureManager, io)

    /**
     * This is a getter, not a stored field, so each actions handler gets its own launcher built
     * from the application and the tracker.
     */
    private val externalAppLauncher: ExternalAppLauncher
        get() = ExternalAppLauncher(application, analyticTracker)

    /**
     * A new use case is built on every read, so two reads never return the same object.
     */
    override val availableShareAppsUseCase: AvailableShareAppsUseCase
        get() = DefaultAvailableShareAppsUseCase(packageUtils)

    /**
     * A new instance is built on each read from the delegated repositories and DAO.
     */
    override val conversationInvitesUseCases: ConversationInvitesUseCases
        get() = ConversationInvitesUseCases(
            conversationRepository = conversationRepository,
            inviteRepository = inviteRepository,
            userDao = userDao,
            userRepository = userRepository
        )

    /**
     * Only the two analytics sources change between calls; the dispenser is the shared lazy one,
     * and the share-apps use case is newly built.
     */
    override fun shareLinkActionsViewModel(
        shareLinkSource: AnalyticSchema.Properties.ShareLinkSource,
        shareSheetSource: AnalyticSchema.Properties.ShareSheetSource
    ): ShareLinkActionsViewModel = ShareLinkActionsViewModel(
        shareLinkSource = shareLinkSource,
        shareSheetSource = shareSheetSource,
        shareLinkDispenser = tellAFriendShareLinkDispenser,
        analyticTracker = analyticTracker,
        availableShareAppsUseCase = availableShareAppsUseCase
    )

    override fun inviteMessageFormatter(context: Context): InviteMessageFormatter = InviteMessageFormatter(context)

    /**
     * The activity also serves as the Context for the message formatter this coordinator uses.
     */
    override fun shareSheetCoordinator(activity: Activity) = ShareSheetCoordinator(
        activity = activity,
        shareLinkDispenser = tellAFriendShareLinkDispenser,
        messageFormatter = inviteMessageFormatter(activity),
        analyticTracker = analyticTracker
    )

    /**
     * Each call builds a separate coordinator for the given activity, so handlers never share a
     * coordinator, though all of them reach the same lazy dispenser through it.
     */
    override fun shareLinkActionsHandler(activity: Activity) = ShareLinkActionsHandler(
        activity = activity,
        intentBuilder = navigationIntentBuilder,
        externalAppLauncher = externalAppLauncher,
        shareSheetCoordinator = shareSheetCoordinator(activity),
        analyticTracker = analyticTracker
    )
}
