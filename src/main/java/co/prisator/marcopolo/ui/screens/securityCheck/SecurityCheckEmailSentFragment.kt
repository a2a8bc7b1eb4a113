/*
 * Confirmation screen shown after the email update request. It fills its title, info text and
 * button label from string resources, and the button reports the account as secured to the
 * security flow. On each resume it shows the back arrow, sends skip through the same back handling
 * and sets the flow's progress to step two.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import android.os.Bundle
import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecurityCheckEmailSentFragmentBinding

class SecurityCheckEmailSentFragment: SecurityCheckBaseFragment(R.layout.security_check_email_sent_fragment) {
    private lateinit var _toolbar: SecurityCheckToolbar

    private var _binding: SecurityCheckEmailSentFragmentBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = SecurityCheckEmailSentFragmentBinding.bind(view)
        _toolbar = SecurityCheckToolbar(requireContext())

        // apply runs only while the binding is non-null, and each view inside it is accessed
        // null-safely.
        _binding?.apply {
            securityCheckEmailSentTitle?.text = getString(R.string.security_check_email_sent_title)
            securityCheckEmailSentMoreInfo?.text = getString(R.string.security_check_email_sent_more_info)
            securityCheckEmailSentNextButton?.text = getString(R.string.security_check_email_sent_button_text)
            securityCheckEmailSentNextButton?.setOnClickListener { accountSecured() }
        }
    }

    override fun onResume() {
        super.onResume()
        _toolbar.showBack()
        _toolbar.onSkipListener = {
            if (!_toolbar.handleBackPressed()) handleBackPressed()
            true
        }
        // This runs on every resume, so the progress indicator shows step TWO again whenever the
        // user returns to this screen.
        requireSecurityFlow().updateProgress(SecurityCheckBaseActivity.ProgressStep.TWO)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun getActionBarCustomView(): SecurityCheckToolbar = _toolbar

    /**
     * The toolbar gets the first chance; only when it returns false does the flow go back.
     */
    fun onBackPressed() {
        if (!_toolbar.handleBackPressed()) handleBackPressed()
    }
    private fun handleBackPressed() {
        requireSecurityFlow().onBackPressed()
    }

    /**
     * Hands completion to the flow, which decides what to show next.
     */
    private fun accountSecured() {
        requireSecurityFlow().accountSecured()
    }
}
