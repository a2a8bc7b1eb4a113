/*
 * Runs a first-use screen, shown when the signed-in phone number already belongs to an account,
 * offering email verification, a new account or help. Each choice is logged to analytics and then
 * handed to the first-user-experience flow. The toolbar is created in onViewCreated and shown in
 * onResume. Back handling lets the toolbar respond first and otherwise returns through the flow.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.collision

import android.os.Bundle
import android.view.View
import co.prisator.analyticschema.ContactUsSource
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.AccountCollisionViewFragmentBinding
import co.prisator.marcopolo.ui.screens.accountAccess.AccountToolbar
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceFragment
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.emphasize
import co.prisator.marcopolo.utils.nonBreakingPhoneNumber

class AccountCollisionViewFragment :
    FirstUserExperienceFragment(R.layout.account_collision_view_fragment) {
    /**
     * Cleared in onDestroyView, so every use goes through safe calls and does nothing once the
     * view is gone.
     */
    private var _binding: AccountCollisionViewFragmentBinding? = null
    /**
     * Assigned in onViewCreated; onResume, getActionBarCustomView or onBackPressed running before
     * that would throw.
     */
    private lateinit var _toolbar: AccountToolbar

    private val collisionAnalytics by lazy {
        AnalyticSchema.LoginCollision()
    }

    override val uiMode = UiMode.FIRST_UX

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = AccountCollisionViewFragmentBinding.bind(view)

        val context = requireContext()
        _toolbar = AccountToolbar(context)

        // Throws if no user manager is available; a null phone becomes an empty string.
        val phone = ApplicationIntf.getUserManager()!!.phone.orEmpty()
        val countryCode = PhoneUtils.getCountryCode(phone)
        // When the number cannot be formatted the raw phone is used, and removePrefix leaves the
        // formatted text unchanged if it does not begin with the country code.
        val formattedPhoneNumber = PhoneUtils.getFormattedNumber(phone)
        // Show the number without its country code prefix when it can be formatted
        val shortFormatPhoneNumber = (formattedPhoneNumber?.removePrefix(countryCode)) ?: phone
        val phoneNumberText = shortFormatPhoneNumber.nonBreakingPhoneNumber()
        _binding?.newDeviceFragmentTitle?.text = getString(R.string.new_device_title, phoneNumberText)
        // Runs after the title text is set and is passed the same phone text that was put into it.
        _binding?.newDeviceFragmentTitle?.emphasize(
            R.font.gotham_rounded_bold,
            R.color.slate,
            phoneNumberText
        )
        _binding?.newDeviceFragmentMoreInfo?.text = getString(R.string.new_device_more_info)
        _binding?.newDeviceFragmentSameAccountButton?.setOnClickListener {
            sendVerificationEmail()
        }
        _binding?.newDeviceFragmentNewAccountButton?.setOnClickListener {
            // Passes the unformatted phone, not the shortened display text.
            createAccount(phone)
        }
        _binding?.newDeviceFragmentNeedHelp?.setOnClickListener {
            contactSupport()
        }

        // Logged on every view creation, including when the view is rebuilt.
        collisionAnalytics.prompt()
    }

    override fun onResume() {
        super.onResume()
        _toolbar.show()
        // Applies the same back logic as onBackPressed, then returns true.
        _toolbar.setOnSkipListener {
            if (!_toolbar.handleBackPressed()) {
                handleBackPressed()
            }
            true
        }
    }

    override fun getActionBarCustomView(): AccountToolbar {
        return _toolbar
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    fun onBackPressed() {
        if (!_toolbar.handleBackPressed()) {
            handleBackPressed()
        }
    }

    private fun handleBackPressed() {
        requireFuxFlow().backFromAccountCollision()
    }

    private fun sendVerificationEmail() {
        collisionAnalytics.requestVerify()
        requireFuxFlow().sendVerificationEmail()
    }

    private fun createAccount(phoneNumber: String) {
        collisionAnalytics.newUser()
        requireFuxFlow().createAccount(phoneNumber)
    }

    private fun contactSupport() {
        requireFuxFlow().showHelp(ContactUsSource.LOGIN_COLLISION_PROMPT)
    }
}
