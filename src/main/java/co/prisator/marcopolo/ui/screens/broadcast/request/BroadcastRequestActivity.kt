/*
 * Shows a searchable list of users in sections and, when one is tapped, creates a conversation
 * with that user and returns an intent that opens it as this activity's result. The activity hands
 * its view model and cell factory to DiffableActivity and also acts as the factory's delegate.
 * Search text from the header row goes to viewModel.updateSearchText, and taps on user rows come
 * back to onRequestClicked. The toolbar's Done and back buttons both close the screen without
 * setting a result.
 */
package co.prisator.marcopolo.ui.screens.broadcast.request

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.BroadcastRequestActivityBinding
import co.prisator.marcopolo.databinding.BroadcastRequestConfirmationViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableActivity
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.showNoActionAlert
import com.xwray.groupie.Item

class BroadcastRequestActivity : DiffableActivity<
    BroadcastRequestViewModel.Sections,
    BroadcastRequestViewModel.Type,
    BroadcastRequestCellFactory,
    BroadcastRequestViewModel
>(), BroadcastRequestCellFactory.Delegate {
    // Inflated lazily on first use, which happens in onCreate, so the same binding backs the
    // content view, the toolbar and the recycler view.
    private val viewBinding by lazy { BroadcastRequestActivityBinding.inflate(layoutInflater) }
    private val confirmationViewBinding: BroadcastRequestConfirmationViewBinding
        get() = viewBinding.requestConfirmationView

    // Each ResourceProvider here is a separate instance built from the application context, so the
    // view model does not share one with the cell factory.
    override val viewModel : BroadcastRequestViewModel by lazy {
        BroadcastRequestViewModel(ResourceProvider(applicationContext))
    }

    // Passes this activity as the delegate, which is why the class implements
    // BroadcastRequestCellFactory.Delegate and receives both the search and the row-tap callbacks.
    override val cellFactory : BroadcastRequestCellFactory by lazy {
        BroadcastRequestCellFactory(
            ResourceProvider(applicationContext),
            BroadcastRequestViewEntityWrapper(ResourceProvider(applicationContext)),
            this
        )
    }

    override val recyclerView: RecyclerView? by lazy { viewBinding.recyclerView }

    override val uiMode = UiMode.NONE

    // A getter, not a stored value: each access builds a new BroadcastAnalytics from the
    // CONVERSATION_ID extra, and falls back to 0 when the extra is missing.
    private val analytics get() = BroadcastAnalytics(intent.getIntExtra(CONVERSATION_ID, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        configureToolbar()
    }

    private fun configureToolbar() {
        // Hides the platform action bar so the layout's own toolbar is the only one shown.
        ActivityUtils.setActionBarVisible(this, false)
        with(viewBinding.toolbar) {
            setBackButtonVisibility(true)
            setActionText(getString(R.string.done_initial_cap))
            configureActionTextAppearance(R.color.summer_sky, R.dimen.font_17, false)
            // Done and back both finish without calling setResult, so the caller does not receive
            // the result code 3 used below.
            action.setOnClickListener { finish() }
            backBtn.setOnClickListener { finish() }
        }
    }

    // Generic item clicks are ignored; taps on user rows arrive through onRequestClicked instead.
    override fun onClick(item: Item<*>, view: View) {
    }

    override fun onSearchTextChanged(text: String) {
        viewModel.updateSearchText(text)
    }

    // The third argument records the creation location for the new conversation, and
    // completeOnMain receives the created conversation or null.
    override fun onRequestClicked(user: User) {
        Conversation.createForRegisteredUser(
            user,
            false,
            ConversationCreationLocation.BROADCAST_END_OF_PLAYBACK
        ).completeOnMain { conversation: Conversation? ->
            if (conversation == null) {
                // A null conversation is treated as a failure and wrapped in an UNKNOWN_ERROR
                // StatusException for the alert, and the screen stays open so another user can be
                // picked.
                val error = StatusException(ErrorCode.UNKNOWN_ERROR, "createForRegisteredUser")
                this@BroadcastRequestActivity.showNoActionAlert(getString(R.string.generic_chat_error), "", error)
            } else {
                // Result code 3 carries an intent that opens the new conversation, tagged with the
                // broadcast end-of-playback source and the broadcast-request open source.
                setResult(
                    3,
                    CoreNavigationHelpers.createShowConversationIntent(
                        conversation.ID,
                        ConversationOpenContext(
                            SenderSourceOfInteraction.BROADCAST_END_OF_PLAYBACK,
                            AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_REQUEST
                        ),
                        null,
                        true
                    )
                )
                // Finishes only after setResult so the caller receives the code and the intent.
                finish()
            }
        }
    }

    companion object {
        /**
         * The intent extra key shared by buildStartIntent and the analytics getter.
         */
        const val CONVERSATION_ID = "CONVERSATION_ID"

        /**
         * Builds an intent to start the BroadcastRequestActivity
         *
         * @param context A Context of the application package implementing this class.
         * @param conversationId The conversation ID, passed on as the [CONVERSATION_ID] extra.
         * @return An Intent that launches the BroadcastRequestActivity.
         */
        fun buildStartIntent(context: Context, conversationId: Int): Intent {
            val intent = Intent(context, BroadcastRequestActivity::class.java)
            intent.putExtra(CONVERSATION_ID, conversationId)
            return intent
        }
    }
}
