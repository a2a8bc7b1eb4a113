/*
 * A debug screen for choosing an override SIM country from a spinner, kept under a single
 * preference key. onCreate throws outside DEV, builds the country adapter, and preselects the
 * stored code or else the environment's default country. It then wires save and reset, and both
 * flush preferences and kill the app.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.os.Bundle
import android.view.MenuItem
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.SimCountryOverrideActivityBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.widgets.countrySpinner.Country
import co.prisator.marcopolo.ui.widgets.countrySpinner.CountryArrayAdapter
import co.prisator.marcopolo.utils.setContentView

@StabilityInferred(parameters = 0)
class SimCountryOverrideActivity : BaseActionBarActivity() {
    /**
     * This is assigned in onCreate before the buttons get their listeners, so save always sees an
     * initialized adapter.
     */
    private lateinit var countryAdapter: CountryArrayAdapter
    private lateinit var viewBinding: SimCountryOverrideActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getAppComponent().environment.buildFlavor != BuildFlavor.DEV) {
            throw RuntimeException("Never, ever allow SIM country override in prod.")
        }

        supportActionBar?.title = "Sim Country Override"
        ActivityUtils.setBackVisible(this, true)

        viewBinding = SimCountryOverrideActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding)

        // Create and set our CountryArrayAdapter on the country spinner.
        countryAdapter = CountryArrayAdapter(this).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        viewBinding.signupSimCountryOverrideCountrySpinner.adapter = countryAdapter

        // Find the selected country code or else use the default.
        val selectedCountryCode = getAppComponent().preferences.getString("OVERRIDE_SIM_COUNTRY") ?: getAppComponent().environment.defaultCountryCode

        // Set the selected country.
        val itemIndex = countryAdapter.getCountryCodeIndex(selectedCountryCode)
        // Unlike the locale screen, the fallback here is the environment's defaultCountryCode, not
        // the device locale.
        viewBinding.signupSimCountryOverrideCountrySpinner.setSelection(itemIndex)

        viewBinding.signupSimCountryOverrideSave.setOnClickListener {
            save()
        }
        viewBinding.signupSimCountryOverrideReset.setOnClickListener {
            reset()
        }
    }

    /**
     * The Up arrow goes through the back dispatcher, so it behaves like the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Saving without touching the spinner still writes the preselected country as an explicit
     * override. If nothing was stored and the default is "MX", "MX" is stored, and later changes
     * to the default no longer apply.
     */
    private fun save() {
        // Save the selected country.
        val item = countryAdapter.getItem(viewBinding.signupSimCountryOverrideCountrySpinner.selectedItemPosition) as Country
        getAppComponent().preferences.setString("OVERRIDE_SIM_COUNTRY", item.code)

        // Flush preferences.
        getAppComponent().preferences.flush()

        // Kill the app.
        PlatformUtils.killAppImmediately()
    }

    /**
     * Removing the key makes the next visit, and the saved state, fall back to the environment
     * default again.
     */
    private fun reset() {
        getAppComponent().preferences.remove("OVERRIDE_SIM_COUNTRY")
        getAppComponent().preferences.flush()
        PlatformUtils.killAppImmediately()
    }

    override val uiMode: UiMode
        get() = UiMode.TEST
}
