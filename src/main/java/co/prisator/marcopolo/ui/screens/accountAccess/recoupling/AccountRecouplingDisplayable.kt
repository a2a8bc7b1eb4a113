/*
 * Optional screen hooks: by default there is no custom action bar view, and focus changes are
 * ignored.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

import android.view.View

interface AccountRecouplingDisplayable {
  fun getActionBarCustomView(): View? {
    return null
  }

  fun onWindowFocusChanged(hasFocus: Boolean) = Unit
}
