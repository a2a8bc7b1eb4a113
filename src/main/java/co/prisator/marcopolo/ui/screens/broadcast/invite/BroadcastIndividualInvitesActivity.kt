/*
 * Hosts the list of a broadcast conversation's unregistered users so each can be invited
 * individually. A caller gets the start intent from buildStartIntent, which packs the conversation
 * id, the users' ids and the flow context's ordinal. onCreate reads these back, loads the users
 * and the conversation synchronously, and puts the list fragment in its container. The fragment
 * gets a delegate that finishes the activity on dismiss and passes each invite to a
 * BroadcastSharingSettingsController. Only the two broadcast flow contexts are accepted; any other
 * throws.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.BroadcastIndividualInvitesActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.navigation.commit
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.wrap

class BroadcastIndividualInvitesActivity : BaseNotificationActionBarActivity() {
    /**
     * Lazy, so the layout is inflated on first use in onCreate, once layoutInflater is available.
     */
    val _binding by lazy { BroadcastIndividualInvitesActivityBinding.inflate(layoutInflater) }
    private lateinit var _unregisteredUserIds: List<Int>
    private var _conversationID = -1
    private var _flowContext = BroadcastInviteFlowContext.UNKNOWN

    override val uiMode: UiMode
        get() = UiMode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)
        ActivityUtils.setActionBarVisible(this, false)

        // -1 is the fallback when the extra is absent.
        _conversationID = intent.getIntExtra(EXTRA_CONVERSATION_ID, -1)
        _unregisteredUserIds = intent.getIntegerArrayListExtra(EXTRA_UNREGISTERED_USER_IDS) ?: listOf()
        // -1 means the extra is missing and maps to UNKNOWN. Any other value is used as an index
        // into values(), so 1 gives BROADCAST_ACCOUNT_NURTURING_MESSAGE and a value outside 0..2
        // throws.
        val flowContextIndex = intent.getIntExtra(EXTRA_FLOW_CONTEXT, -1)

        _flowContext = if (flowContextIndex == -1) {
            BroadcastInviteFlowContext.UNKNOWN
        } else {
            BroadcastInviteFlowContext.values()[flowContextIndex]
        }

        // Both queries block the main thread until they return. Their nullable results are
        // unwrapped with !! below, so a missing conversation or user list ends in an exception.
        val unregisteredUsers = User.queryByIds(_unregisteredUserIds).getSynchronouslyOnMain()
        val conversation = Conversation.queryById(_conversationID).getSynchronouslyOnMain()

        // UNKNOWN, including a missing flow-context extra, falls to the else branch and throws.
        when (_flowContext) {
            BroadcastInviteFlowContext.BROADCAST_INFO,
            BroadcastInviteFlowContext.BROADCAST_ACCOUNT_NURTURING_MESSAGE -> {
                // Built once and captured by the delegate below, so every invite tapped in the
                // list goes through this one controller.
                val sharingSettingsController = BroadcastSharingSettingsController(
                    this.wrap(),
                    conversation!!,
                    appComponent.contactsPermissionLevelProvider(applicationContext),
                    false
                )
                val fragment = BroadcastIndividualInvitesFragment.newInstance(
                    unregisteredUsers!!,
                    object : BroadcastIndividualInvitesViewDelegate {
                        override fun onDismiss() {
                            finish()
                        }

                        override fun onInvite(user: User) {
                            sharingSettingsController.inviteUnregisteredUser(user)
                        }
                    }
                )
                // replace leaves at most one fragment in the container, even if onCreate runs
                // again.
                supportFragmentManager.commit {
                    replace(_binding.broadcastIndividualInvitesFragmentContainer.id, fragment)
                }
            }
            else -> throw RuntimeException("BroadcastIndividualInvitesActivity was created within unsupported invite flow")
        }
    }

    companion object {
        private const val EXTRA_CONVERSATION_ID = "CONVERSATION_ID"
        private const val EXTRA_UNREGISTERED_USER_IDS = "UNREGISTERED_USER_IDS"
        private const val EXTRA_FLOW_CONTEXT = "FLOW_CONTEXT"

        fun buildStartIntent(context: Context, conversationId: Int, unregisteredUsers: List<User>, flowContext: BroadcastInviteFlowContext): Intent {
            // Sized up front to the number of users; only ids travel in the intent, and onCreate
            // reloads the users from them.
            val unregisteredUserIds = ArrayList<Int>(unregisteredUsers.size)

            for (unregisteredUser in unregisteredUsers) {
                unregisteredUserIds.add(unregisteredUser.id)
            }

            val intent = Intent(context, BroadcastIndividualInvitesActivity::class.java)
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
            intent.putIntegerArrayListExtra(EXTRA_UNREGISTERED_USER_IDS, unregisteredUserIds)
            // Stored as the ordinal, which onCreate turns back into a constant by position in
            // values().
            intent.putExtra(EXTRA_FLOW_CONTEXT, flowContext.ordinal)
            return intent
        }
    }
}
