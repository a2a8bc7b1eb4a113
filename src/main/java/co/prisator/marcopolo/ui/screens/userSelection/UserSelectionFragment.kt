/*
 * Runs a screen for picking users from a list. The view model is built from a scenario type stored
 * in the fragment's arguments, and search text, cell taps, toolbar buttons and back presses are
 * all passed to it. Its observable state drives view visibility and toolbar settings. Each action
 * it emits becomes a call on a NavigationFlow, which is taken from the parent fragment or host
 * context in onAttach and cleared in onDetach.
 */
package co.prisator.marcopolo.ui.screens.userSelection

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UserSelectionFragmentBinding
import co.prisator.marcopolo.datalayer.repository.asRepositoryBundle
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableFragment
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.showAlert
import com.xwray.groupie.Item

@StabilityInferred(parameters = 0)
class UserSelectionFragment: DiffableFragment<UserSelectionViewModel.Sections, UserSelectionViewModel.Type, UserSelectionCellFactory, UserSelectionViewModel>() {

    /**
     * Receives the outcome of the screen: either the chosen users or a cancellation.
     */
    interface NavigationFlow {
        fun onUsersSelected(users: List<User>)
        fun onUsersSelectionCancelled()
    }

    /**
     * Must be implemented by the parent fragment or the host context; onAttach checks the parent
     * fragment first.
     */
    interface NavHost {
        val userSelectionNavigationFlow: NavigationFlow
    }

    /**
     * The factory reads the scenario type from the arguments, and the !! throws if it is absent,
     * so the fragment must be created with buildArguments. Any model class other than
     * UserSelectionViewModel makes it throw IllegalArgumentException.
     */
    override val viewModel: UserSelectionViewModel by viewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(UserSelectionViewModel::class.java)) {
                    val scenarioType: UserSelectionScenario.Type = requireArguments().getParcelable(SCENARIO_TYPE_EXTRA)!!
                    // The scenario combines the pre-selected IDs carried by the type with the
                    // repository bundle and resource provider derived from the hosting activity.
                    val observerScenario = scenarioType.userSelectionScenario(
                        scenarioType.preSelectedUsersIDs,
                        requireActivity().asRepositoryBundle,
                        requireActivity().asResourceProvider,
                    )
                    // The cast cannot mismatch because the isAssignableFrom check above guards it.
                    @Suppress("UNCHECKED_CAST")
                    return UserSelectionViewModel(observerScenario) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    })

    /**
     * Lazy, so requireActivity runs only on first use, after attachment.
     */
    override val cellFactory: UserSelectionCellFactory by lazy { UserSelectionCellFactory(requireActivity().asResourceProvider) }
    /**
     * Reads viewBinding, so it is valid only once onCreateView has run.
     */
    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerView

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var viewBinding: UserSelectionFragmentBinding
    /**
     * Null before attach and after detach; consumeAction uses safe calls, so actions handled
     * outside that window reach no host.
     */
    private var navigationFlow: NavigationFlow? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val navigationParent = parentFragment as? NavHost ?: this.context as? NavHost
        PlatformUtils.Assert(navigationParent != null) { "${this.context} must implement ${NavHost::class.simpleName}" }

        // The !! throws if neither the parent fragment nor the context implements NavHost.
        navigationFlow = navigationParent!!.userSelectionNavigationFlow
    }

    /**
     * Only UserSelectionCell taps toggle a user; clicks on other items are ignored.
     */
    override fun onClick(item: Item<*>, view: View) {
        if (item is UserSelectionCell) {
            viewModel.onUserToggled(item.getUserData())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = UserSelectionFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Changes the input mode of the whole activity window so it resizes when the keyboard
        // shows.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        (activity as? ComponentActivity)?.let {
            // Bound to viewLifecycleOwner, so the callback is removed with the view. A system back
            // press takes the same path as the toolbar back button.
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true /* enabled by default */) {
                    override fun handleOnBackPressed() {
                        viewModel.leftBarButtonItemPressed()
                    }
                }
            )
        }

        configureToolbar()

        configureUI()

        // The action handler is registered before onViewAppearedTheFirstTime, so it is already in
        // place for anything that call triggers.
        consume(viewModel.actionEvent) { consumeAction(it) }

        viewModel.onViewAppearedTheFirstTime()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops later actions from calling into a host the fragment has
        // left.
        navigationFlow = null
    }

    private fun configureUI() {
        with(viewBinding) {
            searchEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Sends the full current text after every edit, not only the changed part.
                override fun afterTextChanged(s: Editable?) { viewModel.onSearchQuery(s.toString()) }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)  {}
            })
            // Clearing goes through the text watcher, so the view model receives an empty query.
            searchClearButton.setOnClickListener { searchEditText.setText("") }
            newChatButton.setOnClickListener { viewModel.newChatButtonPressed() }
        }

        // GONE rather than INVISIBLE, so hidden views take no layout space.
        observe(viewModel.isSearchClearButtonVisible) { viewBinding.searchClearButton.visibility = if (it) View.VISIBLE else View.GONE }
        observe(viewModel.isNoUsersFoundLabelVisible) { viewBinding.noUsersFoundTextView.visibility = if (it) View.VISIBLE else View.GONE }
        observe(viewModel.isNoUsersViewVisible) { viewBinding.noUsersView.visibility = if (it) View.VISIBLE else View.GONE }
        observe(viewModel.isNoUsersFoundLabelVisible) { viewBinding.noUsersFoundTextView.visibility = if (it) View.VISIBLE else View.GONE }
        observe(viewModel.isSearchBarVisible) { viewBinding.searchEditText.visibility = if (it) View.VISIBLE else View.GONE }
    }

    private fun configureToolbar() {
        with(viewBinding.toolbar) {
            setBackButtonVisibility(true)
            setActionText(getString(R.string.user_selection_confirm))
            // The back arrow and the confirm action go to separate view model handlers, which
            // decide what the screen does next.
            backBtn.setOnClickListener { viewModel.leftBarButtonItemPressed() }
            action.setOnClickListener { viewModel.rightBarButtonItemPressed() }
        }

        observe(viewModel.navigationTitle) { viewBinding.toolbar.setTitle(it) }
        observe(viewModel.isRightBarButtonItemEnabled) { viewBinding.toolbar.action.isEnabled = it }
        observe(viewModel.rightBarButtonItemColor) { viewBinding.toolbar.configureActionTextAppearance(it, R.dimen.font_17, false) }
    }

    /**
     * Handles each action the view model emits; None does nothing.
     */
    private fun consumeAction(action: UserSelectionViewModel.Action) {
        when (action) {
            is UserSelectionViewModel.Action.None -> pass
            is UserSelectionViewModel.Action.Cancel -> {
                // The keyboard is hidden through the application's current activity. If there is
                // none, this step is skipped, but the cancellation still happens.
                MPApplication.getInstance().currentActivity?.let { hideKeyboard(it, viewBinding.searchEditText) }
                navigationFlow?.onUsersSelectionCancelled()
            }
            is UserSelectionViewModel.Action.ShowCancelAlert -> showAlert(action.alertData) {
                MPApplication.getInstance().currentActivity?.let { hideKeyboard(it, viewBinding.searchEditText) }
                navigationFlow?.onUsersSelectionCancelled()
            }
            is UserSelectionViewModel.Action.ShowNewChatScreen -> {
                // The selection ends as cancelled first, then the root activity is asked to open
                // the new-chat screen. If the activity is not a RootNavigationActivity, only the
                // cancellation happens.
                navigationFlow?.onUsersSelectionCancelled()
                (requireActivity() as? RootNavigationActivity)?.showNewChatActivity(false)
            }
            is UserSelectionViewModel.Action.Finish -> {
                MPApplication.getInstance().currentActivity?.let { hideKeyboard(it, viewBinding.searchEditText) }
                // Passes the users carried by the action to the host.
                navigationFlow?.onUsersSelected(action.users)
            }
        }
    }

    companion object {
        /**
         * Key shared by buildArguments and the view model factory.
         */
        private const val SCENARIO_TYPE_EXTRA = "SCENARIO_TYPE_EXTRA"
        /**
         * Builds the Bundle that callers set as the fragment's arguments, which the factory reads
         * back.
         */
        fun buildArguments(scenarioType: UserSelectionScenario.Type): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(SCENARIO_TYPE_EXTRA, scenarioType)
            return bundle
        }
    }
}
