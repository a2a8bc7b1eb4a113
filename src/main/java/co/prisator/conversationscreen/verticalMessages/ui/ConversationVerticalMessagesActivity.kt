/*
 * Hosts a dark-themed, edge-to-edge conversation screen with two slide-navigated destinations: the
 * vertical message list and a thread view for one message. newIntent writes the conversation id as
 * an intent extra, and it is read when the activity-scoped view model is first created. The thread
 * destination instead takes a message id from its route argument and builds its own view model for
 * that back stack entry. Both screens share one navigator, which starts at VerticalMessages.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.prisator.conversationscreen.di.conversationComponent
import co.prisator.conversationscreen.verticalMessages.ui.ConversationVerticalMessagesRoute.Threads
import co.prisator.conversationscreen.verticalMessages.ui.ConversationVerticalMessagesRoute.VerticalMessages
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.designsystem.navigation.core.DefaultNavigator
import co.prisator.designsystem.navigation.core.Navigator
import co.prisator.designsystem.navigation.widgets.SlideNavHost

class ConversationVerticalMessagesActivity : ComponentActivity() {

    /**
     * Read from the intent again on each access; if the extra is missing, the id is built from 0.
     */
    private val cid: ConversationId
        get() = ConversationId(intent.getLongExtra(EXTRA_CONVERSATION_ID, 0L))

    /**
     * The provider calls this factory only once per ViewModelStore, so cid is read the first time
     * viewModel is used, not when the activity is constructed.
     */
    private val viewModel: ConversationVerticalMessagesViewModelIntf by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Rejects any requested class that this abstract type can't be assigned to; for
                // example, asking for a concrete subclass throws. The unchecked cast below relies
                // on that check.
                if (!modelClass.isAssignableFrom(ConversationVerticalMessagesViewModelIntf::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                return conversationComponent.conversationVerticalMessagesViewModel(cid) as T
            }
        }
    }

    /**
     * Lazy, so both destinations and SlideNavHost get the same instance, whose initial route
     * matches the first composable below.
     */
    private val navigator: Navigator<ConversationVerticalMessagesRoute> by lazy {
        DefaultNavigator(VerticalMessages)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        designKitContent(forceDarkMode = true) {
            SlideNavHost(
                navigator = navigator,
                modifier = Modifier.background(DarkTheme.backgroundDark),
            ) {
                composable(route = VerticalMessages.path) {
                    ConversationVerticalStorylineScreen(
                        viewModel = viewModel,
                        navigator = navigator,
                    )
                }
                composable(
                    route = Threads.DESTINATION,
                    arguments = listOf(
                        navArgument(ConversationVerticalMessagesRoute.PARAM_MXID) { type = NavType.StringType }
                    ),
                ) {
                    // If the argument is missing, the id falls back to an empty string instead of
                    // throwing.
                    val mxid = MessageXid(it.arguments?.getString(ConversationVerticalMessagesRoute.PARAM_MXID) ?: "")
                    // Fails fast if no store owner is present rather than creating the view model
                    // somewhere unexpected.
                    val owner = LocalViewModelStoreOwner.current
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // The thread view model is scoped to the back stack entry and keyed by its message.
                    val threadsViewModel = viewModel<ConversationVerticalMessagesViewModelIntf>(
                        viewModelStoreOwner = owner,
                        factory = object : ViewModelProvider.Factory {
                            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                                if (!modelClass.isAssignableFrom(ConversationVerticalMessagesViewModelIntf::class.java)) {
                                    throw IllegalArgumentException("cannot create $modelClass")
                                }
                                // The thread view model is returned as the same abstract type the
                                // list screen uses, so both screens read title and sections
                                // through one contract.
                                return conversationComponent.conversationMessageThreadsViewModel(mxid) as T
                            }
                        },
                        extras = it.defaultViewModelCreationExtras,
                    )
                    ConversationMessageThreadsScreen(
                        viewModel = threadsViewModel,
                        navigator = navigator,
                    )
                }
            }
        }
    }

    companion object {
        private const val EXTRA_CONVERSATION_ID = "extra_conversation_id"

        /**
         * This is the only place the extra is written; for example, ConversationId(42) is stored
         * as the long 42 and cid reads it back.
         */
        fun newIntent(context: Context, cid: ConversationId): Intent {
            return Intent(context, ConversationVerticalMessagesActivity::class.java).apply {
                putExtra(EXTRA_CONVERSATION_ID, cid.value)
            }
        }
    }
}
