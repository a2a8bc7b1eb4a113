/*
 * Shows the privacy settings as a diffable recycler list that PrivacySettingsViewModel drives.
 * Switch changes in headers and cells reach the view model through two lazy delegates, and row
 * taps reach it through onClick. The view model answers with actions, and consumeAction turns each
 * one into navigation, an alert, a scroll or a new activity. Restricting users is handed to a
 * NavHost found in onAttach, and the result comes back through the UserSelectionFragmentDelegate
 * callbacks.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.utils.consume
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingsFragmentBinding
import co.prisator.marcopolo.datalayer.repository.RepositoryBundle
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableFragment
import co.prisator.marcopolo.ui.screens.userSelection.UserSelectionFragmentDelegate
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingSectionHeaderView
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingSectionHeaderViewDelegate
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingToggleCellDelegate
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.showAlert
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import com.xwray.groupie.Item

class PrivacySettingsFragment :
    DiffableFragment<
        PrivacySettingsViewModel.Sections,
        PrivacySettingsViewModel.Type,
        PrivacySettingsCellFactory,
        PrivacySettingsViewModel>(),
    UserSelectionFragmentDelegate {

    /** Set in onCreateView. */
    private lateinit var viewBinding: PrivacySettingsFragmentBinding

    /**
     * Implemented by the host so it can run the restrict-users flow that the view model asks for.
     */
    interface NavigationFlow {
        fun onRestrictUsersActionRequested(action: PrivacySettingsViewModel.Action.RestrictUsers)
    }

    /**
     * The parent fragment or the hosting context must implement this, or onAttach fails.
     */
    interface NavHost {
        val privacySettingsNavigationFlow: NavigationFlow
    }

    /**
     * Null before onAttach and after onDetach, so a RestrictUsers action arriving then is silently
     * dropped.
     */
    private var navigationFlow: NavigationFlow? = null

    /**
     * The factory gives each view model a new RepositoryBundle and throws for any other requested
     * class.
     */
    override val viewModel by viewModels<PrivacySettingsViewModel> {
        object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                if (modelClass.isAssignableFrom(PrivacySettingsViewModel::class.java)) {
                    PrivacySettingsViewModel(RepositoryBundle()) as T
                } else {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
        }
    }

    /**
     * Lazy because requireActivity throws before attach. The first access also creates both
     * delegates below.
     */
    override val cellFactory by lazy {
        PrivacySettingsCellFactory(
            requireActivity().asResourceProvider,
            sectionHeaderViewDelegate,
            settingToggleCellDelegate)
    }

    /**
     * Forwards a section header's switch change to the view model, passing the section it belongs
     * to.
     */
    private val sectionHeaderViewDelegate by lazy {
        object : PrivacySettingSectionHeaderViewDelegate {
            override fun privacySettingSectionHeaderViewDidToggleSwitch(
                section:
                    PrivacySettingsViewModel.
                    GroupedSection,
                isOn: Boolean
            ) {
                viewModel.headerViewDidToggleSwitch(section, isOn)
            }
        }
    }

    /**
     * Forwards a single setting's switch change to the view model.
     */
    private val settingToggleCellDelegate by lazy {
        object : PrivacySettingToggleCellDelegate {
            override fun privacySettingToggleCellDidToggleSwitchFor(
                setting:
                    PrivacySettingsViewModel.
                    ToggleSetting,
                isOn: Boolean
            ) {
                viewModel.settingToggled(setting, isOn)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so an enclosing fragment host wins over the
        // activity.
        val navHost = parentFragment as? NavHost ?: this.context as? NavHost
        // If navHost is null and this assertion lets execution continue, the !! on the
        // navigationFlow line throws NullPointerException.
        PlatformUtils.Assert(navHost != null) {
            "${this.context} must implement ${NavHost::class.simpleName}"
        }
        navigationFlow = navHost!!.privacySettingsNavigationFlow

        // The view model's appear and disappear hooks follow attach and detach, not the view
        // lifecycle, so they do not run again when only the view is recreated.
        viewModel.onViewDidAppear()
    }

    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        viewBinding = PrivacySettingsFragmentBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Goes through the dispatcher so that any registered back callbacks run before the default
        // back handling.
        viewBinding.toolbar.backBtn.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Routes each action event from the view model to consumeAction.
        consume(viewModel.actionEvent) { consumeAction(it) }
    }

    override fun onDetach() {
        super.onDetach()
        navigationFlow = null

        viewModel.onViewWillDisappear()
    }

    /**
     * Header rows report their section. Every other row is passed to the view model as the item
     * itself.
     */
    override fun onClick(item: Item<*>, view: View) {
        if (item is PrivacySettingSectionHeaderView) {
            viewModel.headerViewSelected(item.viewEntity.section)
        } else {
            viewModel.itemSelected(item)
        }
    }

    /**
     * Called with the outcome of the user-selection screen opened by the restrict-users flow.
     */
    override fun onUsersSelected(users: List<User>) {
        viewModel.userSelectionFinished(users)
    }

    override fun onUsersSelectionCancelled() {
        viewModel.userSelectionCancelled()
    }

    private fun consumeAction(action: PrivacySettingsViewModel.Action) {
        when (action) {
            is PrivacySettingsViewModel.Action.None -> {}
            is PrivacySettingsViewModel.Action.RestrictUsers -> {
                // The safe call skips navigation while detached.
                navigationFlow?.run { onRestrictUsersActionRequested(action) }
            }
            is PrivacySettingsViewModel.Action.ShowAlert -> showAlert(action.data)
            is PrivacySettingsViewModel.Action.ShowPrivacyPolicy -> {
                // Throws if the application environment has not been set.
                requireContext().startActivity(
                    WebViewActivity.buildStartIntent(
                        requireContext(),
                        R.string.privacy_policy,
                        MPApplication.getInstance().environment!!.privacyPolicyUrl))
            }
            is PrivacySettingsViewModel.Action.ScrollToBottomOfRestrictedUsers -> {
                // Scrolls to the last row of the section whose type is RestrictSection, for
                // example after restricted users are added.
                scrollToEndOfSection(PrivacySettingsViewModel.Type.RestrictSection::class.java)
            }
            is PrivacySettingsViewModel.Action.PresentPickPlanScreen -> {
                // Opens plan selection with the Storage offer, passing the action's referrer
                // along.
                startActivity(
                    PickPlanActivity.buildStartIntent(
                        requireContext(), PickPlanViewModel.Offer.Storage, action.referrer))
            }
        }
    }
}
