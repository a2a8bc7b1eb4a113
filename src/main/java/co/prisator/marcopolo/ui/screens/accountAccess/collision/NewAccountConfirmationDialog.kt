/*
 * Shows a frameless confirmation dialog that the user cannot cancel. Its texts come from a
 * NewAccountDialogConfig passed in the fragment arguments, and it reports the user's choice to an
 * optional listener. newInstance stores the config in the arguments bundle and sets the listener.
 * Each button notifies the listener and then dismisses the dialog.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.collision

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import co.prisator.fux.FirstUserExperienceDisplayable
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.NewAccountConfirmationDialogFragmentBinding
import co.prisator.marcopolo.utils.emphasize
import co.prisator.marcopolo.utils.setWidthByPercent

/**
 *  Confirms with user their intent to create new account with phone number
 */
class NewAccountConfirmationDialog : DialogFragment(), FirstUserExperienceDisplayable {

  override val uiMode = UiMode.FIRST_UX
  var listener: NewAccountConfirmationListener? = null
  private lateinit var _binding: NewAccountConfirmationDialogFragmentBinding

  companion object {
    private const val ARG_CONFIG = "CONFIG"
    const val TAG = "NewAccountConfirmationDialog"

    fun newInstance(
      config: NewAccountDialogConfig,
      _listener: NewAccountConfirmationListener? = null
    ): NewAccountConfirmationDialog {
      return NewAccountConfirmationDialog().apply {
        arguments = bundleOf(ARG_CONFIG to config)
        // The listener is a plain field, not part of the arguments, so a fragment that the system
        // recreates has no listener until one is set again.
        listener = _listener
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, theme)
    setWidthByPercent(90)
    // Back presses and outside taps do not close it, so only the two buttons dismiss it.
    isCancelable = false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = NewAccountConfirmationDialogFragmentBinding.inflate(inflater)
    return _binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    _binding.apply {
      // Without a config the texts stay as the layout defines them, but both buttons still work.
      arguments?.getParcelable<NewAccountDialogConfig>(ARG_CONFIG)
        ?.let { config ->
          title.setText(config.titleText)
          // The phone number fills the subtitle's format string and is then shown in bold slate
          // text.
          subtitle.setText(getString(config.subtitleText, config.phoneNumber))
          subtitle.emphasize(
            R.font.gotham_rounded_bold,
            R.color.slate,
            config.phoneNumber
          )
          newAccountConfirmationOkButton.setText(config.okButtonText)
          newAccountConfirmationCancelButton.setText(config.cancelButtonText)
        }

      newAccountConfirmationOkButton.setOnClickListener {
        listener?.onDialogPositiveClick()
        dismiss()
      }
      newAccountConfirmationCancelButton.setOnClickListener {
        listener?.onDialogNegativeClick()
        dismiss()
      }
    }
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.apply {
      attributes = attributes.apply {
        // Set in onStart, once the dialog window exists, to dim the screen behind at 80 percent.
        flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        dimAmount = 0.8f
      }
    }
  }
}
