/*
 * Shows the current user's email address as the second security-check step. One button marks the
 * account secured and the other sends the user back to email verification. As on the phone number
 * screen, onViewCreated fills and emphasizes the title and wires the buttons. onResume installs
 * the back-only toolbar and its listener and reports step TWO. Back presses go to the toolbar
 * before the flow.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import android.os.Bundle
import android.view.View
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecurityCheckVerifiedEmailFragmentBinding
import co.prisator.marcopolo.utils.emphasize
import co.prisator.marcopolo.utils.getCurrentUser

class SecurityCheckVerifiedEmailFragment :
    SecurityCheckBaseFragment(R.layout.security_check_verified_email_fragment) {

    private var _binding: SecurityCheckVerifiedEmailFragmentBinding? = null
    private lateinit var _toolbar: SecurityCheckToolbar
    /**
     * This is resolved when the fragment is constructed, so a missing user manager throws
     * NullPointerException at creation, before any view exists.
     */
    private val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = SecurityCheckVerifiedEmailFragmentBinding.bind(view)
        _toolbar = SecurityCheckToolbar(requireContext())

        // Throws if there is no current user. A null email is still formatted into the title but
        // is not emphasized.
        val emailAddress = userManager.getCurrentUser()!!.email
        _binding?.securityCheckVerifiedEmailTitle?.text =
            getString(R.string.security_check_verified_email_title, emailAddress)

        if (emailAddress != null) {
            _binding?.securityCheckVerifiedEmailTitle?.emphasize(
                R.font.gotham_rounded_bold, R.color.slate, emailAddress
            )
        }

        _binding?.securityCheckVerifiedEmailCorrectButton?.setOnClickListener { accountSecured() }
        _binding?.securityCheckVerifiedEmailChangeButton?.setOnClickListener { verifyEmailAddress() }
    }

    override fun onResume() {
        super.onResume()
        _toolbar.showBack()
        _toolbar.onSkipListener = {
            if (!_toolbar.handleBackPressed()) {
                handleBackPressed()
            }
            true
        }
        requireSecurityFlow().updateProgress(SecurityCheckBaseActivity.ProgressStep.TWO)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    fun onBackPressed() {
        // When the toolbar is not in hidden mode, it declines the press and the flow handles
        // navigation.
        if (!_toolbar.handleBackPressed()) {
            handleBackPressed()
        }
    }

    private fun handleBackPressed() {
        requireSecurityFlow().onBackPressed()
    }

    private fun accountSecured() {
        requireSecurityFlow().accountSecured()
    }

    private fun verifyEmailAddress() {
        // Unlike the phone number screen's button, this one passes true to the flow.
        requireSecurityFlow().verifyEmailAddress(true)
    }

    override fun getActionBarCustomView(): SecurityCheckToolbar = _toolbar
}
