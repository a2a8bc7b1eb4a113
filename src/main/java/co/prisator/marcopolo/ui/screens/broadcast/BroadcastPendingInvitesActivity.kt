/*
 * Shows the pending invites of one conversation as a diffable list. The conversation id arrives as
 * an intent extra, the view model loads from the conversation DAO and the conversation-user
 * repository, and the cell factory turns its sections into rows through the entity mapper. Tapping
 * a user row opens that user's info screen for a result. A result code of 3 coming back is passed
 * on to this screen's caller, and then this screen closes.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastPendingInvitesActivityBinding
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationOrmLiteDao
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepository
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableActivity
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellView
import co.prisator.marcopolo.utils.setCustomActionBarTitle
import com.xwray.groupie.Item

class BroadcastPendingInvitesActivity :
    DiffableActivity<BroadcastPendingInvitesViewModel.Sections, BroadcastPendingInvitesViewModel.Type, BroadcastPendingInvitesCellFactory, BroadcastPendingInvitesViewModel>() {
    /**
     * Built lazily because applicationContext can only be read once the activity is attached,
     * which happens after property initializers would run; the mapper reads its strings through a
     * ResourceProvider on that context.
     */
    override val cellFactory: BroadcastPendingInvitesCellFactory by lazy {
        BroadcastPendingInvitesCellFactory(
            BroadcastPendingInvitesEntityMapper(
                ResourceProvider(applicationContext)
            )
        )
    }
    val viewBinding: BroadcastPendingInvitesActivityBinding by lazy {
        BroadcastPendingInvitesActivityBinding.inflate(layoutInflater)
    }
    /**
     * Lazy for the same reason, since intent and LoaderManager need an attached activity. If the
     * extra is missing, getIntExtra returns -1 and the view model gets -1 as its conversation id,
     * so start this screen through buildStartIntent.
     */
    override val viewModel: BroadcastPendingInvitesViewModel by lazy {
        BroadcastPendingInvitesViewModel(
            intent.getIntExtra(CONVERSATION_ID, -1),
            ConversationOrmLiteDao(),
            ConversationUserRepository(this, LoaderManager.getInstance(this))
        )
    }

    /**
     * Reading this forces the lazy binding to inflate if it has not already.
     */
    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerview

    override val uiMode: UiMode
        get() = UiMode.BCAST_PENDING_INVITES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureToolbar()
        // Uses the same lazily inflated binding that recyclerView reads from, so both refer to one
        // view tree.
        setContentView(viewBinding.root)
    }

    private fun configureToolbar() {
        val titleString = getString(R.string.broadcast_pending_invites)
        setCustomActionBarTitle(titleString)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.show()
    }

    /**
     * The Up arrow is treated as a back press and returns true to consume the event; every other
     * item falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only user cells react to taps, so header taps do nothing. A cell with a null model gives a
     * null user, and openUserInfo then does nothing.
     */
    override fun onClick(item: Item<*>, view: View) {
        when (item) {
            is UserCellView -> {
                val user = item.model?.user
                openUserInfo(user)
            }
        }
    }

    /**
     * A null user launches nothing. Otherwise the intent is built inside the letConversation
     * callback from the conversation it supplies, and it is started with request code 2.
     */
    private fun openUserInfo(user: User?) {
        user?.let { u ->
            viewModel.letConversation { conversation ->
                startActivityForResult(
                    BroadcastUserInfoActivity.buildStartIntent(this, u, conversation),
                    2
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code leaves this screen open. Code 3 is forwarded with its data to this
        // screen's caller before finishing.
        if (resultCode == 3) {
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {
        private const val CONVERSATION_ID = "CONVERSATION_ID"

        /**
         * JvmStatic lets Java callers call this without going through Companion.
         */
        @JvmStatic
        fun buildStartIntent(context: Context, conversation: Conversation): Intent {
            return Intent(context, BroadcastPendingInvitesActivity::class.java).apply {
                putExtra(CONVERSATION_ID, conversation.id)
            }
        }
    }
}
