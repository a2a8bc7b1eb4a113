/*
 * Receives taps on a header's action text, with the tapped item passed in.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites.v2

internal interface SectionHeaderDelegate {
    fun sectionHeaderActionButtonTapped(view: SectionHeader)
}
