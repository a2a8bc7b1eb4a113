/*
 * Pairs a language's display name with its code.
 */
package co.prisator.marcopolo.ui.widgets.countrySpinner

data class Language(val name: String, val code: String)
