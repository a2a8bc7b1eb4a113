/*
 * Shows a help article in a WebView with JavaScript turned on, and passes toolbar back taps to the
 * host activity's back dispatcher. The binding is made in onViewCreated and cleared in
 * onDestroyView, so it can only be read between those two calls.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.faq

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsFaqFragmentBinding

class SecondsFAQFragment : Fragment(R.layout.seconds_faq_fragment) {
    private var _binding: SecondsFaqFragmentBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null then.
     */
    val binding get() = _binding!!

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        _binding = SecondsFaqFragmentBinding.bind(view)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.loadUrl("https://support.example/article/122-seconds")

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not keep the destroyed view alive while it
        // sits on the back stack.
        _binding = null
    }
}
