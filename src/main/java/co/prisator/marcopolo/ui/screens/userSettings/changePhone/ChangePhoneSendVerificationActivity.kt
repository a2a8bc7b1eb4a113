/*
 * Runs the screen where a signed-in user enters a new phone number and asks for a verification
 * code to be sent to it. The country spinner drives two things: the text watcher that formats the
 * typed number, and a background lookup that chooses SMS or WhatsApp delivery and sets the button
 * wording to match. Tapping the button checks the number against the user's current one and asks
 * for confirmation in a dialog. It then sends the code and opens the verify screen for a result. A
 * successful verification finishes this screen with RESULT_OK. onCreate must assign the view
 * wrapper before any other method touches views.
 */
package co.prisator.marcopolo.ui.screens.userSettings.changePhone

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.log
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationUseCases
import co.prisator.datalayer.whatsappVerification.data.models.CountryCode
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.StartRegistrationStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.ChangePhoneSendVerificationInlineActivityBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.widgets.countrySpinner.Country
import co.prisator.marcopolo.ui.widgets.countrySpinner.CountryArrayAdapter
import co.prisator.marcopolo.ui.widgets.countrySpinner.ResizingCountryArrayAdapter
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showKeyboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity for the change-phone flow. State shared across methods is the selected delivery method,
 * the active phone watcher and the delivery-lookup job.
 */
@StabilityInferred(parameters = 0)
class ChangePhoneSendVerificationActivity : BaseNotificationActionBarActivity() {
    /**
     * Assigned in onCreate. handleGoButtonClicked reads the spinner's selected Country back
     * through it, so it must back the new-number spinner.
     */
    private lateinit var _newCountryAdapter: CountryArrayAdapter

    /**
     * Kept as a field so the current watcher can be removed before a replacement is attached on
     * each country change.
     */
    private var _newPhoneWatcher: PhoneNumberFormattingTextWatcher? = null

    private var _viewBinding: SelectedLayout? = null
    /**
     * Throws if read before onCreate assigns _viewBinding, so callbacks must not run earlier than
     * that.
     */
    private val viewBinding get() = _viewBinding!!
    override val uiMode: UiMode = UiMode.SETTINGS

    /**
     * Runs on the main thread so results can touch views directly. SupervisorJob keeps one failed
     * child from cancelling the whole scope.
     */
    private val activityScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Only the latest lookup is kept, so a newer country choice can cancel an older lookup still
     * in flight.
     */
    private var deliveryConfigJob: Job? = null

    /**
     * Cancelling first stops pending delivery lookups from updating views of a destroyed activity.
     */
    override fun onDestroy() {
        activityScope.cancel()
        super.onDestroy()
    }

    /**
     * Starts as SMS until the first lookup finishes. updateButtonText reads it, and
     * sendVerificationSms copies it when a send starts.
     */
    private var selectedDeliveryMethod: DeliveryMethod = DeliveryMethod.SMS

    /**
     * Looked up from the app component on every access; no reference is cached.
     */
    private val analyticTracker: AnalyticTracker
        get() = getAppComponent(this).analyticTracker

    private val whatsAppVerificationUseCases: WhatsAppVerificationUseCases
        get() = getAppComponent(this).whatsAppVerificationUseCases

    /**
     * Both are refreshed on each button tap. The formatted value is only a copy of the normalized
     * one.
     */
    private var oldNormalizedNumber: String? = null
    private var oldFormattedNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewBinding = ChangePhoneSendVerificationInlineActivityBinding.inflate(layoutInflater)
        // The binding is wrapped first, so setContentView and all later code reach views through
        // SelectedLayout.
        _viewBinding = SelectedLayout.SecurityCheck(viewBinding)

        setContentView(this.viewBinding.root)

        // set the action bar title
        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.change_phone_title))

        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        // set up the new number country code spinner
        val environment = MPApplication.getInstance().environment!!
        val countryCode = environment.defaultCountryCode
        _newCountryAdapter = ResizingCountryArrayAdapter(this, true).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        this.viewBinding.changePhoneSendVerificationNewCountrySpinner.apply {
            adapter = _newCountryAdapter
        }

        // select the default country spinner
        _newCountryAdapter.getCountryCodeIndex(countryCode).let { index ->
            this.viewBinding.changePhoneSendVerificationNewCountrySpinner.setSelection(index)
        }

        // Sets the delivery method and button text for the default country before the user makes
        // any choice. If the spinner listener later fires for the initial selection, that call
        // cancels this job and starts a new one.
        updateVerificationUI(countryCode)

        // With no country argument, the formatter uses the device locale's country until the user
        // picks one.
        _newPhoneWatcher = PhoneNumberFormattingTextWatcher()
        this.viewBinding.changePhoneSendVerificationNewEditText.addTextChangedListener(_newPhoneWatcher)
        this.viewBinding.changePhoneSendVerificationNewCountrySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // Items that are not a Country are ignored, leaving the watcher and delivery
                    // method unchanged.
                    val country = parentView.getItemAtPosition(position) as? Country
                    country?.let {
                        // User selected: $countryCode
                        analyticTracker.track(AnalyticSchema.ChangePhone.CountryCodeChange(it.code))
                        // The old watcher is removed before the new one is added; otherwise two
                        // formatters would rewrite the same text.
                        this@ChangePhoneSendVerificationActivity.viewBinding.changePhoneSendVerificationNewEditText.removeTextChangedListener(
                            _newPhoneWatcher
                        )
                        _newPhoneWatcher = PhoneNumberFormattingTextWatcher(it.code)
                        this@ChangePhoneSendVerificationActivity.viewBinding.changePhoneSendVerificationNewEditText.addTextChangedListener(
                            _newPhoneWatcher
                        )
                        // Every real selection starts a fresh delivery lookup for the chosen
                        // country code.
                        updateVerificationUI(it.code)
                    }
                }

                // Falls back to the locale-based formatter. The delivery method from the last
                // lookup stays as it is.
                override fun onNothingSelected(parentView: AdapterView<*>) {
                    this@ChangePhoneSendVerificationActivity.viewBinding.changePhoneSendVerificationNewEditText.removeTextChangedListener(
                        _newPhoneWatcher
                    )
                    _newPhoneWatcher = PhoneNumberFormattingTextWatcher()
                    this@ChangePhoneSendVerificationActivity.viewBinding.changePhoneSendVerificationNewEditText.addTextChangedListener(
                        _newPhoneWatcher
                    )
                }
            }

        // set up the verify button
        this.viewBinding.changePhoneSendVerificationVerifyButton.setOnClickListener {
            handleGoButtonClicked()
        }
    }

    // ------------------
    // CLICK HANDLERS
    // ------------------
    private fun handleGoButtonClicked() {
        // Copy the old phone to the confirmation variable.
        val user = ApplicationIntf.getUserManager()?.let { getCurrentUser(it) }
        // Null when there is no user manager or current user. A null old number never equals the
        // validated new one, so the same-number check below passes.
        oldNormalizedNumber = user?.phone
        oldFormattedNumber = oldNormalizedNumber

        // get selected country code and phone
        val newCountry = _newCountryAdapter
            .getItem(viewBinding.changePhoneSendVerificationNewCountrySpinner.selectedItemPosition)!! as Country

        val newPhoneGroup: CharSequence =
            viewBinding.changePhoneSendVerificationNewEditText.text.toString()
        // Trimming with the predicate drops all leading and trailing characters at or below space,
        // control characters included.
        val newPhoneText = newPhoneGroup.trim { it <= ' ' }.toString()

        // validate the phone number is not empty
        if (newPhoneText.isEmpty()) {
            // Shown for an empty field; the method stops here without touching the field or
            // sending anything.
            Toast(this).makeTextMultiLine(
                layoutInflater,
                getString(R.string.change_phone_invalid_phone_number_error_title),
                getString(R.string.change_phone_invalid_phone_number_empty)
            )
                .show()
            return
        }

        // create candidate phone number
        val normalizedNewPhoneGroup: String = addCountryCodePrefix(newPhoneText, newCountry)
        val countryCode = newCountry.code
        // A null result means the number failed local validation for the selected country.
        val normalizedNewPhoneText =
            PhoneUtils.getNormalizedNumber(normalizedNewPhoneGroup, countryCode)

        // Client validation of new phone number
        if (normalizedNewPhoneText == null) {
            log.warn(
                "Failed client-side validation of new phone number $normalizedNewPhoneGroup",
                Throwable("Failed client-side validation of new phone number $normalizedNewPhoneGroup")
            )
            Toast(this).makeTextMultiLine(
                layoutInflater,
                getString(R.string.change_phone_invalid_phone_number_error_title),
                getString(R.string.change_phone_invalid_phone_number_error)
            )
                .show()

            return
        }

        // attempt to format the phone
        val formattedNewPhoneText: String =
            PhoneUtils.getFormattedNumber(normalizedNewPhoneText) ?: normalizedNewPhoneText
        // Only the national part goes back into the field, because the spinner already shows the
        // country.
        val stripped = stripCountryCodePrefix(formattedNewPhoneText, newCountry)

        // transform the text
        viewBinding.changePhoneSendVerificationNewEditText.setText(stripped)

        // set the cursor location
        viewBinding.changePhoneSendVerificationNewEditText.setSelection(stripped.length)

        // Compares normalized forms, so differently typed versions of the same number still match.
        // The field was already rewritten above, so the user sees the formatted text even when
        // this check fails.
        if (oldNormalizedNumber == normalizedNewPhoneText) {
            log.warn(
                "Old number matches new number",
                Throwable("Old number matches new number")
            )
            Toast(this).makeTextMultiLine(
                layoutInflater,
                getString(R.string.change_phone_same_phone_number_error_title),
                getString(R.string.change_phone_same_phone_number_error)
            )
                .show()
            return
        }

        // The lambda captures this tap's values, so later edits to the field do not change what is
        // sent. Tapping the negative button only closes the dialog and leaves the reformatted text
        // for editing.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.change_phone_number_confirmation_title))
            .setMessage(
                getString(
                    R.string.change_phone_number_confirmation,
                    formattedNewPhoneText
                )
            )
            .setPositiveButton(
                getString(R.string.change_phone_number_confirmation_yes)
            ) { _, _ ->
                sendVerificationSms(
                    countryCode = countryCode,
                    phone = normalizedNewPhoneGroup,
                    normalizedNumber = normalizedNewPhoneText,
                    oldFormattedNumber = oldFormattedNumber ?: "",
                    newFormattedNumber = formattedNewPhoneText
                )
            }
            .setNegativeButton(
                getString(R.string.change_phone_number_confirmation_edit),
                null
            )
            .create()
            .show()
    }

    // ------------------
    // UTILITY
    // ------------------
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow behaves like the system back action.
        if (item.itemId == android.R.id.home) {
            this.onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Each activation logs the start event and moves focus to the new-number field with the
     * keyboard open.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()

        // User arrived at Change Phone Number flow
        analyticTracker.track(AnalyticSchema.ChangePhone.StartShow(""))

        // Clear focus from whatever control had it, then show the keyboard for the new phone number field.
        viewBinding.changePhoneSendVerificationNewEditText.clearFocus()
        // Showing the keyboard goes through runOnMain after focus is cleared, so the field can
        // take focus again.
        PlatformUtils.runOnMain {
            showKeyboard(viewBinding.changePhoneSendVerificationNewEditText)
        }
    }

    /**
     * A successful verify screen sends RESULT_OK up to this screen's caller and closes it. Any
     * other result goes to the superclass.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == VERIFY_RESULT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The config is fetched on the IO dispatcher. The assignment that follows runs back on the
     * caller's main dispatcher. WhatsApp-only countries get WHATSAPP and every other country gets
     * SMS.
     */
    private suspend fun updateDeliveryConfig(countryCode: CountryCode) {
        val deliveryConfig = withContext(Dispatchers.IO) {
            whatsAppVerificationUseCases.getDeliveryConfig(countryCode)
        }
        selectedDeliveryMethod = if (deliveryConfig.isWhatsAppOnly) {
            DeliveryMethod.WHATSAPP
        } else {
            DeliveryMethod.SMS
        }
    }

    private fun updateVerificationUI(countryCode: String) {
        // withContext checks for cancellation when it returns. A cancelled older job therefore
        // cannot overwrite selectedDeliveryMethod after a newer country was chosen.
        deliveryConfigJob?.cancel()
        // The button text is updated only after the lookup finishes, so the text always matches
        // the method that was just stored.
        deliveryConfigJob = activityScope.launch {
            // Update delivery config based on country
            updateDeliveryConfig(CountryCode(countryCode))

            // Update text widget contents
            updateButtonText()
        }
    }

    private fun updateButtonText() {
        // The info text and the button label both switch together between the WhatsApp and SMS
        // wording.
        if (selectedDeliveryMethod == DeliveryMethod.WHATSAPP) {
            viewBinding.changePhoneSendVerificationMoreInfo.setText(R.string.security_check_phone_verification_more_info_via_whatsapp)
            viewBinding.changePhoneSendVerificationVerifyButton.setText(R.string.change_phone_send_verification_verify_phone_text_via_whatsapp)
        } else {
            viewBinding.changePhoneSendVerificationMoreInfo.setText(R.string.security_check_phone_verification_more_info)
            viewBinding.changePhoneSendVerificationVerifyButton.setText(R.string.change_phone_send_verification_verify_phone_text)
        }
    }

    private fun sendVerificationSms(
        countryCode: String,
        phone: String,
        normalizedNumber: String,
        oldFormattedNumber: String,
        newFormattedNumber: String
    ) {
        // Copied into a local so a country change during the request cannot alter the method
        // passed to the verify screen.
        val deliveryMethod = selectedDeliveryMethod
        // The prefixed user text is sent, while the normalized number goes to the verify screen.
        // Any status other than NO_ERROR leads to no action in this callback.
        ChangePhoneUtils.sendPhoneVerification(
            this,
            phone,
            countryCode,
            deliveryMethod.toRegistrationSendType()
        ) { startRegistrationStatus: StartRegistrationStatus, verificationPrefix: String, nextSmsSeconds: Int ->
            if (startRegistrationStatus == StartRegistrationStatus.NO_ERROR) {
                // The delivery method is the one captured when the send was requested.
                val verifyIntent = ChangePhoneVerifyActivity.buildStartIntent(
                    this,
                    normalizedNumber,
                    countryCode,
                    oldFormattedNumber,
                    newFormattedNumber,
                    verificationPrefix,
                    nextSmsSeconds,
                    deliveryMethod
                )
                this.startActivityForResult(verifyIntent, VERIFY_RESULT)
            }
        }
    }

    /**
     * Only a leading match is removed. For example, prefix "+1" and "+1 555-1234" give "
     * 555-1234", and text without that prefix is returned unchanged.
     */
    private fun stripCountryCodePrefix(phone: String, country: Country): String {
        var finalPhone: String = phone

        // strip the country code, if it's there, from the phone
        if (phone.startsWith(country.prefix)) {
            finalPhone = phone.substring(country.prefix.length)
        }

        return finalPhone
    }

    /**
     * The counterpart of stripCountryCodePrefix. A space is inserted between the prefix and the
     * typed text.
     */
    private fun addCountryCodePrefix(phone: String, country: Country): String {
        var finalPhone: String = phone

        // add the country prefix if it's not already there
        if (!phone.startsWith(country.prefix)) {
            finalPhone = "${country.prefix} $phone"
        }

        return finalPhone
    }

    /**
     * Gives the activity one typed set of views independent of the concrete binding. SecurityCheck
     * is the only subclass here, and it wraps the inline layout binding.
     */
    sealed class SelectedLayout {
        abstract val root: View

        abstract val changePhoneSendVerificationOldEditText: EditText
        abstract val changePhoneSendVerificationOldCountrySpinner: Spinner
        abstract val changePhoneSendVerificationNewEditText: EditText
        abstract val changePhoneSendVerificationNewCountrySpinner: Spinner
        abstract val changePhoneSendVerificationVerifyButton: Button
        abstract val changePhoneSendVerificationMoreInfo: TextView

        abstract val changePhoneDeliveryMethodLabel: TextView
        abstract val changePhoneDeliveryMethodPicker: RadioGroup
        abstract val changePhoneDeliverySms: RadioButton
        abstract val changePhoneDeliveryWhatsapp: RadioButton

        @StabilityInferred(parameters = 0)
        data class SecurityCheck(val viewBinding: ChangePhoneSendVerificationInlineActivityBinding) :
            SelectedLayout() {
            /**
             * Narrows root to LinearLayout, which the inline binding's root provides.
             */
            override val root: LinearLayout
                get() = viewBinding.root

            override val changePhoneSendVerificationOldEditText: EditText
                get() = viewBinding.changePhoneSendVerificationOldEditText

            override val changePhoneSendVerificationOldCountrySpinner: Spinner
                get() = viewBinding.changePhoneSendVerificationOldCountrySpinner

            override val changePhoneSendVerificationNewEditText: EditText
                get() = viewBinding.changePhoneSendVerificationNewEditText

            override val changePhoneSendVerificationNewCountrySpinner: Spinner
                get() = viewBinding.changePhoneSendVerificationNewCountrySpinner

            override val changePhoneSendVerificationVerifyButton: Button
                get() = viewBinding.changePhoneSendVerificationVerifyButton

            override val changePhoneSendVerificationMoreInfo: TextView
                get() = viewBinding.changePhoneSendVerificationMoreInfo

            override val changePhoneDeliveryMethodLabel: TextView
                get() = viewBinding.changePhoneDeliveryMethodLabel

            override val changePhoneDeliveryMethodPicker: RadioGroup
                get() = viewBinding.changePhoneDeliveryMethodPicker

            override val changePhoneDeliverySms: RadioButton
                get() = viewBinding.changePhoneDeliverySms

            override val changePhoneDeliveryWhatsapp: RadioButton
                get() = viewBinding.changePhoneDeliveryWhatsapp
        }
    }

    companion object {
        /**
         * Request code that links startActivityForResult in sendVerificationSms to the check in
         * onActivityResult.
         */
        private const val VERIFY_RESULT = 0

        /**
         * Builds the intent other screens use to open this activity; the context may be null and
         * is passed through as given.
         */
        fun buildStartIntent(
            context: Context?
        ): Intent {
            return BaseActivityLoadIntent(context, ChangePhoneSendVerificationActivity::class.java)
        }
    }
}
