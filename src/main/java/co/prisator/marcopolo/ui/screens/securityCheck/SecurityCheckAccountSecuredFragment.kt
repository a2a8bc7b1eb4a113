/*
 * Final security check screen. It binds its layout, fills in the title, the info text and the done
 * button label, and hands completion to the shared security flow. Each time it resumes, it logs
 * the confirmation analytics event, switches its toolbar to a done action and hides the flow's
 * progress bar.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import android.os.Bundle
import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SecurityCheckAccountSecuredFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent

class SecurityCheckAccountSecuredFragment : SecurityCheckBaseFragment(
    R.layout.security_check_account_secured_fragment
) {

    private var _binding: SecurityCheckAccountSecuredFragmentBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Created in onViewCreated, so getActionBarCustomView and onResume must not run before it, or
     * the lateinit access throws.
     */
    private lateinit var _toolbar: SecurityCheckToolbar
    private val analyticTracker by lazy {
        this.requireAppComponent().analyticTracker
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = SecurityCheckAccountSecuredFragmentBinding.bind(view)
        _toolbar = SecurityCheckToolbar(requireContext())
        binding.securityCheckAccountSecuredTitle.text = getString(
            R.string.security_check_account_secured_title
        )
        binding.securityCheckAccountSecuredMoreInfo.text = getString(
            R.string.security_check_account_secured_more_info
        )
        binding.securityCheckAccountSecuredDoneButton.text = getString(
            R.string.security_check_account_secured_button_text
        )
        binding.securityCheckAccountSecuredDoneButton.setOnClickListener { completeFlow() }
    }

    override fun onResume() {
        super.onResume()
        analyticTracker.track(AnalyticSchema.SecCheck.Confirm)
        _toolbar.showDone()
        // The toolbar gets the first chance to handle the press. The flow is completed only when
        // the toolbar reports false, and the listener always reports the event as consumed.
        _toolbar.onSkipListener = {
            if (!_toolbar.handleBackPressed()) {
                handleDonePressed()
            }
            true
        }
        requireSecurityFlow().hideProgressBar()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun getActionBarCustomView(): SecurityCheckToolbar {
        return _toolbar
    }

    private fun completeFlow() {
        requireSecurityFlow().completeFlow()
    }
    private fun handleDonePressed() {
        completeFlow()
    }
}
