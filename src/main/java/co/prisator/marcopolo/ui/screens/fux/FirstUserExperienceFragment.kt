/*
 * Base class for FUX screens that need the hosting activity's flow. onAttach takes the flow from a
 * FirstUserExperienceFlowProvider context and onDetach drops it. Subclasses must name their
 * UiMode.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import co.prisator.fux.FirstUserExperienceDisplayable
import co.prisator.hbmx.mp.UiMode

abstract class FirstUserExperienceFragment :
  Fragment, FirstUserExperienceDisplayable {

  constructor() : super()

  constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

  private var _fuxFlow: FirstUserExperienceFlow? = null

  /**
   * Valid only between onAttach and onDetach. Any call outside that window throws a
   * NullPointerException.
   */
  fun requireFuxFlow(): FirstUserExperienceFlow = _fuxFlow!!

  override fun onAttach(context: Context) {
    super.onAttach(context)
    _fuxFlow = try {
      (context as FirstUserExperienceFlowProvider).fuxFlow
    } catch (e: ClassCastException) {
      throw ClassCastException("$context must implement FirstUserExperienceFlowProvider!")
    }
  }

  override fun onDetach() {
    _fuxFlow = null
    super.onDetach()
  }

  abstract override val uiMode: UiMode
}
