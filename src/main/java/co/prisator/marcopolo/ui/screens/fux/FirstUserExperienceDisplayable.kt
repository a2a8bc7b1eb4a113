/*
 * Describes how a flow screen wants the host activity set up; every member except uiMode has an
 * empty or do-nothing default.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.view.View
import co.prisator.hbmx.mp.UiMode

internal interface FirstUserExperienceDisplayable {

    fun onWindowFocusChanged(hasFocus: Boolean) {}

    val uiMode: UiMode

    val actionBarCustomView: View? get() = null

    val needsKeyboard: Boolean get() = false

    val systemUiVisibility: Int get() = 0
}
