/*
 * Tells the user their phone number was changed, showing the number in bold inside the title. The
 * Next button sends the security flow on to email verification. The number is read from the user
 * manager each time the view is created. On each resume the screen shows the back arrow, routes
 * skip through back handling and sets the flow's progress to step one.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import android.os.Bundle
import android.view.View
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecurityCheckPhoneChangedFragmentBinding
import co.prisator.marcopolo.utils.emphasize

class SecurityCheckPhoneChangedFragment: SecurityCheckBaseFragment(R.layout.security_check_phone_changed_fragment) {
    private lateinit var _toolbar: SecurityCheckToolbar

    private var _binding: SecurityCheckPhoneChangedFragmentBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = SecurityCheckPhoneChangedFragmentBinding.bind(view)
        _toolbar = SecurityCheckToolbar(requireContext())

        // The !! throws if no user manager is available; getPhone may still return null, which the
        // code below allows for.
        val userManager = ApplicationIntf.getUserManager()!!
        val phoneNumber = userManager.getPhone()

        // The block is skipped entirely when the binding is null.
        _binding?.apply {
            // The phone number fills the format argument of the title string resource.
            securityCheckPhoneChangedTitle?.text = getString(R.string.security_check_phone_changed_title, phoneNumber)

            // Emphasize the user's phone number with bold.
            if (phoneNumber != null) {
                securityCheckPhoneChangedTitle?.emphasize(R.font.gotham_rounded_bold, R.color.slate, phoneNumber)
            }

            securityCheckPhoneChangedNextButton?.text = getString(R.string.next)
            securityCheckPhoneChangedNextButton?.setOnClickListener { verifyEmailAddress() }
        }
    }

    override fun onResume() {
        super.onResume()
        _toolbar.showBack()
        _toolbar.onSkipListener = {
            if (!_toolbar.handleBackPressed()) handleBackPressed()
            true
        }
        // This runs on every resume, so returning to this screen resets the progress indicator to
        // step ONE.
        requireSecurityFlow().updateProgress(SecurityCheckBaseActivity.ProgressStep.ONE)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun getActionBarCustomView(): SecurityCheckToolbar = _toolbar

    /**
     * The toolbar handles back first; the flow steps back only when the toolbar returns false.
     */
    fun onBackPressed() {
        if (!_toolbar.handleBackPressed()) handleBackPressed()
    }

    private fun handleBackPressed() {
        requireSecurityFlow().onBackPressed()
    }

    /**
     * The flow decides how email verification starts; this screen only forwards the Next tap.
     */
    private fun verifyEmailAddress() {
        requireSecurityFlow().verifyEmailAddress()
    }
}
