/*
 * Holds the state of a phone verification screen: entered number, country code, SMS code, code
 * length, and resend and verifying flags. Each value is exposed as a read-only wrapper of a
 * private MutableLiveData. Each country code change triggers a suspend delivery-config lookup.
 * That lookup picks WhatsApp wording both for the verify button, through an observer registered in
 * init, and for the subtitle flow, which combines it with the trimmed number.
 * validatePhoneNumberAndSetCountryCode reads the current number and country, may replace the
 * country from a "+" prefix, and writes a reformatted number back before returning its result.
 */
package co.prisator.marcopolo.ui.screens.fux

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import co.prisator.common.utils.StringResObject
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationUseCases
import co.prisator.datalayer.whatsappVerification.data.models.CountryCode
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.initializedDistinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class VerifyPhoneViewModel(
    private val whatsAppVerificationUseCases: WhatsAppVerificationUseCases,
) : ViewModel() {

    /**
     * Outcomes of validatePhoneNumberAndSetCountryCode; only Success carries a number usable for
     * verification.
     */
    interface ValidationResult {
        data class Success(val phoneNumber: ValidPhoneNumber) : ValidationResult
        object PhoneNumberBlank : ValidationResult
        data class PhoneNumberCouldNotBeNormalized(val phoneNumber: String) : ValidationResult
    }

    data class ValidPhoneNumber(
        val trimmedEnteredNumber: String,
        val normalizedNumber: String,
        val countryCode: String
    )

    private val _canResendCode = MutableLiveData(false)
    val canResendCode = _canResendCode.initializedDistinctUntilChanged()

    private val _code = MutableLiveData("")
    val code = _code.initializedDistinctUntilChanged()

    private val _countryCode = MutableLiveData(MPStatic.appComponent.environment.defaultCountryCode)
    val countryCode = _countryCode.initializedDistinctUntilChanged()

    private val _phoneNumber = MutableLiveData("")
    val phoneNumber = _phoneNumber.initializedDistinctUntilChanged()

    /**
     * Null until codeLength is assigned; codeLength then falls back to 4, and
     * codeLengthKnownViaServer reports whether an assignment happened.
     */
    private var _codeLength: Int? = null

    // The country picker is disabled while the entered number carries its own "+" prefix
    val countrySpinnerEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Seeds the value at construction so it can be read before any observer activates the
        // source; "+44 20..." gives false, "020..." gives true.
        phoneNumber.value?.let { value = !it.startsWith("+") }
        addSource(phoneNumber) { value = !it.startsWith("+") }
    }

    @StringRes
    private val _verifyButtonTextRes = MutableLiveData(R.string.signup_verify_phone_text)
    val verifyButtonTextRes = _verifyButtonTextRes.initializedDistinctUntilChanged()

    /**
     * Runs one delivery-config lookup per emitted country code; the result is true only when that
     * config is WhatsApp-only.
     */
    private val shouldUseWhatsapp: Flow<Boolean> = countryCode.asFlow().map { countryCode ->
        shouldUseWhatsApp(countryCode = countryCode)
    }
    /**
     * Reads the private _phoneNumber directly and re-emits whenever either the number or the
     * WhatsApp decision changes; both strings take the trimmed number as their single format
     * argument.
     */
    val signupVerifyPhoneCodeSubtitle = _phoneNumber.asFlow()
        .map { it.trim() }
        .combine(shouldUseWhatsapp) { phoneNumber, shouldUseWhatsapp ->
            if (shouldUseWhatsapp) {
                StringResObject(
                    resId = R.string.signup_verify_phone_code_sent_text_via_whatsapp,
                    formatArgs = arrayOf(phoneNumber)
                )
            } else {
                StringResObject(
                    resId = R.string.signup_verify_phone_code_sent_text,
                    formatArgs = arrayOf(phoneNumber)
                )
            }
        }

    private val _verifyingPhone = MutableLiveData(false)
    val verifyingPhone = _verifyingPhone.initializedDistinctUntilChanged()

    fun setCanResendCode(canResendCode: Boolean) {
        this._canResendCode.value = canResendCode
    }

    fun setCode(code: String) {
        this._code.value = code
    }

    var codeLength: Int
        get() = _codeLength ?: 4
        set(value) {
            this._codeLength = value
        }

    val codeLengthKnownViaServer: Boolean
        get() = _codeLength != null

    fun setCountryCode(countryCode: String) {
        _countryCode.value = countryCode
    }

    fun setPhoneNumber(phoneNumber: String) {
        _phoneNumber.value = phoneNumber
    }

    init {
        // observeForever is not tied to any lifecycle, so this observer stays registered for the
        // ViewModel's lifetime and runs for every country code emitted.
        countryCode.observeForever(::updateVerifyButtonText)
    }

    fun validatePhoneNumberAndSetCountryCode(countryCodeToPrefix: (String) -> String): ValidationResult {
        // The !! throws if phoneNumber holds no value; surrounding whitespace is ignored for every
        // check below.
        val trimmedEnteredNumber = phoneNumber.value!!.trim()

        if (trimmedEnteredNumber.isEmpty()) {
            return ValidationResult.PhoneNumberBlank
        }

        // A number typed with "+" overrides the picker: if it parses, the country becomes "+" plus
        // the parsed code, and the read just below uses it; if parsing fails, the picker's country
        // stays.
        if (trimmedEnteredNumber.startsWith("+")) {
            PhoneUtils.parsePhoneNumber(trimmedEnteredNumber)?.let {
                setCountryCode("+${it.countryCode}")
            }
        }

        val countryCode = countryCode.value!!
        val normalizedNumber = PhoneUtils.getNormalizedNumber(trimmedEnteredNumber, countryCode)
            ?: return ValidationResult.PhoneNumberCouldNotBeNormalized(trimmedEnteredNumber)

        val formattedNumber = PhoneUtils.getFormattedNumber(normalizedNumber)
        // For example, a formatted "+1 650-555-0100" with prefix "+1 " is stored as
        // "650-555-0100"; if formatting yields null, the normalized number is stripped instead.
        // This write also refreshes the subtitle and countrySpinnerEnabled.
        setPhoneNumber((formattedNumber ?: normalizedNumber).removePrefix(countryCodeToPrefix(countryCode)))

        // Success keeps the number as entered and trimmed, not the rewritten value now in
        // phoneNumber.
        return ValidationResult.Success(
            ValidPhoneNumber(trimmedEnteredNumber, normalizedNumber, countryCode)
        )
    }

    private fun updateVerifyButtonText(countryCode: String) {
        // Runs in viewModelScope, so lookups are cancelled when the ViewModel is cleared;
        // overlapping lookups leave the text from whichever finishes last.
        viewModelScope.launch {
            val shouldUseWhatsapp = shouldUseWhatsApp(countryCode = countryCode)
            _verifyButtonTextRes.value = if (shouldUseWhatsapp) {
                R.string.signup_verify_phone_text_via_whatsapp
            } else {
                R.string.signup_verify_phone_text
            }
        }
    }

    private suspend fun shouldUseWhatsApp(countryCode: String): Boolean {
        val deliveryConfig = whatsAppVerificationUseCases.getDeliveryConfig(
            countryISO = CountryCode(countryCode),
        )
        return deliveryConfig.isWhatsAppOnly
    }

    fun setVerifyingPhone(verifyingPhone: Boolean) {
        _verifyingPhone.value = verifyingPhone
    }

}
