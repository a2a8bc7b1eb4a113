/*
 * Shows the screen telling a user that a verification email went to a masked address after an
 * account collision. The address comes from the argument bundle made by buildArguments. The verify
 * check, help and back actions are all forwarded to the surrounding first-user-experience flow.
 * The toolbar is created in onViewCreated and wired in onResume, so it must exist before any back
 * handling runs.
 */
package co.prisator.marcopolo.ui.screens.accountAccess

import android.os.Bundle
import android.view.View
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.utils.log
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.AccountCollisionEmailSentFragmentBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceFragment

class AccountCollisionEmailSentFragment : FirstUserExperienceFragment(R.layout.account_collision_email_sent_fragment) {

    companion object {
        private const val EMAIL = "EMAIL"

        fun buildArguments(email: String): Bundle {
            val bundle = Bundle()
            bundle.putString(EMAIL, email)
            return bundle
        }
    }

    private var _maskedEmail: String? = null
    private lateinit var _toolbar: AccountToolbar
    private var _binding: AccountCollisionEmailSentFragmentBinding? = null
    private val _collisionAnalytics by lazy { AnalyticSchema.LoginCollision() }

    override val uiMode: UiMode = UiMode.FIRST_UX

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = AccountCollisionEmailSentFragmentBinding.bind(view)

        // The lateinit toolbar is set only here, so onResume, onBackPressed and
        // getActionBarCustomView throw if they are called before this runs.
        _toolbar = AccountToolbar(requireContext())

        _maskedEmail = arguments?.getString(EMAIL)
        _binding?.emailSentFragmentTitle?.text = getString(R.string.email_sent_title, _maskedEmail)

        if (_maskedEmail == null) {
            log.error("Masked email is null")
        }

        // The verified button is shown only while the feature flag is on; when the flag is off,
        // the button takes no space in the layout.
        _binding?.emailSentFragmentIVerifiedButton?.visibility =
            if (FeatureManager.accountAccessIVerifiedAndroid.get()) View.VISIBLE else View.GONE

        _binding?.emailSentFragmentIVerifiedButton?.setOnClickListener {
            requireFuxFlow().checkIfVerified()
        }

        _binding?.emailSentFragmentNeedHelp?.setOnClickListener { contactSupport() }

        // This fires each time the view is created, so a recreated view records the event again.
        _collisionAnalytics.verifySent()
    }

    override fun onResume() {
        super.onResume()
        _toolbar.show()
        _toolbar.setOnSkipListener {
            // The toolbar gets the first chance at the back action; only if it does not handle it
            // does the flow go back from this screen.
            if (!_toolbar.handleBackPressed()) {
                handleBackPressed()
            }
            true
        }
    }

    override fun onDestroyView() {
        // Clearing the binding releases the destroyed view, and the safe calls elsewhere tolerate
        // the null.
        _binding = null
        super.onDestroyView()
    }

    @Suppress("unused")
    fun onBackPressed() {
        if (!_toolbar.handleBackPressed()) {
            handleBackPressed()
        }
    }

    private fun handleBackPressed() {
        requireFuxFlow().backFromEmailSent()
    }

    private fun contactSupport() {
        requireFuxFlow().showHelp(ContactUsSource.LOGIN_COLLISION_VERIFY_SENT)
    }

    override fun getActionBarCustomView(): AccountToolbar {
        return _toolbar
    }
}
