/*
 * Shows a contact-us form and sends a support request through the user manager: a second-specific
 * request when the arguments name a second, or a general logged-in request when they don't. The
 * toolbar send action is enabled only while both the email and message fields hold text; the text
 * watcher re-checks this on every edit. onViewCreated binds the view, fills in the email, attaches
 * the watcher and toolbar, and registers the back handler; onDestroyView detaches them and drops
 * the binding, so binding may only be read between those two calls. Sending checks the email,
 * starts the request on the activity's scope and pops the fragment at once. If the arguments carry
 * a contact source, Shown, Send and Canceled analytics events are tracked.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.concactus

import android.os.Bundle
import android.os.PowerManager
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import co.prisator.analyticschema.ContactUsSource
import co.prisator.marcopolo.ui.screens.home.newSource
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SupportRequestScenario
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SecondsContactUsFragmentBinding
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.toSupportRequestData
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class SecondsContactUsFragment : Fragment(R.layout.seconds_contact_us_fragment) {
    /**
     * Created on first use, which is only inside the send coroutine.
     */
    private val secondRepository: SecondRepositoryIntf by lazy { SecondRepository() }
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var _binding: SecondsContactUsFragmentBinding? = null
    /**
     * Kept so the text watcher can re-validate the send action after each edit.
     */
    private var _sendMenuItem: MenuItem? = null
    /**
     * Throws if read while the view does not exist.
     */
    private val binding
        get() = _binding!!

    companion object {
        private const val PARAM_SECOND_PUBLISHER_XID = "PARAM_SECOND_PUBLISHER_XID"
        private const val PARAM_SECOND_SXID = "PARAM_SECOND_SXID"
        private const val PARAM_SECOND_IN_SUBSCRIPTION = "PARAM_SECOND_IN_SUBSCRIPTION"
        private const val CONTACT_SOURCE = "CONTACT_SOURCE"

        /**
         * Carries only the second's publisher and second identifiers plus the subscription flag;
         * the contact source key is not set here.
         */
        fun buildArguments(
            second: SecondIntf,
            isInSubscription: Boolean
        ): Bundle = bundleOf(
            PARAM_SECOND_PUBLISHER_XID to second.publisherXid,
            PARAM_SECOND_SXID to second.secondXid,
            PARAM_SECOND_IN_SUBSCRIPTION to isInSubscription
        )

    }

    /**
     * Tracks Canceled with the message length only when a contact source resolves, then pops this
     * fragment.
     */
    private fun onBackPressed() {
        val content = _binding?.contactUsContent?.text.toString()

        arguments?.run {
            // The source may be stored as an enum ordinal or as a Serializable. Bundle.getInt
            // returns the -1 default when the key is absent or holds another type, which leads to
            // the getSerializable fallback. For example, an Int of 2 selects the third
            // ContactUsSource constant.
            getInt(CONTACT_SOURCE, -1).takeIf { it != -1 }?.let { value ->
                ContactUsSource::class.java.enumConstants?.get(value) ?: getSerializable(CONTACT_SOURCE) as ContactUsSource?
            } ?: getSerializable(CONTACT_SOURCE) as ContactUsSource?
        }?.newSource?.run {
            requireActivity().appComponent.analyticTracker?.track(
                AnalyticSchema.ContactUs.Canceled(
                    content.count()
                )
            )
        }

        parentFragmentManager.popBackStack()
    }

    /**
     * The toolbar click listener also routes here, so toolbar and options-menu clicks share this
     * path.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.send_menu_send -> {
                // validate email
                val email = binding.contactUsEmail.text.toString()
                // The send action is enabled for any non-empty email, so the format is checked
                // only here; an invalid address shows an alert and keeps the form open.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    showNoActionAlert(
                        R.string.contact_us_invalid_email_title,
                        R.string.contact_us_invalid_email_body
                    )
                    // Returns true because the click is handled, even though nothing is sent.
                    return true
                }

                val content = binding.contactUsContent.text.toString()
                // Both identifiers must be present for a second-specific request; otherwise the
                // general request is sent.
                val secondPublisherXid = arguments?.getString(PARAM_SECOND_PUBLISHER_XID)
                val secondSxid = arguments?.getString(PARAM_SECOND_SXID)

                // A missing PowerManager counts as not in power-save mode.
                val isLowPower =
                    ContextCompat.getSystemService(requireContext(), PowerManager::class.java)?.isPowerSaveMode ?: false
                // Stores the power-save state in the platform key-value store before the request
                // is sent.
                Hbmx.instance?.platform?.setKeyValueBoolean("UMGR_LOW_POWER_MODE", isLowPower)

                // The test drive use cases are taken before the send is launched; the type
                // itself is resolved inside the IO coroutine.
                val testDriveUseCases = requireActivity().appComponent.testDriveUseCases

                // Send
                requireActivity().lifecycleScope.launch(Dispatchers.IO) {
                    // Looked up off the main thread; a null type is sent as "none".
                    val activeTestDrive: String? = testDriveUseCases.activeTestDriveType()?.jsonName
                    if (secondPublisherXid != null && secondSxid != null) {
                        // Suspends until the repository emits a non-null second and then uses that
                        // first value.
                        val second = secondRepository.getSecond(secondPublisherXid, secondSxid).filterNotNull().first()
                        // A missing flag counts as not a subscription request.
                        val isSubscriptionRequest = arguments?.getBoolean(PARAM_SECOND_IN_SUBSCRIPTION) ?: false
                        ApplicationIntf.getUserManager()?.sendSecondSupportRequest(
                            email,
                            content,
                            activeTestDrive ?: "none",
                            second.toSupportRequestData(isSubscriptionRequest)
                        )
                    } else {
                        ApplicationIntf.getUserManager()?.sendSupportRequest(
                            email,
                            content,
                            activeTestDrive ?: "none",
                            SupportRequestScenario.LOGGED_IN,
                        )
                    }
                }

                // Same contact source lookup as in onBackPressed; Send is tracked only when a
                // source resolves.
                arguments?.run {
                    getInt(CONTACT_SOURCE, -1).takeIf { it != -1 }?.let { value ->
                        ContactUsSource::class.java.enumConstants?.get(value) ?: getSerializable(CONTACT_SOURCE) as ContactUsSource?
                    } ?: getSerializable(CONTACT_SOURCE) as ContactUsSource?
                }?.newSource?.run {
                    requireActivity().appComponent.analyticTracker?.track(AnalyticSchema.ContactUs.Send(this))
                }

                // Pops at once without waiting for the send coroutine to finish.
                parentFragmentManager.popBackStack()
            }

            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Shown is tracked on every resume, not only the first display.
     */
    override fun onResume() {
        super.onResume()

        arguments?.run {
            getInt(CONTACT_SOURCE, -1).takeIf { it != -1 }?.let { value ->
                ContactUsSource::class.java.enumConstants?.get(value) ?: getSerializable(CONTACT_SOURCE) as ContactUsSource?
            } ?: getSerializable(CONTACT_SOURCE) as ContactUsSource?
        }?.newSource?.run {
            requireActivity().appComponent.analyticTracker?.track(AnalyticSchema.ContactUs.Shown(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = SecondsContactUsFragmentBinding.bind(view)

        // Requires the user manager to exist when the view is created, or the !! throws.
        val currentUser = ApplicationIntf.getUserManager()!!.currentUser
        val userEmail = currentUser?.email
        // With a known email, focus moves straight to the message; otherwise the email field gets
        // focus.
        if (!userEmail.isNullOrEmpty()) {
            binding.contactUsEmail.setText(userEmail)
            binding.contactUsContent.requestFocus()
        } else {
            binding.contactUsEmail.requestFocus()
        }

        // Opens the privacy policy in a WebViewActivity using the environment's URL and logs the
        // view.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent =
                    WebViewActivity.buildStartIntent(
                        requireActivity(),
                        R.string.privacy_policy,
                        MPApplication.getInstance().environment!!.privacyPolicyUrl
                    )
                startActivity(intent)
                Analytics.instance?.viewPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link styled without an underline.
                ds.isUnderlineText = false
            }
        }

        StringUtils.clickifyTextView(
            binding.contactUsPrivacy,
            clickableSpan,
            getString(R.string.contact_us_privacy_link)
        )

        // One watcher serves both fields, since either edit can change whether sending is allowed.
        binding.contactUsEmail.addTextChangedListener(_textWatcher)
        binding.contactUsContent.addTextChangedListener(_textWatcher)

        initToolbarAndMenu()

        // Tied to viewLifecycleOwner, so the callback is removed with the view and cannot fire
        // while the binding is null.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@SecondsContactUsFragment.onBackPressed()
            }
        })
    }

    private fun initToolbarAndMenu() {
        binding.toolbar.setNavigationOnClickListener {
            // Sends navigation through the dispatcher, so the callback above tracks the cancel
            // before popping.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.toolbar.inflateMenu(R.menu.send)

        _sendMenuItem = binding.toolbar.menu.findItem(R.id.send_menu_send)
        // Sets the first enabled state from the fields as they stand, for example after the email
        // is filled in.
        validateSending(_sendMenuItem)

        binding.toolbar.setOnMenuItemClickListener { item ->
            onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached before the binding is cleared, since the binding getter throws once it is null.
        binding.contactUsEmail.removeTextChangedListener(_textWatcher)
        binding.contactUsContent.removeTextChangedListener(_textWatcher)
        _binding = null
    }

    override fun onPause() {
        // Hides the keyboard for whatever view has focus before the fragment pauses.
        MPApplication.getInstance().currentActivity?.hideKeyboard(activity?.currentFocus)
        super.onPause()
    }

    private fun validateSending(send: MenuItem?) {
        send?.run {
            val email = binding.contactUsEmail.text.toString()
            val content = binding.contactUsContent.text.toString()
            // Only emptiness is checked here; the email format is checked on send.
            isEnabled = email.isNotEmpty() && content.isNotEmpty()

            // 0xFF (255) draws the icon fully opaque; 100 dims it when disabled.
            if (isEnabled) {
                icon?.alpha = 0xFF
            } else {
                icon?.alpha = 100
            }

            // Tints the icon slate in both states, so the alpha alone shows whether it is enabled.
            icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(requireContext(), R.color.slate),
                BlendModeCompat.SRC_ATOP
            )
        }
    }

    private val _textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        // Re-checks the send action after each change to either field.
        override fun afterTextChanged(s: Editable) {
            validateSending(_sendMenuItem)
        }
    }
}

/** Alpha value for disabled elements. */
private const val DISABLED_ALPHA = 100

/** Alpha value for enabled elements. */
private const val ENABLED_ALPHA = 255

// Minimum content length.
private const val MIN_CONTENT_LENGTH = 1
