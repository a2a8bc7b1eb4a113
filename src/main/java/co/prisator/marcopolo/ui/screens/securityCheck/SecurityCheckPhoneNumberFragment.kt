/*
 * Shows the user's stored phone number as the first security-check step and lets them confirm it
 * or ask to change it. onViewCreated fills the title and wires both buttons. onResume sets up a
 * back-only toolbar, routes all its taps through the skip listener and reports step ONE to the
 * flow. Toolbar taps and onBackPressed follow the same path: the toolbar may first leave hidden
 * mode, and only if it doesn't does the flow's onBackPressed run.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import android.os.Bundle
import android.view.View
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecurityCheckPhoneNumberFragmentBinding
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.emphasize

class SecurityCheckPhoneNumberFragment :
    SecurityCheckBaseFragment(R.layout.security_check_phone_number_fragment) {

    private var _binding: SecurityCheckPhoneNumberFragmentBinding? = null
    /**
     * This is created anew in each onViewCreated and is kept after the view is destroyed.
     * onResume, onBackPressed and getActionBarCustomView all read it, so calling any of them
     * before the first onViewCreated throws.
     */
    private lateinit var _toolbar: SecurityCheckToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = SecurityCheckPhoneNumberFragmentBinding.bind(view)
        _toolbar = SecurityCheckToolbar(requireContext())

        val phone = ApplicationIntf.getUserManager()!!.phone
        val countryCode = PhoneUtils.getCountryCode(phone)

        // The country code is stripped only when the formatted number starts with it. For example,
        // "+44 20 7946 0000" with code "+44" leaves " 20 7946 0000". A null formatted number stays
        // null.
        val localPhoneNumber = PhoneUtils.getFormattedNumber(phone)?.removePrefix(countryCode)

        _binding?.securityCheckPhoneNumberTitle?.text =
            getString(R.string.security_check_phone_number_title, localPhoneNumber)

        // A null number is still passed into the title string, but emphasis is applied only to a
        // real string.
        if (localPhoneNumber != null) {
            _binding?.securityCheckPhoneNumberTitle?.emphasize(
                R.font.gotham_rounded_bold, R.color.slate, localPhoneNumber
            )
        }

        _binding?.securityCheckCorrectPhoneNumberButton?.setOnClickListener { verifyEmailAddress() }
        _binding?.securityCheckChangePhoneNumberButton?.setOnClickListener { changePhoneNumber() }
    }

    override fun onResume() {
        super.onResume()
        _toolbar.showBack()
        // This is replaced on every resume and always returns true, so each toolbar tap counts as
        // handled.
        _toolbar.onSkipListener = {
            if (!_toolbar.handleBackPressed()) {
                handleBackPressed()
            }
            true
        }
        requireSecurityFlow().updateProgress(SecurityCheckBaseActivity.ProgressStep.ONE)
    }

    override fun onDestroyView() {
        // Cleared before super so that later ?. binding calls do nothing instead of touching a
        // destroyed view.
        _binding = null
        super.onDestroyView()
    }

    fun onBackPressed() {
        if (!_toolbar.handleBackPressed()) {
            handleBackPressed()
        }
    }

    private fun handleBackPressed() {
        requireSecurityFlow().onBackPressed()
    }

    private fun verifyEmailAddress() {
        requireSecurityFlow().verifyEmailAddress()
    }

    private fun changePhoneNumber() {
        requireSecurityFlow().changePhoneNumber()
    }

    override fun getActionBarCustomView(): SecurityCheckToolbar = _toolbar
}
