/*
 * Callback that a screen implements to handle taps on a header's action label.
 */
package co.prisator.marcopolo.ui.diffable.view.actionSectionHeader

interface ActionSectionHeaderDelegate {
    fun onHeaderActionClick()
}
