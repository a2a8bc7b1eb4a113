package co.prisator.fux

import android.view.View
import co.prisator.hbmx.mp.UiMode

/**
 * Implemented by first-user-experience screens. Every member except uiMode has a default, so an
 * implementer only has to supply its UiMode.
 */
interface FirstUserExperienceDisplayable {

    /** The set of [SystemUiFlags] that should be applied whenever the activity is visible */
    val systemUiVisibility: Int
        get() = 0

    /** Controls show/hide state of the keyboard */
    val needsKeyboard: Boolean
        get() = false

    /** The view that should be shown in the ActionBar */
    val actionBarCustomView: View?
        get() = null

    /** The current UiMode of this displayable */
    val uiMode: UiMode

    /** if the activity doesn't care about the focus change notification or has important functionality that constantly runs during its presence, it can implement an empty body */
    fun onWindowFocusChanged(hasFocus: Boolean) {}
}
