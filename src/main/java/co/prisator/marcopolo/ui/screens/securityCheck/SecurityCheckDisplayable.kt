package co.prisator.marcopolo.ui.screens.securityCheck

import android.view.View

/**
 * Fragments shown by SecurityCheckBaseActivity. The default null hides the action bar, and focus
 * changes reach only the current fragment.
 */
interface SecurityCheckDisplayable {
    /**
     * Override to provide a custom action bar view. Will be null in most cases, in which
     * case the action bar is hidden.
     */
    fun getActionBarCustomView(): View? = null

    /**
     * Fires upon [SecurityCheckBaseActivity]'s onWindowFocusChanged callback.
     *
     * @param hasFocus whether this window has focus.
     */
    fun onWindowFocusChanged(hasFocus: Boolean) {}
}
