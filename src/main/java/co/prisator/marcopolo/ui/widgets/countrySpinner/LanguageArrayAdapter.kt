package co.prisator.marcopolo.ui.widgets.countrySpinner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import java.util.Locale

/**
 * Spinner adapter over the ISO 639 languages, sorted by their name in the device language. Each
 * row shows the name with the code in brackets ("French (fr)").
 */
class LanguageArrayAdapter(context: Context) : ArrayAdapter<Language>(context, android.R.layout.simple_spinner_item) {

    init {
        addAll(
            Locale.getISOLanguages()
                .map { code -> Language(Locale(code).displayLanguage, code) }
                .sortedBy { it.name }
        )
    }

    /**
     * Exact, case-sensitive match on the language code. Returns 0 when nothing matches, the same
     * as a match on the first entry.
     */
    fun getLanguageCodeIndex(languageCode: String?): Int {
        for (i in 0 until count) {
            if (getItem(i)?.code == languageCode) {
                return i
            }
        }
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    private fun label(view: View, position: Int): View {
        val language = getItem(position)
        if (view is TextView && language != null) {
            view.text = "${language.name} (${language.code})"
        }
        return view
    }
}
