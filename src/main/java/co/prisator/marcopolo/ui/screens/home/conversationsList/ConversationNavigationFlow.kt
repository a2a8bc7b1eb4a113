/*
 * Routes navigation callbacks from the conversations list, suggested friends, pro-plan people and
 * global search screens, mostly by acting on RootNavigationActivity. Some handlers start an
 * activity directly. Others first load a Conversation from ConversationOrmLiteDao inside the
 * activity's lifecycleScope and then pass it to onConversationSelected. Opening a search hit takes
 * three ordered steps: a one-shot back-stack listener is registered, the search fragment is
 * popped, and only then is the message opened. The class keeps no state of its own beyond its
 * three constructor dependencies.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.ConversationId
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.navigation.GlobalConversationNavigationFlow
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationOrmLiteDao
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastFlows
import co.prisator.marcopolo.ui.screens.broadcast.FinishDestination
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteViewersActivity
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain.BroadcastInvitation
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain.BroadcastInviteTileUseCases
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui.ProPlanPeopleFragment
import co.prisator.marcopolo.ui.screens.home.reminders.MessageRemindersListActivity
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsNavigationFlow
import co.prisator.marcopolo.ui.screens.homescreenFavorites.FavoritesAnalytics
import co.prisator.marcopolo.ui.screens.homescreenFavorites.FavoritesListActivity
import co.prisator.marcopolo.ui.screens.homescreenFavorites.FavoritesListMode
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackActivity
import com.prisator.home_screen.familyGroupIntro.FamilyGroupIntroActivity
import com.prisator.home_screen.globalsearch.ui.GlobalSearchFragment
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Implements several screen-specific NavigationFlow interfaces, so one instance can be handed to
 * each of those screens.
 */
class ConversationNavigationFlow(
    private val rootNavigationActivity: RootNavigationActivity,
    private val ormLiteDao: ConversationOrmLiteDao,
    private val broadcastInviteTileUseCases: BroadcastInviteTileUseCases
) : GlobalConversationNavigationFlow,
    ConversationsListFragment.NavigationFlow,
    SuggestedFriendsNavigationFlow,
    ProPlanPeopleFragment.NavigationFlow,
    GlobalSearchFragment.NavigationFlow {

    /**
     * Opens the contacts invite by switching the root activity to its people tab, not by starting
     * a new screen.
     */
    override fun onInviteFromContactsClicked() {
        rootNavigationActivity.setConfiguration(RootNavigationActivity.Configuration.PEOPLE_TAB)
    }

    /**
     * Loads the conversation in lifecycleScope, so the lookup and the later selection are dropped
     * if the activity is destroyed first.
     */
    override fun onConversationClicked(cid: ConversationId, openContext: ConversationOpenContext) {
        rootNavigationActivity.lifecycleScope.launch {
            // first() suspends until the DAO's flow emits, then uses only that first value. The
            // Long id is narrowed with toInt() to match the DAO's key type.
            val conversation = ormLiteDao.getById(cid.value.toInt()).first()

            rootNavigationActivity.onConversationSelected(conversation, openContext)
        }
    }

    override fun onCreateGroupClicked(
        creationLocation: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction
    ) {
        // The trailing null is passed positionally to buildStartIntent's last parameter.
        val intent = GroupCreateActivity.buildStartIntent(
            rootNavigationActivity,
            creationLocation,
            inviteSource,
            null
        )

        // The result returns to the root activity's onActivityResult under request code 5.
        rootNavigationActivity.startActivityForResult(intent, 5)
    }

    override fun onBroadcastInviteClicked(xid: ConversationXid) {
        rootNavigationActivity.lifecycleScope.launch {
            // Unlike the id lookup above, this xid lookup can yield null, in which case the
            // coroutine ends with no analytics or join.
            val conversation = ormLiteDao.getBy(xid.value).first() ?: return@launch

            // Records the invite-open event before the join is attempted.
            BroadcastAnalytics(conversation).inviteOpen()

            // The trailing block is the callback given to autoJoinBroadcast. It marks the invite
            // tile as joined, then opens the conversation tagged with the broadcast-invite-tile
            // source.
            BroadcastFlows.autoJoinBroadcast(rootNavigationActivity, conversation) {
                broadcastInviteTileUseCases.broadcastInviteJoined()

                rootNavigationActivity.onConversationSelected(
                    conversation,
                    ConversationOpenContext(
                        sourceOfInteraction = SenderSourceOfInteraction.BROADCAST_INVITE_TILE,
                        source =
                        AnalyticSchema.Properties.ConversationOpenSource.HOME_BROADCAST_INVITE
                    )
                )
            }
        }
    }

    /**
     * Opens the add-viewers screen for the invited broadcast, tagging every source argument as the
     * conversation menu.
     */
    override fun onBroadcastInviteOverFlowMenuClicked(broadcastInvitation: BroadcastInvitation) {
        rootNavigationActivity.lifecycleScope.launch {
            rootNavigationActivity.startActivity(
                BroadcastInviteViewersActivity.buildStartIntent(
                    rootNavigationActivity,
                    broadcastInvitation.conversationId.toInt(),
                    null,
                    false,
                    FinishDestination.NONE,
                    InviteSource.BROADCAST_CONVERSATION_MENU,
                    SenderSourceOfInteraction.BROADCAST_CONVERSATION_MENU,
                    BroadcastAnalytics.AddViewersSource.CONVERSATION_MENU
                )
            )
        }
    }

    /**
     * Logs the sort event, then opens the favorites list in Sort mode. The edit handler below
     * follows the same pattern with Edit mode.
     */
    override fun onSortFavoritesClicked() {
        FavoritesAnalytics.tracker.favoritesSort()

        rootNavigationActivity.startActivity(
            FavoritesListActivity.buildStartIntent(
                rootNavigationActivity,
                FavoritesListMode.Sort
            )
        )
    }

    override fun onEditFavoritesClicked() {
        FavoritesAnalytics.tracker.favoritesEdit()

        rootNavigationActivity.startActivity(
            FavoritesListActivity.buildStartIntent(
                rootNavigationActivity,
                FavoritesListMode.Edit
            )
        )
    }

    override fun onRemindersClicked() {
        rootNavigationActivity.startActivity(
            MessageRemindersListActivity.buildStartIntent(rootNavigationActivity)
        )
    }

    override fun onSendInviteClicked(conversation: Conversation) {
        // Opens the suggested conversation through the checked path with the HOME configuration;
        // the flags and trailing null are passed positionally.
        rootNavigationActivity.doShowConversationWithCheck(
            conversation,
            ConversationOpenContext(
                sourceOfInteraction = SenderSourceOfInteraction.HOME_SUGGESTED_CARDS,
                source = AnalyticSchema.Properties.ConversationOpenSource.HOME_SUGGESTED_CARDS
            ),
            RootNavigationActivity.Configuration.HOME,
            false,
            false,
            false,
            null,
        )
    }

    override fun onCreateFamilyGroupClicked() {
        val intent = FamilyGroupIntroActivity.createIntent(rootNavigationActivity)
        // The result returns to the root activity's onActivityResult under request code 69.
        rootNavigationActivity.startActivityForResult(intent, 69)
    }

    override fun onMessagePoloClicked(conversationId: ConversationId, messageXid: String, openContext: ConversationOpenContext) {
        rootNavigationActivity.onOpenPolo(conversationId, messageXid, openContext)
    }

    /**
     * Overload for callers holding a raw Long id; it wraps the id in ConversationId and delegates
     * to the method above.
     */
    override fun onMessagePoloClicked(conversationId: Long, messageXid: String, openContext: ConversationOpenContext) {
        onMessagePoloClicked(ConversationId(conversationId), messageXid, openContext)
    }

    /**
     * startAt is forwarded as forceStartAt, so playback of the found message begins at that
     * offset.
     */
    override fun onConversationItemClicked(cid: Long, mxid: String, startAt: Duration) {
        // Open the message once the search screen has been popped off the back stack
        rootNavigationActivity.supportFragmentManager.addOnBackStackChangedListener(
            object : FragmentManager.OnBackStackChangedListener {
                // The listener removes itself after its first callback, so it opens the message
                // once. If the back stack is empty, nothing pops and the listener stays registered
                // until a later change.
                override fun onBackStackChanged() {
                    // Posting to the main looper defers the open until after the current
                    // back-stack change has been dispatched.
                    Handler(Looper.getMainLooper()).post {
                        onMessagePoloClicked(
                            conversationId = ConversationId(cid),
                            messageXid = mxid,
                            openContext = ConversationOpenContext(
                                sourceOfInteraction = SenderSourceOfInteraction.TRANSCRIPTS_AND_CHATS_SEARCH,
                                source =
                                AnalyticSchema.Properties.ConversationOpenSource.TRANSCRIPTS_AND_CHATS_SEARCH,
                                forceStartAt = startAt
                            )
                        )
                    }

                    rootNavigationActivity.supportFragmentManager.removeOnBackStackChangedListener(this)
                }
            }
        )

        // popBackStack is asynchronous, so the listener must be added before this call to be sure
        // of seeing the pop.
        rootNavigationActivity.supportFragmentManager.popBackStack()
    }

    /**
     * Archived items open straight into storage-hub playback by message xid, with no conversation
     * lookup.
     */
    override fun onArchivedItemClicked(mxid: String) {
        StorageHubPlaybackActivity.launch(rootNavigationActivity, mxid)
    }
}
