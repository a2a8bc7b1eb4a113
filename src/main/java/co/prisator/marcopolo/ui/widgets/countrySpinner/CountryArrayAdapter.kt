package co.prisator.marcopolo.ui.widgets.countrySpinner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.PhoneUtils
import org.slf4j.LoggerFactory
import java.io.IOException

/**
 * Spinner adapter over the countries of the raw countries file, one country per line in file
 * order, each line the country name, a space and the region code. The prefix is "+" followed by
 * the dialling code the phone number util gives for the region, or "+0" for a region it does not
 * know. The closed spinner shows code and prefix ("FR +33"), the drop-down the name with the
 * prefix in brackets ("France (+33)").
 */
open class CountryArrayAdapter(context: Context) : ArrayAdapter<Country>(context, android.R.layout.simple_spinner_item) {

    init {
        try {
            context.resources.openRawResource(R.raw.countries).bufferedReader().useLines { lines ->
                lines.filter { it.isNotBlank() }.forEach { line ->
                    val last = line.lastIndexOf(' ')
                    val name = line.substring(0, last)
                    val code = line.substring(last + 1)
                    val dialCode = PhoneUtils.phoneNumberUtil.getCountryCodeForRegion(code)
                    add(Country(name, code, "+$dialCode"))
                }
            }
        } catch (e: IOException) {
            log.warn("Failed to load countries file", e)
        }
    }

    /**
     * Exact, case-sensitive match on the region code. Returns 0 when nothing matches, the same as
     * a match on the first entry.
     */
    fun getCountryCodeIndex(countryCode: String?): Int {
        for (i in 0 until count) {
            if (getItem(i)?.code == countryCode) {
                return i
            }
        }
        return 0
    }

    /**
     * Selects the country with the given region code in spinner, or the first one when there is
     * none.
     */
    fun selectCountry(spinner: Spinner, countryCode: String?) {
        spinner.setSelection(getCountryCodeIndex(countryCode))
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val country = getItem(position)
        if (country != null) {
            view.text = closedText(country)
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        val country = getItem(position)
        if (country != null) {
            view.text = "${country.name} (${country.prefix})"
        }
        return view
    }

    /**
     * The text of the closed spinner for country.
     */
    protected open fun closedText(country: Country): String = "${country.code} ${country.prefix}"

    private companion object {
        val log = LoggerFactory.getLogger(CountryArrayAdapter::class.java)
    }
}
