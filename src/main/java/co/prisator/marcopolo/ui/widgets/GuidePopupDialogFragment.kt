/*
 * Shows a frameless, non-cancelable guide dialog built from a GuidePopupConfig. newInstance stores
 * the config in the arguments and sets the listener, onViewCreated binds the config to the views
 * and wires the buttons, and onStart dims the window behind. Each button click notifies the
 * listener, if any, then dismisses.
 */
package co.prisator.marcopolo.ui.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import co.prisator.marcopolo.databinding.GuidePopupViewBinding
import co.prisator.marcopolo.utils.setWidthByPercent

class GuidePopupDialogFragment : DialogFragment() {

    var guidePopupButtonListener: GuidePopupButtonListener? = null

    /**
     * Assigned in onCreateView, so it must not be read earlier.
     */
    private lateinit var _binding: GuidePopupViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, theme)
        setWidthByPercent(90)
        // Back presses and outside taps do not close it; only the buttons do.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = GuidePopupViewBinding.inflate(inflater)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding.apply {
            // Without a config the views keep their layout defaults, but the main button is still
            // wired below.
            arguments?.getParcelable<GuidePopupConfig>(ARG_CONFIG)?.let {
                icon.apply {
                    // An icon id of 0 hides the icon.
                    visibility = if (it.iconDrawable != 0) View.VISIBLE else View.GONE
                    setImageResource(it.iconDrawable)
                }
                title.setText(it.titleText)
                subtitle.setText(it.subtitleText)
                button.setText(it.buttonText)
                // The skip button is only shown and wired for a non-zero id; otherwise it keeps
                // its layout visibility.
                if (it.skipButtonText != 0) {
                    skipButton.apply {
                        visibility = View.VISIBLE
                        setText(it.skipButtonText)
                        setOnClickListener {
                            guidePopupButtonListener?.onSkipClick()
                            dismiss()
                        }
                    }
                }
            }
            button.setOnClickListener {
                guidePopupButtonListener?.onButtonClick()
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val params = attributes
            // OR keeps the window's existing flags while adding dimming.
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            params.dimAmount = 0.8f
            // Reassigning attributes makes the window apply the changed params.
            attributes = params
        }
    }

    companion object {
        const val TAG = "GuidePopupDialogFragment"
        private const val ARG_CONFIG = "CONFIG"

        fun newInstance(config: GuidePopupConfig,
                        listener: GuidePopupButtonListener? = null) =
            GuidePopupDialogFragment().apply {
                // The config travels in the arguments and is restored with the fragment; the
                // listener lives only in the field.
                arguments = bundleOf(ARG_CONFIG to config)
                guidePopupButtonListener = listener
            }
    }
}
