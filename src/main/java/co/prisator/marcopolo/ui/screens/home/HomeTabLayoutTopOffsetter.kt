/*
 * Declares one callback that receives an integer vertical offset for the tab layout top.
 */
package co.prisator.marcopolo.ui.screens.home

interface HomeTabLayoutTopOffsetter {
    fun setTabLayoutTopOffset(yOffset: Int)
}
