/*
 * Sets up the home toolbar: a title chosen by subscription tier, a low-power-mode subtitle, and a
 * connection text that replaces the title group while the connection is not ready. inflate must
 * run first; it stores the binding, applies the current power-mode value, installs the toolbar as
 * the host activity's action bar, and subscribes to power-mode and connection updates through the
 * given ViewObservable. Every view write goes through the nullable binding, so after unbind,
 * update and late callbacks change no views. The last connection status is kept between calls so
 * each update can also see the previous one.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import android.view.View

import androidx.fragment.app.Fragment

import co.prisator.common.core.ResourceManager
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.ConnectionStatus
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.AppBarLayoutAdapter

class HomeToolbarInflater(
    private val fragment: Fragment,
    private val subscriptionPlanFeatures: SubscriptionPlanFeatures,
    private val resourceManager: ResourceManager,
    private val connectionManager: ConnectionManager,
) {
    private var binding: AppBarLayoutAdapter? = null
    private var connectionStatus: ConnectionStatus? = null
    /**
     * Read once when the inflater is built, so it stays null if the fragment has no
     * RootNavigationActivity at that moment.
     */
    private val rootNavigationActivity: RootNavigationActivity? =
        fragment.activity as? RootNavigationActivity

    fun inflate(binding: AppBarLayoutAdapter, viewObservable: ViewObservable) {
        this.binding = binding
        initBaseOrPremiumTitle(binding)
        updateSubtitlePowerMode(resourceManager.isLowPowerModeEnabled.get())

        rootNavigationActivity?.let {
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)

            ActivityUtils.setActionBarVisible(it, true)
            ActivityUtils.setBackVisible(it, false)
        }

        // The current value was already applied above. Changes that arrive while the fragment is
        // hidden are dropped, and update reads the value again to restore them.
        viewObservable.bindSubsequent(resourceManager.isLowPowerModeEnabled) { isEnabled ->
            if (fragment.isVisible) {
                updateSubtitlePowerMode(isEnabled)
            }
        }

        viewObservable.bind(connectionManager.connectionStatusDeprecated) { status ->
            updateConnectionStatus(status)
        }
    }

    fun unbind() {
        binding = null
    }

    fun update() {
        updateSubtitlePowerMode(resourceManager.isLowPowerModeEnabled.get())
    }

    private fun initBaseOrPremiumTitle(binding: AppBarLayoutAdapter) {
        binding.setTitleMode(
            when {
                // Plus is checked before Pro, so a plan with both flags gets Plus, and a plan with
                // neither gets Free.
                subscriptionPlanFeatures.homeViewTitleIncludesPlus -> AppBarLayoutAdapter.TitleMode.Plus
                subscriptionPlanFeatures.homeViewTitleIncludesPro -> AppBarLayoutAdapter.TitleMode.Pro
                else -> AppBarLayoutAdapter.TitleMode.Free
            }
        )
    }

    /**
     * The text is set on every call; only visibility depends on the flag.
     */
    private fun updateSubtitlePowerMode(isLowPowerModeEnabled: Boolean) {
        binding?.apply {
            toolbarSubTitle?.apply {
                setText(R.string.home_low_power_mode_enabled)
            }
            toolbarSubTitle?.apply {
                visibility = if (isLowPowerModeEnabled) View.VISIBLE else View.GONE
            }
        }
    }

    private fun updateConnectionStatus(status: ConnectionStatus) {
        val oldState = connectionStatus?.asUiState()
        val newState = status.asUiState()

        // With this flag on, the display follows the status from the previous call. For example,
        // the first status received always shows the title group, because no earlier status exists
        // yet.
        if (FeatureManager.killConnectionStatusFixAndroid.get()) {
            if (oldState != null) {
                binding?.apply {
                    toolbarProgress?.setVisibility(View.GONE)
                    toolbarTitleGroup?.setVisibility(View.GONE)
                    toolbarConnectionText?.setVisibility(View.VISIBLE)
                    toolbarConnectionText?.setText(oldState.stringResource)
                }
            } else {
                binding?.apply {
                    toolbarTitleGroup?.setVisibility(View.VISIBLE)
                    toolbarProgress?.setVisibility(View.GONE)
                    toolbarConnectionText?.setVisibility(View.GONE)
                }
            }
        } else {
            // For example, CONNECTING maps to the connecting text and hides the title group, while
            // CONNECTED maps to null and brings the title group back.
            if (newState != null) {
                binding?.apply {
                    toolbarProgress?.setVisibility(View.GONE)
                    toolbarTitleGroup?.setVisibility(View.GONE)
                    toolbarConnectionText?.setVisibility(View.VISIBLE)
                    toolbarConnectionText?.setText(newState.stringResource)
                }
            } else {
                binding?.apply {
                    toolbarTitleGroup?.setVisibility(View.VISIBLE)
                    toolbarProgress?.setVisibility(View.GONE)
                    toolbarConnectionText?.setVisibility(View.GONE)
                }
            }
        }

        // Stored only after the views are updated, so the next call's oldState is this status.
        connectionStatus = status
    }
}

private data class ConnectionStatusUiState(val stringResource: Int)

/**
 * A null result means no connection text is needed, and the toolbar shows its title group instead.
 */
private fun ConnectionStatus.asUiState(): ConnectionStatusUiState? {
    return when (this) {
        ConnectionStatus.UNAVAILABLE, ConnectionStatus.OFFLINE -> ConnectionStatusUiState(R.string.waiting_for_network)
        ConnectionStatus.SLOW_PROGRESS, ConnectionStatus.STUCK -> ConnectionStatusUiState(R.string.updating_indeterminate)
        ConnectionStatus.CONNECTING -> ConnectionStatusUiState(R.string.connecting)
        ConnectionStatus.CONNECTED, ConnectionStatus.RESET -> null
    }
}
