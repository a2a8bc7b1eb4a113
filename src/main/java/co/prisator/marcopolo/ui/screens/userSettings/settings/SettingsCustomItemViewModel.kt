/*
 * Holds a settings row's type, its section-edge flags, a paywall flag and its tap callback. All
 * the flags default to false.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

data class SettingsCustomItemViewModel(
    override val type: SettingsItemType,
    override val isFirstInSection: Boolean = false,
    override val isLastInSection: Boolean = false,
    val showPaywall: Boolean = false,
    override val tapHandler: () -> Unit
) : SettingsItemViewModel
