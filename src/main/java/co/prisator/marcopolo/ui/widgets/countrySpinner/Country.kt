package co.prisator.marcopolo.ui.widgets.countrySpinner

/**
 * The code needs two uppercase ASCII letters: 'U' (0x55) gives 0x1F1E6 + 0x14 = 0x1F1FA.
 */
data class Country(val name: String, val code: String, val prefix: String) {
    // Maps the two-letter country code to its pair of regional indicator symbols
    fun getFlagEmoji() = String(Character.toChars(0x1F1E6 - 0x41 + code.get(0).code)) +
            String(Character.toChars(0x1F1E6 - 0x41 + code.get(1).code))
}
