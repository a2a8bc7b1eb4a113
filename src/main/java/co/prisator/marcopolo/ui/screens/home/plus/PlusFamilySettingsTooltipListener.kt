/*
 * Single-method callback interface that PlusFamilySettingsTooltip calls when it is tapped.
 */
package co.prisator.marcopolo.ui.screens.home.plus

interface PlusFamilySettingsTooltipListener {
    fun plusFamilySettingsTooltipClicked()
}
