/*
 * Shows the Seconds subscriptions list in a RecyclerView through the DiffableFragment base, which
 * is given a view model, a cell factory and the list view, and turns taps and view-model events
 * into navigation, share sheets, spinner changes and toasts. Navigation goes out through a
 * NavigationFlow that onAttach takes from the parent fragment or the context and onDetach clears,
 * so navigation calls made while detached are dropped by the safe calls. The view binding exists
 * only between onCreateView and onDestroyView, and listeners are wired in onViewCreated once it
 * does. The view model's referrer comes from arguments that buildArguments writes as an enum
 * ordinal.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import co.prisator.common.utils.consume
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.AlbumReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsAlbumListReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsAlbumListReferrer.SECONDS_TAB
import co.prisator.marcopolo.databinding.SecondsSubscriptionsFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.diffable.DiffableFragment
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionShareLinkCell
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionUserCell
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionsViewModel.Event
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.wrap

import com.xwray.groupie.Item

class SecondsSubscriptionsFragment :
    DiffableFragment<SecondsSubscriptionsViewModel.Sections, SecondsSubscriptionsViewModel.Type, SecondsSubscriptionsCellFactory, SecondsSubscriptionsViewModel>() {
    /**
     * Looked up first on the parent fragment and then on the context when the fragment attaches.
     */
    interface NavHost {
        val secondsSubscriptionNavigationFlow: NavigationFlow
    }

    interface NavigationFlow {
        fun onSecondsSubscriptionItemClicked(userXid: String, albumReferrer: AlbumReferrer)
        fun onSecondsSubscriptionCurrentUserClicked()
        fun onSecondsSubscriptionPlusButtonClicked()
        fun onSecondsSubscriptionCloseButtonClicked()
    }

    private val resourceProvider by lazy { ResourceProvider(requireContext()) }

    /**
     * Joins the localized header and the environment's request URL with a single space; the !!
     * throws if the application has no environment.
     */
    private fun getRequestNoteMessage(): String {
        val header =
            resourceProvider.stringResource(R.string.seconds_request_contact_picker_header_edit_text)
        return header + " " + MPApplication.getInstance().environment!!.secondsSubscriptionRequestUrl
    }

    /**
     * Dispatches on the item's type. A subscription item with no model or a null raw publisher id
     * does nothing. Share-link and user cells are tested only when the item is none of the first
     * three types, and a user cell with no model or no user does nothing.
     */
    override fun onClick(item: Item<*>, view: View) {
        if (item is SecondsSubscriptionItem) {
            val model = item.model
            if (model != null) {
                val userXid = model.publisherXid.raw
                if (userXid != null) {
                    _navigationFlow?.onSecondsSubscriptionItemClicked(
                        userXid,
                        AlbumReferrer.ALBUM_LIST
                    )
                    return
                }
            }
        } else if (item is SecondsCurrentUserItem) {
            _navigationFlow?.onSecondsSubscriptionCurrentUserClicked()
            return
        } else if (item is SecondsShowHiddenSubscriptionHeaderItem) {
            viewModel.onShowHiddenSubscriptionsClicked()
            return
        } else {
            if (item is SecondsRequestSubscriptionShareLinkCell) {
                viewModel.onShareLinkClicked()
                return
            }
            if (item is SecondsRequestSubscriptionUserCell) {
                val model = item.model
                if (model != null) {
                    val user = model.user
                    if (user != null) {
                        viewModel.onKnownUserCellClicked(user, getRequestNoteMessage())
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the context, so a nested fragment reports to its parent
        // rather than the activity.
        val navigationFlowHost = (parentFragment as? NavHost
            ?: this.context as? NavHost)
        // Even if the assertion lets execution continue, the !! below throws when neither
        // candidate is a NavHost.
        PlatformUtils.Assert(navigationFlowHost != null) {
            "${this.context} must implement ${NavHost::class.simpleName}"
        }
        _navigationFlow = navigationFlowHost!!.secondsSubscriptionNavigationFlow
    }

    override fun onDetach() {
        super.onDetach()
        // Once this is null, header-button and list taps that arrive after detach reach no host.
        _navigationFlow = null
    }

    override val recyclerView: RecyclerView
        get() = binding.subscriptionsView
    override val viewModel: SecondsSubscriptionsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            /**
             * Builds only SecondsSubscriptionsViewModel; any other requested class throws.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(SecondsSubscriptionsViewModel::class.java)) {
                    // Referrer is stored as an ordinal, with a serialized value and the Seconds tab as fallbacks
                    @Suppress("UNCHECKED_CAST")
                    return SecondsSubscriptionsViewModel(
                        albumListReferrer = (arguments?.let {
                            // -1 means the int key is absent, since ordinals are never negative;
                            // for example a stored 2 selects the third declared constant. If the
                            // serializable lookup also gives null, or there are no arguments,
                            // SECONDS_TAB is used.
                            it.getInt(ALBUM_LIST_REFERRER, -1)
                                .takeIf { o ->
                                    o != -1
                                }?.let {
                                    SecondsAlbumListReferrer::class.java.enumConstants?.get(
                                        it
                                    )
                                }
                                ?: (it.getSerializable(ALBUM_LIST_REFERRER)
                                        as SecondsAlbumListReferrer?)
                        } ?: SECONDS_TAB)
                    ) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }
    /**
     * Lazy, so the resource provider, which needs a context, is first created when the base class
     * asks for the factory.
     */
    override val cellFactory: SecondsSubscriptionsCellFactory by lazy {
        SecondsSubscriptionsCellFactory(
            _resourceProvider = resourceProvider
        )
    }

    private var _binding: SecondsSubscriptionsFragmentBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SecondsSubscriptionsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pans the window instead of resizing it when the keyboard opens; this sets the mode on
        // the activity's window and it is not reset here.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        configureClickListeners()
        configureEventListeners()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    private var _navigationFlow: NavigationFlow? = null

    private fun configureClickListeners() {
        binding.subscriptionsHeaderView.apply {
            closeButton.setOnClickListener {
                _navigationFlow?.onSecondsSubscriptionCloseButtonClicked()
            }
            addButton.setOnClickListener {
                _navigationFlow?.onSecondsSubscriptionPlusButtonClicked()
            }
        }
    }

    private val progressSpinner: ProgressBar get() = binding.progressSpinner

    private fun configureEventListeners() {
        // Handles each Event variant the view model emits; the view model decides when the spinner
        // shows and which toast text to use.
        this.consume(viewModel.onEvent) { event ->
            when (event) {
                is Event.ShowShareLinkShareSheet -> {
                    // The share link is formatted into the invite message string.
                    val message = resourceProvider.stringResource(
                        R.string.seconds_request_subscription_invite_contacts_message,
                        event.shareLink
                    )
                    // The message is sent through the app component's invite utilities on the
                    // wrapped fragment.
                    requireAppComponent().inviteUtils.sendInviteMessage(
                        this.wrap(), message, null, false, 34
                    )
                }

                is Event.UpdateSpinnerVisibility -> {
                    if (event.visible) {
                        progressSpinner.apply {
                            visibility = View.VISIBLE
                            // Raises the spinner above its siblings so the list cannot cover it.
                            bringToFront()
                        }
                    } else {
                        // GONE instead of INVISIBLE also frees the spinner's layout space.
                        progressSpinner.visibility = View.GONE
                    }
                }

                is Event.ShowRequestToast -> {
                    // The event carries a string resource id, which is resolved to text here.
                    val text = resourceProvider.stringResource(event.textResId)
                    @Suppress("DEPRECATION")
                    val toast = Toast(context)
                    // The text goes through the project's makeText extension with this fragment's
                    // layout inflater.
                    toast.makeText(layoutInflater, text).show()
                }
            }
        }
    }

    companion object {
        private const val ALBUM_LIST_REFERRER = "ALBUM_LIST_REFERRER"

        /**
         * Callers pass this bundle as the fragment's arguments so the view model factory can read
         * the referrer.
         */
        fun buildArguments(albumListReferrer: SecondsAlbumListReferrer): Bundle {
            val args = Bundle()
            // Only the ordinal is stored, so reordering or inserting SecondsAlbumListReferrer
            // constants changes which referrer existing bundles decode to.
            args.putInt(ALBUM_LIST_REFERRER, albumListReferrer.ordinal)
            return args
        }
    }
}
