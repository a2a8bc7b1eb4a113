/*
 * Hosts the new-chat screen as a Compose activity and turns the view model's one-shot actions into
 * navigation results. Action consumption is set up before the view model is told the view was
 * created and before content is set. Most actions finish the activity with a result code of 3, 8
 * or 10 for the caller to handle. Group creation runs a child activity, and only that child's
 * result 3 is forwarded. Showing the invite share sheet leaves the screen open.
 */
package com.prisator.home_screen.newchat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.di.commonComponent
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.utils.consume
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.invites.di.getInviteComponent
import co.prisator.invites.share.utils.ShareSheetCoordinator
import com.prisator.home_screen.di.homeScreenComponent

/** Design-kit entry point for the new-chat screen. */
class NewChatActivityV2Reskin : ComponentActivity() {

    /**
     * The factory returns the view model from the home-screen component instead of constructing
     * it, and throws IllegalArgumentException for any other requested class.
     */
    private val viewModel: NewChatViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(NewChatViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                // The unchecked cast holds because the isAssignableFrom check above has already
                // passed.
                @Suppress("UNCHECKED_CAST")
                return this@NewChatActivityV2Reskin.homeScreenComponent.newChatViewModel() as T
            }
        }
    }

    private val navigationIntentBuilder: NavigationIntentBuilder by lazy { commonComponent.navigationIntentBuilder }
    /**
     * Lazy, so the coordinator is built only when the first invite share-sheet action arrives.
     */
    private val inviteCoordinator: ShareSheetCoordinator by lazy { getInviteComponent().shareSheetCoordinator(this) }

    // Result 3: a conversation was opened by the group-create flow; pass it on.
    private val groupCreateLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == 3) {
            // Passing result.data through keeps the child's conversation intent for the caller.
            // Any other child result code leaves this activity open.
            setResult(3, result.data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before onViewCreated, so the action handling exists before the view model
        // starts its work.
        consumeActions()
        viewModel.onViewCreated()
        enableEdgeToEdge()
        designKitContent {
            NewChatScreen(viewModel = viewModel)
        }
    }

    private fun consumeActions() {
        consume(viewModel.action) { action ->
            when (action) {
                NewChatViewModel.Action.ShowSharecastDialog -> {
                    setResult(
                        8,
                        Intent().apply {
                            // The value is the enum ordinal as an int, so reordering
                            // SenderSourceOfInteraction changes what the caller reads.
                            putExtra("SOURCE_OF_INTERACTION", SenderSourceOfInteraction.NEW_CHAT.ordinal)
                        },
                    )
                    finish()
                }

                NewChatViewModel.Action.ShowNewGroupDialog -> {
                    groupCreateLauncher.launch(
                        navigationIntentBuilder.createGroup(
                            context = this,
                            source = ConversationCreationLocation.NEW_CHAT_GROUP_CREATE,
                            inviteSource = SenderSourceOfInteraction.NEW_CHAT_GROUP_CREATE,
                        ),
                    )
                }

                NewChatViewModel.Action.ShowContactsTab -> {
                    // Result 10 carries no data intent.
                    setResult(10)
                    finish()
                }

                is NewChatViewModel.Action.ShowInviteShareSheet -> {
                    inviteCoordinator.showShareSheet(action.request)
                }

                is NewChatViewModel.Action.NavigateToConversation -> {
                    // Uses the same code 3 that the group-create path forwards, with a
                    // conversation-opening intent as the data.
                    setResult(
                        3,
                        navigationIntentBuilder.openConversation(
                            context = this,
                            id = action.cid.value,
                            openContext = ConversationOpenContext(
                                sourceOfInteraction = SenderSourceOfInteraction.NEW_CHAT,
                                source = action.source,
                            ),
                        ),
                    )
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * Builds a plain intent with no extras. The result codes set above reach a caller only if
         * it starts this activity for a result.
         */
        fun buildStartIntent(context: Context): Intent =
            Intent(context, NewChatActivityV2Reskin::class.java)
    }
}
