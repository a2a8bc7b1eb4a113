/*
 * Callback for a settings row's switch toggles and end-action clicks.
 */
package co.prisator.marcopolo.ui.diffable.view.settingCell

interface SettingViewDelegate {
    fun onSettingSwitchChanged(item: SettingCellView, isChecked: Boolean)
    fun onSettingActionClick()
}
