/*
 * Shows a frameless, non-cancelable confirmation dialog and reports its button taps to a listener.
 * newInstance puts a default AccountRecouplingDialogConfig into the arguments. onCreateView sets
 * the binding, and onViewCreated then fills the texts from that config and wires both buttons.
 * onStart dims the screen behind the dialog once its window exists.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import co.prisator.marcopolo.databinding.AccountRecouplingDialogFragmentBinding
import co.prisator.marcopolo.utils.setWidthByPercent

/**
 * Dialog to display a warning message
 */
class AccountRecouplingDialog : DialogFragment() {

  /**
   * Called before dismiss on either tap; when null, a tap only closes the dialog. It is not saved
   * in the arguments.
   */
  var listener: AccountRecouplingDialogListener? = null
  /**
   * Assigned in onCreateView, so onViewCreated must run after it.
   */
  private lateinit var _binding: AccountRecouplingDialogFragmentBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Remove dialog default style
    setStyle(STYLE_NO_FRAME, theme)
    setWidthByPercent(90)
    // Back presses and outside touches are ignored, so only the two buttons close the dialog.
    this.isCancelable = false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = AccountRecouplingDialogFragmentBinding.inflate(inflater)
    return _binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = _binding
    // If the arguments or config are missing, the texts from the layout stay as they are.
    val config: AccountRecouplingDialogConfig? =
      arguments?.getParcelable(ARG_CONFIG)
    config?.let {
      binding.title.setText(it.titleText)
      binding.subtitle.text = getString(it.subtitleText)
      binding.accountRecouplingNumberConfirmationOk.setText(it.okButtonText)
      binding.accountRecouplingNumberConfirmationCancel.setText(it.cancelButtonText)
    }
    // The listener runs first, so it sees the dialog still showing.
    binding.accountRecouplingNumberConfirmationOk.setOnClickListener {
      listener?.onDialogPositiveClick()
      dismiss()
    }
    binding.accountRecouplingNumberConfirmationCancel.setOnClickListener {
      listener?.onDialogNegativeClick()
      dismiss()
    }
  }

  override fun onStart() {
    super.onStart()
    val window = dialog?.window
    // Dim the content behind the dialog
    window?.let {
      val params = it.attributes.apply {
        // The OR keeps the window's existing flags.
        flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // 0.8f darkens the content behind by 80 percent; 0 would leave it unchanged.
        dimAmount = 0.8f
      }
      // Reassigning the attributes is what applies the change to the window.
      it.attributes = params
    }
  }

  companion object {

    private const val ARG_CONFIG = "CONFIG"

    /**
     * Fragment tag for this dialog
     */
    const val TAG = "AccountRecouplingDialogDialog"

    fun newInstance(_listener: AccountRecouplingDialogListener? = null): AccountRecouplingDialog {
      return AccountRecouplingDialog().apply {
        // This always passes the default config, so every instance shows the same texts.
        arguments = bundleOf(ARG_CONFIG to AccountRecouplingDialogConfig())
        listener = _listener
      }
    }
  }
}
