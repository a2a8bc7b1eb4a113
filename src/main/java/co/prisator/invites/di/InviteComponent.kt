/*
 * Declares what the invites feature exposes to callers: a share-link dispenser, use cases for
 * share apps and conversation invites, and factories for UI helpers. Each factory takes a
 * per-screen input, such as a Context, an Activity or the analytics sources, while the properties
 * need no input.
 */
package co.prisator.invites.di

import android.app.Activity
import android.content.Context

import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.data.InviteMessageFormatter
import co.prisator.invites.domain.ConversationInvitesUseCases
import co.prisator.invites.share.domain.AvailableShareAppsUseCase
import co.prisator.invites.share.ui.ShareLinkActionsHandler
import co.prisator.invites.share.ui.ShareLinkActionsViewModel
import co.prisator.invites.share.utils.ShareSheetCoordinator
import co.prisator.marcopolo.analytics.AnalyticSchema

interface InviteComponent {
    /**
     * AppInviteComponent backs this property with a single lazily built instance, while it
     * rebuilds the other two properties on each read.
     */
    val tellAFriendShareLinkDispenser: ShareLinkDispenser

    val availableShareAppsUseCase: AvailableShareAppsUseCase

    val conversationInvitesUseCases: ConversationInvitesUseCases

    fun inviteMessageFormatter(context: Context): InviteMessageFormatter

    fun shareLinkActionsHandler(activity: Activity): ShareLinkActionsHandler

    fun shareLinkActionsViewModel(shareLinkSource: AnalyticSchema.Properties.ShareLinkSource, shareSheetSource: AnalyticSchema.Properties.ShareSheetSource): ShareLinkActionsViewModel

    fun shareSheetCoordinator(activity: Activity): ShareSheetCoordinator
}
