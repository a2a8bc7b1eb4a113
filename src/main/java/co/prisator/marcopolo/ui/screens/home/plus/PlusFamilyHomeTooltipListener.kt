/*
 * Single-method callback interface whose implementers handle plusFamilyHomeTooltipClicked.
 */
package co.prisator.marcopolo.ui.screens.home.plus

interface PlusFamilyHomeTooltipListener {
    fun plusFamilyHomeTooltipClicked()
}
