/*
 * Callback with one notification that a switch was toggled, carrying no data.
 */
package co.prisator.marcopolo.ui.growth

interface SwitchToggledListener {
    fun onSwitchToggled()
}
