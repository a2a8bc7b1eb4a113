/*
 * Hosts the user settings screen and chooses, from a feature flag, between a Compose screen and an
 * inflated legacy layout. willShow refreshes whichever path is active each time the tab appears,
 * unless a subscription-tier update makes it return early. Compose refreshes are driven by
 * incrementing an Int state that the composition reads. The binding reference is cleared on view
 * and fragment destruction, so listView is null whenever no legacy layout is inflated.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import co.prisator.common.fragment.BaseFragment
import co.prisator.common.utils.applySystemBarsTheme
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import co.prisator.datalayer.common.Preferences
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.ProfileFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.userSettings.email.EmailVerificationBannerStep

@Suppress("TooManyFunctions")
class UserSettingsFragment : BaseFragment() {

    //region Injections

    private val viewBinding: ProfileFragmentBinding? get() = _viewBinding
    /**
     * Stays null on the Compose path, so listView and its willShow call become no-ops there.
     */
    private var _viewBinding: ProfileFragmentBinding? = null
    private val listView: UserSettingsList? get() = viewBinding?.profileListView
    /**
     * If set, this listener is unregistered from Preferences in onDestroyView.
     */
    private var _preferencesOnChangeListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Fetched from the app component on first access, either during Compose content setup or in
     * willShow.
     */
    private val _userSettingsViewModel: UserSettingsViewModel by lazy {
        requireAppComponent().userSettingsViewModel
    }

    /**
     * Created once per fragment instance, so the same header view model outlives view recreation.
     */
    private val _settingsHeaderViewModel: SettingsHeaderViewModel by lazy {
        SettingsHeaderViewModel(
            preferences = requireAppComponent().preferences,
            _userManager = requireAppComponent().userManager,
            profileViewModel = requireAppComponent().settingsHeaderProfileViewModel
        )
    }

    /**
     * Read inside setContent, so each increment in willShow recomposes ComposeUserSettingsScreen
     * with the new value.
     */
    private val _refreshTrigger = mutableIntStateOf(0)

    private val settingsEarlyAccessTimeRemainingBannerTracker by lazy {
        requireAppComponent().settingsEarlyAccessTImeRemainingBannerTracker
    }

    private val homeSkinConfig: HomeSkinConfigIntf by lazy { requireAppComponent().homeSkinConfig }

    //endregion

    //region Fragment Lifecycle

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The flag is read here and again in willShow; both reads must agree for the matching path
        // to be refreshed.
        if (FeatureManager.composeSettingsAndroid.get()) {
            return ComposeView(requireContext()).apply {
                // Ties disposal of the composition to the fragment view's lifecycle rather than to
                // window detachment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    DesignKitTheme {
                        ComposeUserSettingsScreen(
                            activity = requireActivity() as AppCompatActivity,
                            viewModel = _userSettingsViewModel,
                            settingsHeaderViewModel = _settingsHeaderViewModel,
                            storageHubTrashUseCases = requireAppComponent().storageHubTrashUseCases,
                            footerViewModel = requireAppComponent().userSettingsListFooterViewModel,
                            onRowTapped = { row -> Analytics.instance?.settingsRowTapped(row) },
                            onBannerShown = { Analytics.instance?.settingsEmailVerifyBannerShow() },
                            refreshTrigger = _refreshTrigger.intValue
                        )
                    }
                }
            }
        }

        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        _viewBinding = ProfileFragmentBinding.inflate(layoutInflater, container, false)
        return viewBinding!!.root
    }

    override fun willShow() {
        super.willShow()

        // When this returns true, nothing below runs: no system-bar theme, no view model or header
        // refresh, and no banner tracker update.
        if (MPApplication.getInstance().checkForUpdatedSubscriptionTier()) {
            return
        }

        if (FeatureManager.composeSettingsAndroid.get()) {
            activity?.applySystemBarsTheme(SystemBarsTheme.SETTINGS_RESKIN)
        } else {
            homeSkinConfig.applyPartialReskinSystemBars(activity)
        }

        // Only the legacy list receives this call, since listView is null on the Compose path.
        listView?.willShow(lifecycleScope)

        if (FeatureManager.composeSettingsAndroid.get()) {
            _userSettingsViewModel.willShow(requireActivity() as AppCompatActivity)
            _settingsHeaderViewModel.refresh()

            // If the full Email Verification flow was triggered, now that the
            // Settings tab has been viewed, switch to only showing the badging.
            requireAppComponent().preferences.let { preferences ->
                val storedStep = preferences.getInteger(
                    "EMAIL_VERIFICATION_BANNER_STEP",
                    Int.MIN_VALUE
                )
                // Maps the persisted ordinal back to an enum value; the Int.MIN_VALUE default
                // matches no ordinal, so a missing key yields null and nothing is rewritten.
                // Because ordinals are stored, reordering EmailVerificationBannerStep would change
                // what stored values mean.
                if (EmailVerificationBannerStep.values().firstOrNull { it.ordinal == storedStep } ==
                    EmailVerificationBannerStep.SHOW_SETTINGS_AND_BADGE
                ) {
                    // For example, a stored SHOW_SETTINGS_AND_BADGE ordinal is replaced by
                    // SHOW_SETTINGS's ordinal, so the next show finds no match and leaves it as
                    // is.
                    preferences.setInteger(
                        "EMAIL_VERIFICATION_BANNER_STEP",
                        EmailVerificationBannerStep.SHOW_SETTINGS.ordinal
                    )
                }
            }

            // Bumped after the preference write and the view model refreshes, forcing
            // recomposition on every Compose show.
            _refreshTrigger.intValue++
        }
        // Runs on both paths, but only when the early return above did not fire.
        settingsEarlyAccessTimeRemainingBannerTracker.willShow(lifecycleScope)
    }

    override val uiMode: UiMode get() = UiMode.SETTINGS

    override fun onDestroyView() {
        // Unregistered before the view goes away so no callback fires after the binding is
        // cleared.
        _preferencesOnChangeListener?.let { listener ->
            Preferences.getInstance().unregisterOnChangeListener(listener)
        }

        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _viewBinding = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cleared again here for the case where onDestroy runs with a binding still set.
        _viewBinding = null

        super.onDestroy()
    }

    //endregion
}
