/*
 * Shows the storage hub trash overview as a list and routes what the user does there. A custom
 * factory builds the view model from the referrer stored in the arguments, and the
 * DiffableFragment base draws the rows through the cell factory. Every item click goes to the view
 * model, which sends back actions that this fragment turns into an upsell screen, a navigation
 * call, a browser intent or a web link. The NavigationFlow is taken from the host in onAttach and
 * cleared in onDetach. While the view is started, trash counts per active conversation are also
 * written to the debug log.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trashOverview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.GlobalTrashScreenReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubTrashReferrer
import co.prisator.marcopolo.databinding.StorageHubTrashOverviewFragmentBinding
import co.prisator.marcopolo.ui.diffable.DiffableFragment
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.StorageHubTrashOverviewViewModel.Action
import co.prisator.marcopolo.utils.showWebLink
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

import com.xwray.groupie.Item

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StorageHubTrashOverviewFragment :
    DiffableFragment<
        StorageHubTrashOverviewViewModel.Sections,
        StorageHubTrashOverviewViewModel.Type,
        StorageHubTrashOverviewCellFactory,
        StorageHubTrashOverviewViewModel
        >(), LogProducer {

    companion object {
        private const val REFERRER_ARG = "REFERRER_ARG"

        /**
         * The referrer parameter is nullable, but the factory below force-casts the stored value,
         * so a null referrer makes the first access to viewModel throw.
         */
        fun buildArguments(
            referrer: GlobalTrashScreenReferrer?,
        ) = bundleOf(
            REFERRER_ARG to referrer,
        )
    }

    override val viewModel: StorageHubTrashOverviewViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only StorageHubTrashOverviewViewModel or a supertype of it can be requested; any
                // other class is rejected at once.
                if (!modelClass.isAssignableFrom(StorageHubTrashOverviewViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }

                val appComponent = MPApplication.getInstance().appComponent
                // requireArguments throws if the fragment was created without arguments, so it
                // must be given the bundle built by buildArguments.
                val referrer = requireArguments().getSerializable(REFERRER_ARG)!!
                    as GlobalTrashScreenReferrer

                return appComponent.storageHubTrashOverviewViewModel(referrer) as T
            }
        }
    }

    interface NavHost {
        fun getTrashOverviewNavigationFlow(): NavigationFlow
    }

    interface NavigationFlow {
        fun onStorageTrashOverviewItemClicked(conversationId: Long, referrer: StorageHubTrashReferrer)
    }

    // Lazy, so the view model is not created until the base class first asks for cells; the
    // factory keeps the view model so cells can report to it.
    override val cellFactory: StorageHubTrashOverviewCellFactory by lazy {
        StorageHubTrashOverviewCellFactory(viewModel)
    }

    private var navigationFlow: NavigationFlow? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment wins over the hosting context, so a nested fragment host can supply
        // its own navigation flow.
        val navHost = parentFragment as? NavHost ?: this.context as? NavHost
        PlatformUtils.Assert(navHost != null) {
            "${this.context} must implement ${NavHost::class.simpleName}"
        }
        // If neither the parent nor the context implements NavHost, the !! throws a
        // NullPointerException here.
        navigationFlow = navHost!!.getTrashOverviewNavigationFlow()
    }

    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerView

    // Assigned in onCreateView; recyclerView and everything in onViewCreated read it, so they must
    // not run before the view exists.
    private lateinit var viewBinding: StorageHubTrashOverviewFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = StorageHubTrashOverviewFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        consume(viewModel.action) { consumeAction(it) }

        observe(viewModel.isTitleLoadingIndicatorVisible) { isVisible ->
            viewBinding.toolbar.progressBar.isVisible = isVisible
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs again each time the view returns to STARTED, so the logs repeat on
            // every restart; first() takes only the current value of each flow.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Debug logging of trash counts per conversation
                val appComponent = MPApplication.getInstance().appComponent
                val storageHubTrashUseCases = appComponent.storageHubTrashUseCases
                val trashCount = storageHubTrashUseCases.trashCountForActiveConversations.first()
                log.debug("StorageHubTrashUseCases - trashCountForActiveConversations: $trashCount")
                val conversationRooms = storageHubTrashUseCases.activeConversationsWithTrash.first()
                log.debug("StorageHubTrashUseCases - activeConversationsWithTrash count: ${conversationRooms.size}")
                val conversationTitleBuilder =
                    MPApplication.getInstance().appComponent.conversationTitleBuilder
                for (conversationRoom in conversationRooms) {
                    val convTitle = conversationTitleBuilder.build(conversationRoom, false)
                    val trashCountForConversation =
                        storageHubTrashUseCases.trashCountForConversation(conversationRoom).first()
                    // Logs the count stored on the conversation next to the count from the use
                    // case, so the two sources can be compared.
                    log.debug("StorageHubTrashUseCases - conversation title: $convTitle trashCount (conv): ${conversationRoom.trashCount} trashCount (useCase): $trashCountForConversation")
                }
            }
        }

        // Called last, after the action and loading-indicator subscriptions are set up.
        viewModel.onViewCreated()
    }

    override fun onDetach() {
        super.onDetach()

        // Clearing the flow means a detached fragment keeps no reference to the host, and
        // openTrashFragment then does nothing.
        navigationFlow = null
    }

    override fun onClick(item: Item<*>, view: View) {
        viewModel.onItemClick(item)
    }

    private fun consumeAction(action: Action) {
        when (action) {
            is Action.ShowPickYourPlanUpsell -> {
                // The upsell always opens the Storage offer and passes on the referrer that came
                // with the action.
                val intent = PickPlanActivity.buildStartIntent(
                    requireContext(),
                    PickPlanViewModel.Offer.Storage,
                    action.referrer
                )
                startActivity(intent)
            }
            is Action.ShowStorageHubTrash -> {
                openTrashFragment(action)
            }
            is Action.ShowLearnMore -> {
                showLearnMore(action)
            }
            is Action.ShowWebLink -> {
                showWebLink(action.data)
            }
        }
    }

    private fun openTrashFragment(action: Action.ShowStorageHubTrash) {
        // The safe call skips navigation when the fragment is not attached.
        navigationFlow?.onStorageTrashOverviewItemClicked(
            conversationId = action.conversationId,
            referrer = action.referrer,
        )
    }

    private fun showLearnMore(action: Action.ShowLearnMore) {
        // ACTION_VIEW lets the system pick an app for the URL; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(action.url)
        )
        startActivity(intent)
    }

}
