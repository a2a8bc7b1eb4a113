/*
 * A debug screen that lets a developer choose an override country, language and line number, keeps
 * them in app preferences, and then ends the process. onCreate throws outside the DEV flavor. It
 * fills two spinners from country and language adapters and restores each selection from stored
 * preferences, falling back to the device locale. After the first restored selection, each country
 * change moves the language spinner and the line number field to that country's defaults from the
 * companion maps. save writes all three values and reset removes them, and both flush preferences
 * before killing the app.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.LocaleOverrideActivityBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.widgets.countrySpinner.Country
import co.prisator.marcopolo.ui.widgets.countrySpinner.CountryArrayAdapter
import co.prisator.marcopolo.ui.widgets.countrySpinner.Language
import co.prisator.marcopolo.ui.widgets.countrySpinner.LanguageArrayAdapter
import co.prisator.marcopolo.utils.setContentView
import java.util.Locale

@StabilityInferred(parameters = 0)
class LocaleOverrideActivity : BaseActionBarActivity() {
    /**
     * Both adapters are assigned in onCreate. The country listener and save dereference them with
     * !!, so neither may run before onCreate has set them.
     */
    private var countryAdapter: CountryArrayAdapter? = null
    private var languageAdapter: LanguageArrayAdapter? = null
    private lateinit var viewBinding: LocaleOverrideActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any flavor other than DEV throws here, so the screen crashes instead of opening.
        if (getAppComponent().environment.buildFlavor != BuildFlavor.DEV) {
            throw RuntimeException("Never, ever allow server override in prod.")
        }

        supportActionBar?.title = "Locale Override"
        ActivityUtils.setBackVisible(this, true)

        viewBinding = LocaleOverrideActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding)
        viewBinding.localeOverrideSave.setOnClickListener { save() }
        viewBinding.localeOverrideReset.setOnClickListener { reset() }
        viewBinding.localeOverrideCountrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // This flag lives in the listener object, so a recreated activity starts again with
            // false and skips its own first callback too.
            private var initialSelectionSeen = false

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The first call reports the saved selection restored below, not a user choice.
                if (!initialSelectionSeen) {
                    initialSelectionSeen = true
                    return
                }
                val selectedCountryItem = parent.getItemAtPosition(position) as Country
                val selectedCountryCode = selectedCountryItem.component2()

                // The code is lowercased before the lookup, so "MX" finds "es". A country missing
                // from the map, such as "fr", gives null, and the index for null is whatever
                // getLanguageCodeIndex returns.
                val languageCode = DEFAULT_LANGUAGES[selectedCountryCode.lowercase(Locale.getDefault())]
                val index = languageAdapter!!.getLanguageCodeIndex(languageCode)
                viewBinding.localeOverrideLanguageSpinner.setSelection(index)

                // "mx" fills "+525500000000". For "us", or any other code with no entry, the
                // lookup gives null and setText(null) leaves the field empty.
                val lineNumber = DEFAULT_LINE_NUMBERS[selectedCountryCode.lowercase(Locale.getDefault())]
                viewBinding.localeOverrideLineNumber.setText(lineNumber)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Create and set our CountryArrayAdapter on the country spinner.
        countryAdapter = CountryArrayAdapter(this)
        countryAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        viewBinding.localeOverrideCountrySpinner.adapter = countryAdapter

        // Find the selected country code or else use the default.
        val selectedCountryCode = getAppComponent().preferences.getString("OVERRIDE_LOCALE_COUNTRY") ?: Locale.getDefault().country

        // Set the selected country.
        val itemIndex = countryAdapter!!.getCountryCodeIndex(selectedCountryCode)
        // This setSelection produces the first onItemSelected, which the listener skips. That
        // keeps the stored language and line number below from being replaced by country defaults.
        viewBinding.localeOverrideCountrySpinner.setSelection(itemIndex)

        // Create and set our LanguageArrayAdapter on the language spinner.
        languageAdapter = LanguageArrayAdapter(this)
        languageAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        viewBinding.localeOverrideLanguageSpinner.adapter = languageAdapter

        // Find the selected language code or else use the default.
        val selectedLanguageCode = getAppComponent().preferences.getString("OVERRIDE_LOCALE_LANGUAGE") ?: Locale.getDefault().language

        // Set the selected language.
        val languageItemIndex = languageAdapter!!.getLanguageCodeIndex(selectedLanguageCode)
        viewBinding.localeOverrideLanguageSpinner.setSelection(languageItemIndex)

        // Prefill our line number field.
        viewBinding.localeOverrideLineNumber.setText(getAppComponent().preferences.getString("OVERRIDE_LINE_NUMBER"))
    }

    /**
     * The toolbar Up button goes through the back dispatcher, the same as the system back button.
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
     * The line number is saved as typed, even when it is empty. Preferences are flushed before the
     * immediate kill so the three writes are persisted first.
     */
    private fun save() {
        // Save the line number.
        val lineNumber = viewBinding.localeOverrideLineNumber.text.toString()
        getAppComponent().preferences.setString("OVERRIDE_LINE_NUMBER", lineNumber)

        // Save the selected country.
        val item = countryAdapter!!.getItem(viewBinding.localeOverrideCountrySpinner.selectedItemPosition) as Country
        getAppComponent().preferences.setString("OVERRIDE_LOCALE_COUNTRY", item.code)

        // Save the selected language.
        val languageItem = languageAdapter!!.getItem(viewBinding.localeOverrideLanguageSpinner.selectedItemPosition) as Language
        getAppComponent().preferences.setString("OVERRIDE_LOCALE_LANGUAGE", languageItem.code)

        // Flush preferences.
        getAppComponent().preferences.flush()

        // Kill the app.
        PlatformUtils.killAppImmediately()
    }

    /**
     * With all three keys removed, the next visit falls back to the device locale and an empty
     * line number.
     */
    private fun reset() {
        getAppComponent().preferences.remove("OVERRIDE_LINE_NUMBER")
        getAppComponent().preferences.remove("OVERRIDE_LOCALE_COUNTRY")
        getAppComponent().preferences.remove("OVERRIDE_LOCALE_LANGUAGE")
        getAppComponent().preferences.flush()
        PlatformUtils.killAppImmediately()
    }

    override val uiMode: UiMode
        get() = UiMode.TEST

    companion object {
        /**
         * Keys are lowercase country codes. Only "mx" has a line number here, so a US selection
         * clears the field.
         */
        private val DEFAULT_LINE_NUMBERS: MutableMap<String, String> = HashMap()

        /**
         * Both maps are filled once in the init block below and are read only by the country
         * listener.
         */
        private val DEFAULT_LANGUAGES: MutableMap<String, String> = HashMap()

        init {
            DEFAULT_LANGUAGES["mx"] = "es" // Spanish
            DEFAULT_LINE_NUMBERS["mx"] = "+525500000000"
            DEFAULT_LANGUAGES["us"] = "en" // English
        }
    }
}
