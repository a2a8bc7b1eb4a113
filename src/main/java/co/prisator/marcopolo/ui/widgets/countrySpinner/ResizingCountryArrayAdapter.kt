package co.prisator.marcopolo.ui.widgets.countrySpinner

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * A [CountryArrayAdapter] whose closed spinner is only as wide as the selected country's text,
 * rather than as wide as the widest country. With showFlag the closed spinner shows the
 * country's flag before the prefix ("🇫🇷 +33") instead of its code.
 */
class ResizingCountryArrayAdapter(
    context: Context,
    private val showFlag: Boolean
) : CountryArrayAdapter(context) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(0, 0)).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return view
    }

    override fun closedText(country: Country): String =
        if (showFlag) "${country.getFlagEmoji()} ${country.prefix}" else super.closedText(country)
}
