package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class AccountRecouplingFragment : Fragment, AccountRecouplingDisplayable {

  private var _accountRecouplingFlow: AccountRecouplingFlow? = null

  constructor() : super()

  /**
   * Construct the fragment with content view specified by [contentLayoutId].
   */
  constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

  /**
   * The [AccountRecouplingFlow] taken from the hosting [AccountRecouplingFlowProvider].
   *
   * @throws NullPointerException if the fragment is not attached.
   */
  fun requireAccountRecouplingFlow(): AccountRecouplingFlow {
    // Null before onAttach and after onDetach, so calls outside that window throw.
    return _accountRecouplingFlow!!
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    try {
      // A host without the provider fails at attach with a message naming the context.
      _accountRecouplingFlow = (context as AccountRecouplingFlowProvider).accountRecouplingFlow
    } catch (e: ClassCastException) {
      throw ClassCastException("$context must implement AccountRecouplingFlowProvider!")
    }
  }

  override fun onDetach() {
    // Cleared so the fragment holds no reference to the host's flow once detached.
    _accountRecouplingFlow = null
    super.onDetach()
  }
}
