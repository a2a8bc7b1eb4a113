/*
 * Shows a toolbar above a WebView that loads a URL with JavaScript enabled. Both the title
 * resource and the URL come from a Bundle made by buildArguments, and the toolbar's navigation
 * icon triggers the activity's back press.
 */
package co.prisator.marcopolo.ui.widgets

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.WebViewFragmentBinding

class WebViewFragment : Fragment(R.layout.web_view_fragment) {
    private var _binding: WebViewFragmentBinding? = null
    /**
     * This is valid only between onViewCreated and onDestroyView; reading it outside that window
     * throws.
     */
    val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = WebViewFragmentBinding.bind(view)

        // getInt returns 0 for an absent key, so this throws only when no arguments Bundle was set
        // at all.
        val title = arguments?.getInt(PARAM_TOOLBAR_TITLE) ?: throw RuntimeException("Must provide a PARAM_TOOLBAR_TITLE argument!")
        val url = arguments?.getString(PARAM_URL) ?: throw RuntimeException("Must provide a PARAM_URL argument!")

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(url)

        binding.toolbar.setTitle(title)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after its view is destroyed.
        _binding = null
    }

    companion object {
        private const val PARAM_TOOLBAR_TITLE = "PARAM_TOOLBAR_TITLE"
        private const val PARAM_URL = "PARAM_URL"

        fun buildArguments(titleResId: Int, url: String) = Bundle().apply {
            putInt(PARAM_TOOLBAR_TITLE, titleResId)
            putString(PARAM_URL, url)
        }
    }
}
