/*
 * Builds or reuses the idle broadcast view model for a screen, connects it to the view, and relays
 * the view's requests to the screen's delegate. One delegate object is handed to both the view
 * model and the view, so every card tap, extra link and replay tap passes through it. Most
 * requests are forwarded unchanged. Replay adds the last watched message, and a broadcast request
 * first logs an analytics event. The owner calls onEnterConversation and onExitConversation around
 * a conversation, and updateWithLatestMessage as messages arrive.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

class BroadcastIdleController(
    _viewModelStoreOwner: ViewModelStoreOwner,
    _lifecycleOwner: LifecycleOwner,
    private val _view: BroadcastIdleView,
    _resourceProvider: ResourceProviderIntf,
    private val _delegate: BroadcastIdleControllerDelegate,
    private val _userRepository: UserRepositoryOrmlite,
) {
    /**
     * Its methods read viewModel only when they are called, which is after init has assigned it,
     * so this object can be built before viewModel exists.
     */
    private val _viewDelegate =
        object : BroadcastIdleViewDelegate {
            override fun didRequestReplay() {
                // Passes the view model's current last watched message, which stays null until
                // updateWithLatestMessage has supplied one.
                _delegate.didRequestReplay(viewModel.lastWatchedMessage.value)
            }

            override fun didRequestBroadcastCreate(referrer: SenderSourceOfInteraction) {
                _delegate.didRequestBroadcastCreate(referrer)
            }

            override fun didRequestABroadcast() {
                // The analytics event is logged only while a conversation is entered; the request
                // is forwarded either way.
                viewModel.conversation?.let { conversation ->
                    BroadcastAnalytics(conversation)
                        .onRequestPoloStart(BroadcastAnalytics.RequestLocation.END_PLAYBACK)
                }
                _delegate.didRequestABroadcast()
            }

            override fun didRequestBroadcastInvite() {
                _delegate.didRequestBroadcastInvite()
            }

            override fun didRequestPopularTopics() {
                _delegate.didRequestPopularTopics()
            }

            override fun didRequestConnectReasons() {
                _delegate.didRequestConnectReasons()
            }

            override fun didRequestInteractions() {
                _delegate.didRequestInteractions()
            }
        }

    val viewModel: BroadcastIdleViewModel
    private var _analytics: BroadcastAnalytics? = null

    val recording: Boolean = false

    init {
        // ViewModelProvider reuses an existing instance for this owner, so these factory arguments
        // only apply when the instance is first created; a reused one is handed this controller's
        // delegate, so its requests reach the current screen and not the one it was built for.
        viewModel =
            ViewModelProvider(
                _viewModelStoreOwner,
                BroadcastIdleViewModel.Factory(
                    _resourceProvider,
                    _viewDelegate,
                    _userRepository,
                ),
            ).get(BroadcastIdleViewModel::class.java)
        viewModel._delegate = _viewDelegate

        _view.configure(viewModel, _lifecycleOwner)
        _view.delegate = _viewDelegate
    }

    fun updateWithLatestMessage(message: Message?) {
        viewModel.updateWithLatest(message)
    }

    fun onEnterConversation(conversation: Conversation) {
        _analytics = BroadcastAnalytics(conversation)

        //  If they were demoted from cohost to viewer, pop them a dialog
        if (conversation.currentUserPreviousRole == ConversationUserRole.COOWNER &&
            conversation.currentUserRole == ConversationUserRole.VIEWER
        ) {
            // The dialog must be shown before the previous role is overwritten, because its title
            // is read from currentUserPreviousRole; updating first would turn a COOWNER-to-VIEWER
            // title into VIEWER-to-VIEWER.
            _view.showRoleChangedDialog(conversation)
            // Copies the current role into the previous role and saves it, so the demotion check
            // fails on the next entry and the dialog appears only once.
            viewModel.updatePreviousRoleForCurrentUser(conversation)
        }
        viewModel.enterConversation(conversation)
    }

    fun onExitConversation() {
        _analytics = null
        viewModel.exitConversation()
    }
}
