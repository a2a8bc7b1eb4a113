/*
 * Shows the screen for requesting Seconds, with rows that DiffableFragment builds from the view
 * model's sections through the cell factory. Cell taps and search text go to the view model. The
 * events it sends back are turned into UI actions here: both share events open an invite message
 * with the link, the spinner event shows or hides the progress view, and the toast event shows a
 * text. Done closes the screen through the back dispatcher.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.utils.consume
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsRequestSubscriptionFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.diffable.DiffableFragment
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionViewModel.Event
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.wrap
import com.xwray.groupie.Item

/**
 * Lets the user ask contacts for their Seconds: the share link, the known users to send a request
 * to and the contacts to invite, filtered by the search field.
 */
class SecondsRequestSubscriptionFragment :
    DiffableFragment<
        SecondsRequestSubscriptionViewModel.Sections,
        SecondsRequestSubscriptionViewModel.Type,
        SecondsRequestSubscriptionCellFactory,
        SecondsRequestSubscriptionViewModel>() {

    /**
     * Set in onCreateView. recyclerView reads it, so it must not be used before the view exists.
     */
    private lateinit var viewBinding: SecondsRequestSubscriptionFragmentBinding

    /**
     * Lazy because requireContext works only once the fragment is attached.
     */
    private val resourceProvider by lazy { ResourceProvider(requireContext()) }

    override val viewModel: SecondsRequestSubscriptionViewModel by viewModels()

    override val cellFactory by lazy { SecondsRequestSubscriptionCellFactory(resourceProvider) }

    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = SecondsRequestSubscriptionFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done behaves like the back button, so the usual back handling closes the screen.
        viewBinding.headerView.doneButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.searchView.doAfterTextChanged { text ->
            viewModel.onSearchQueryChanged(text?.toString())
        }
        configureEventListeners()
    }

    override fun onClick(item: Item<*>, view: View) {
        when (item) {
            is SecondsRequestSubscriptionShareLinkCell -> viewModel.onShareLinkCellClicked()
            is SecondsRequestSubscriptionUserCell -> {
                // A cell with no model ignores the tap.
                val entity = item.model ?: return
                when (entity) {
                    is SecondsRequestSubscriptionUserCellViewEntityType.InviteContact ->
                        viewModel.onInviteContactCellClicked(entity.user)
                    is SecondsRequestSubscriptionUserCellViewEntityType.KnownUser ->
                        viewModel.onKnownUserCellClicked(entity.user, getRequestNoteMessage())
                    // A request is already pending for this user.
                    is SecondsRequestSubscriptionUserCellViewEntityType.KnownUserWithPendingSubscription -> Unit
                }
            }
        }
    }

    /**
     * The header text, a space and the environment's request url. The !! throws if no environment
     * is set.
     */
    private fun getRequestNoteMessage(): String {
        val header = resourceProvider.stringResource(R.string.seconds_request_contact_picker_header_edit_text)
        return header + " " + MPApplication.getInstance().environment!!.secondsSubscriptionRequestUrl
    }

    private fun configureEventListeners() {
        // Both share events end in the same invite message and differ only in which link the view
        // model supplies.
        this.consume(viewModel.onEvent) { event ->
            when (event) {
                is Event.ShowShareLinkShareSheet -> sendInvite(event.shareLink)
                is Event.ShowInviteContactMessageComposer -> sendInvite(event.shareLink)
                is Event.UpdateSpinnerVisibility -> {
                    viewBinding.progressSpinner.visibility = if (event.visible) View.VISIBLE else View.GONE
                    // Brought to the front so the spinner draws above the list.
                    if (event.visible) viewBinding.progressSpinner.bringToFront()
                }
                is Event.ShowRequestToast -> {
                    @Suppress("DEPRECATION")
                    Toast(context).makeText(layoutInflater, resourceProvider.stringResource(event.textResId)).show()
                }
            }
        }
    }

    private fun sendInvite(shareLink: String) {
        val message = resourceProvider.stringResource(
            R.string.seconds_request_subscription_invite_contacts_message,
            shareLink
        )
        // The share link is placed into the invite text resource before the message is sent.
        requireAppComponent().inviteUtils.sendInviteMessage(this.wrap(), message, null, false, 34)
    }
}
