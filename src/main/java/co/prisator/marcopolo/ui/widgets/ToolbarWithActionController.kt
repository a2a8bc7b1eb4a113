/*
 * Supplies the toolbar's view model and receives its back and action clicks.
 */
package co.prisator.marcopolo.ui.widgets

interface ToolbarWithActionController {
    val viewModel: ToolbarWithActionViewModel
    fun onBackPressed()
    fun onActionPressed()
}
