/*
 * Runs the phone-number step of registration: the typed number, the chosen country, delivery
 * options and dialogs each live in their own state flow and are merged into one UI state for the
 * screen. A country change reloads the delivery options and resets the chosen method. Pressing
 * next normalizes the number, may fetch Play Integrity data, calls SendVerificationCodeUseCase,
 * and then either emits a navigation action or shows an error dialog. In dev builds, a number
 * holding a keyword opens an auto-verify dialog, which calls the user manager and routes on the
 * status it returns.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationUseCases
import co.prisator.datalayer.whatsappVerification.data.models.CountryCode
import co.prisator.datalayer.whatsappVerification.data.models.CountryDeliveryConfig
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.datalayer.whatsappVerification.data.models.toAnalytics
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.toast.ToastState
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.VerifyRegistrationStatus
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.integrity.PlayIntegrityManager
import co.prisator.marcopolo.ui.screens.fux.FuxCirclesUserRepository
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.RegistrationErrorMapper
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationCodeUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.utils.PhoneUtils
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Screen callbacks arrive through FuxEnterPhoneNumberEventHandler. Every result goes back out
 * either through fuxEnterPhoneNumberUIState or as a navigation Action on action.
 */
class FuxEnterPhoneNumberViewModel(
    private val sendVerificationCodeUseCase: SendVerificationCodeUseCase,
    private val whatsAppVerificationUseCases: WhatsAppVerificationUseCases,
    private val environment: Environment,
    private val analyticTracker: AnalyticTracker,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val userManager: UserManagerIntf,
    private val playIntegrityManager: PlayIntegrityManager,
    private val fuxCirclesUserRepository: FuxCirclesUserRepository,
) : ViewModel(), FuxEnterPhoneNumberEventHandler, LogProducer {

    interface EnterPhoneScreen {
        /**
         * An immutable snapshot the screen renders; the two getters below derive from its fields
         * and add no state of their own.
         */
        @Stable
        data class UIState(
            val phoneNumber: String,
            val selectedCountryCode: String,
            val deliveryConfig: CountryDeliveryConfig,
            val selectedDeliveryMethod: DeliveryMethod,
            val showPicker: Boolean,
            val isNextButtonEnabled: Boolean,
            val isLoading: Boolean = false,
            val errorDialog: DialogUIState? = null,
            val autoVerifyDialog: DialogUIState? = null
        ) {

            /**
             * The only toast this state can produce is the loading one, shown while a send or
             * auto-verify call is in flight.
             */
            val toastState: ToastState?
                get() = if (isLoading) {
                    ToastState.Loading()
                } else {
                    null
                }

            /**
             * Typing a leading "+" turns the country dropdown off, and deleting it turns the
             * dropdown back on. No other field affects it.
             */
            val isCountryCodeDropdownEnabled: Boolean
                get() = !phoneNumber.startsWith("+")
        }
    }

    /**
     * Holds the text as typed until next is pressed, when it is overwritten with the formatted
     * number minus its calling code.
     */
    private val phoneNumberState = MutableStateFlow("")
    /**
     * Seeded by getDefaultCountryCode while the properties initialize. This first value is also
     * what the init collector loads delivery options for.
     */
    private val selectedCountryCode = MutableStateFlow(getDefaultCountryCode())
    /**
     * Raised around both the send path and the auto-verify path, and cleared when each finishes.
     */
    private val isLoading = MutableStateFlow(false)
    /**
     * Null means no dialog; the onDismiss lambda in showErrorDialog sets it back to null.
     */
    private val errorDialog = MutableStateFlow<DialogUIState?>(null)
    private val autoVerifyDialog = MutableStateFlow<DialogUIState?>(null)
    /**
     * A placeholder with an empty country code and SMS only, kept until the first
     * updateDeliveryConfig call returns.
     */
    private val deliveryConfig = MutableStateFlow(
        CountryDeliveryConfig(
            countryCode = CountryCode(""),
            availableMethods = setOf(DeliveryMethod.SMS),
        )
    )
    /**
     * Defaults to SMS and is overwritten by updateDeliveryConfig each time a country loads.
     */
    private val selectedDeliveryMethod = MutableStateFlow(DeliveryMethod.SMS)

    /**
     * A StateFlow hands its current value to a new collector first, so the default country's
     * config loads at start. Collection is sequential and conflated: while one getDeliveryConfig
     * call is pending, quick country changes may skip intermediate codes. Re-selecting the same
     * code emits nothing.
     */
    init {
        viewModelScope.launch {
            selectedCountryCode.collect { countryCode ->
                updateDeliveryConfig(CountryCode(countryCode))
            }
        }
    }

    /**
     * Replaces both the config and the chosen method, so a user's earlier method pick is lost
     * whenever the country changes.
     */
    private suspend fun updateDeliveryConfig(countryCode: CountryCode) {
        val config = whatsAppVerificationUseCases.getDeliveryConfig(countryCode)
        deliveryConfig.value = config
        // Auto-select based on config
        selectedDeliveryMethod.value = when {
            // When both methods are offered, SMS is preselected. A WhatsApp-only config forces
            // WHATSAPP, and any other config falls back to SMS.
            config.hasChoice -> DeliveryMethod.SMS
            config.isWhatsAppOnly -> DeliveryMethod.WHATSAPP
            else -> DeliveryMethod.SMS
        }
    }

    /**
     * Stores the method as given and tracks the change; the combined state picks it up on its next
     * emission.
     */
    fun onDeliveryMethodSelected(method: DeliveryMethod) {
        selectedDeliveryMethod.value = method
        analyticTracker.track(
            AnalyticSchema.ClientPh.VcodeDeliveryMethodChange(
                method.toAnalytics()
            )
        )
    }

    /**
     * Kotlin's typed combine overloads stop at five flows, so the five core flows are merged first
     * and the two dialog flows are layered on with a second combine. WhileSubscribed() stops the
     * upstream when the last collector leaves. The backing flows keep their values, so the state
     * rebuilds the same way on resubscribe. Until the first emission, the initial value below
     * shows no picker and a disabled next button.
     */
    val fuxEnterPhoneNumberUIState: StateFlow<EnterPhoneScreen.UIState> =
        combine(
            combine(
                phoneNumberState,
                selectedCountryCode,
                deliveryConfig,
                selectedDeliveryMethod,
                isLoading
            ) { phoneNumber, countryCode, config, deliveryMethod, isLoadingValue ->
                EnterPhoneScreen.UIState(
                    phoneNumber = phoneNumber,
                    selectedCountryCode = countryCode,
                    deliveryConfig = config,
                    selectedDeliveryMethod = deliveryMethod,
                    showPicker = config.hasChoice,
                    isNextButtonEnabled = isValidPhoneNumber(phoneNumber),
                    isLoading = isLoadingValue
                )
            },
            errorDialog,
            autoVerifyDialog
        ) { uiState, error, autoVerify ->
            uiState.copy(errorDialog = error, autoVerifyDialog = autoVerify)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            EnterPhoneScreen.UIState(
                phoneNumber = "",
                selectedCountryCode = selectedCountryCode.value,
                deliveryConfig = deliveryConfig.value,
                selectedDeliveryMethod = selectedDeliveryMethod.value,
                showPicker = false,
                isNextButtonEnabled = false,
                isLoading = false
            )
        )
    /**
     * Navigation requests are pushed here with setEvent, and the screen reads them through action.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action
    /**
     * Each call tracks both screen-show events, so repeated appearances are counted again.
     */
    override fun onAppear() {
        analyticTracker.track(AnalyticSchema.ClientPh.InputShow)
        analyticTracker.track(AnalyticSchema.AuthScreen.Show(AnalyticSchema.Properties.AuthScreen.PHONE_NUMBER_INPUT))
    }

    /**
     * No checks happen here. isNextButtonEnabled is recomputed by the combine from the new value.
     */
    override fun onPhoneNumberChanged(phoneNumber: String) {
        phoneNumberState.value = phoneNumber
    }

    /**
     * Setting this wakes the init collector, which reloads delivery options and resets the chosen
     * method.
     */
    override fun onCountryCodeChanged(countryCode: String) {
        selectedCountryCode.value = countryCode
        analyticTracker.track(AnalyticSchema.ClientPh.CountryCodeChange(countryCode))
    }

    /**
     * Order matters: validate, rewrite the displayed number, track, then send. isLoading is raised
     * first so the button shows progress during normalization and the network call.
     */
    override fun onNextClicked() {
        viewModelScope.launch {
            isLoading.value = true
            // Maps a region to its "+"-prefixed calling code with libphonenumber; for "GB",
            // getCountryCodeForRegion returns 44, giving "+44".
            val countryCallingCode: (String) -> String = {
                "+${phoneNumberUtil.getCountryCodeForRegion(it)}"
            }
            val number = phoneNumberState.value.trim()
            val countryCode = selectedCountryCode.value

            val nationalNumberE164 = PhoneUtils.getNormalizedNumber(
                number,
                countryCode
            )
            // A null result means the input could not be normalized for the selected country. An
            // error dialog is shown, loading is cleared, and nothing is sent.
            if (nationalNumberE164 == null) {
                showErrorDialog(SendVerificationCodeUseCase.RegistrationException.InvalidPhoneNumberException())
                isLoading.value = false
                return@launch
            }
            // Rewrites the field without its calling code. For example, if the formatted value
            // were "+447700900123" with country "GB", the field becomes "7700900123". removePrefix
            // leaves the text unchanged when it does not start with that code.
            phoneNumberState.value =
                (
                    PhoneUtils.getFormattedNumber(nationalNumberE164)
                        ?: nationalNumberE164
                    ).removePrefix(countryCallingCode(countryCode))

            analyticTracker.track(
                AnalyticSchema.ClientPh.InputDone(
                    countryCode,
                    false,
                    Hbmx.instance!!.platform.deviceProperties.hasCellularNetwork,
                    selectedDeliveryMethod.value.toAnalytics()
                )
            )

            // Sends the trimmed input as typed, not the normalized value. In dev, this same raw
            // string is checked for the auto-verify keyword.
            sendPhoneNumberToServer(countryCode, number)
            isLoading.value = false
        }
    }

    /**
     * The method is read once up front, so a change made while integrity data is being fetched
     * does not alter the request.
     */
    private suspend fun sendPhoneNumberToServer(countryCode: String, phoneNumber: String) {
        val deliveryMethod = selectedDeliveryMethod.value

        // With the feature flag on, the integrity check is skipped and logged as such, and the
        // send goes ahead without a token or hash.
        val integrityData = if (FeatureManager.killPlayIntegrityAndroid.get()) {
            analyticTracker.track(
                AnalyticSchema.ClientDeviceValidation.Check(
                    AnalyticSchema.Properties.ClientDeviceValidationStatus.SKIPPED,
                    AnalyticSchema.Properties.ClientDeviceValidationContext.REGISTRATION,
                    AnalyticSchema.Properties.ClientDeviceValidationReason.FEATURE_FLAG
                )
            )
            null
        } else {
            // Both outcomes are tracked. getOrNull turns a failure into null, so a failed
            // integrity request never blocks sending the code.
            playIntegrityManager.requestIntegrityData(userManager.deviceID, phoneNumber)
                .onSuccess {
                    analyticTracker.track(
                        AnalyticSchema.ClientDeviceValidation.Check(
                            AnalyticSchema.Properties.ClientDeviceValidationStatus.PERFORMED,
                            AnalyticSchema.Properties.ClientDeviceValidationContext.REGISTRATION,
                            null
                        )
                    )
                }
                .onFailure {
                    analyticTracker.track(
                        AnalyticSchema.ClientDeviceValidation.Check(
                            AnalyticSchema.Properties.ClientDeviceValidationStatus.FAILED,
                            AnalyticSchema.Properties.ClientDeviceValidationContext.REGISTRATION,
                            AnalyticSchema.Properties.ClientDeviceValidationReason.PROVIDER_INVALID
                        )
                    )
                }
                .getOrNull()
        }

        // token and hash are both null when the check was skipped or failed.
        sendVerificationCodeUseCase(
            phoneNumber,
            countryCode,
            deliveryMethod.toRegistrationSendType(),
            integrityData?.token,
            integrityData?.hash
        )
            .onSuccess { response ->
                val isDevEnvironment = environment.buildFlavor == BuildFlavor.DEV
                // Only DEV builds qualify, and the keyword may appear anywhere in the raw number.
                // Otherwise the flow continues with normal navigation.
                if (isDevEnvironment && phoneNumber.contains(AUTO_VERIFY_MASKED_NUMBER_KEYWORD)) {
                    showAutoVerifyDialog(
                        countryCode = countryCode,
                        phoneNumber = phoneNumber,
                        sendVerificationCodeResponse = response,
                        deliveryMethod = deliveryMethod
                    )
                } else {
                    // The normal path hands country, number, response and method to the next step
                    // through a one-shot navigation action.
                    _action.setEvent(
                        Action.Navigate(
                            FuxEnterPhoneNumberViewModel.NavigationRequest.OnSendVerificationCodeSuccess(
                                countryCode = countryCode,
                                phoneNumber = phoneNumber,
                                response = response,
                                deliveryMethod = deliveryMethod
                            )
                        )
                    )
                }
            }
            .onFailure { exception ->
                if (exception is SendVerificationCodeUseCase.RegistrationException) {
                    // Only RegistrationException failures open a dialog. Any other failure simply
                    // ends with loading cleared.
                    showErrorDialog(exception)
                }
            }
    }

    /**
     * Both buttons clear the dialog first. Yes starts performAutoVerify, and No continues with the
     * same navigation as the normal path, using the values captured here.
     */
    private fun showAutoVerifyDialog(
        countryCode: String,
        phoneNumber: String,
        sendVerificationCodeResponse: SendVerificationCodeUseCase.Response,
        deliveryMethod: DeliveryMethod
    ) {

        val onDismiss: () -> Unit = { autoVerifyDialog.value = null }

        autoVerifyDialog.value = DialogUIState(
            onDismissRequest = onDismiss,
            confirmButton = UIText("Yes"),
            onConfirmClicked = {
                onDismiss()
                performAutoVerify()
            },
            dismissButton = UIText("No"),
            onDismissClicked = {
                onDismiss()
                _action.setEvent(
                    Action.Navigate(
                        NavigationRequest.OnSendVerificationCodeSuccess(
                            countryCode = countryCode,
                            phoneNumber = phoneNumber,
                            response = sendVerificationCodeResponse,
                            deliveryMethod = deliveryMethod
                        )
                    )
                )
            },
            title = UIText("Dev Only"),
            text = UIText("Auto Verify?")
        )
    }

    /**
     * autoVerify runs on the IO dispatcher, and the finally block clears loading on every outcome.
     */
    private fun performAutoVerify() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                val response = withContext(Dispatchers.IO) {
                    userManager.autoVerify()
                }

                when (response.status) {
                    VerifyRegistrationStatus.NO_ERROR -> {
                        // The returned user data is stored before navigating so the next screen
                        // can read it.
                        fuxCirclesUserRepository.parseAndStoreCirclesUserData(response)

                        // A missing userRecord is treated as not registered.
                        _action.setEvent(
                            Action.Navigate(
                                NavigationRequest.OnAutoVerifySuccess(
                                    isRegistered = response.userRecord?.isRegistered ?: false
                                )
                            )
                        )
                    }

                    // The masked email from the response is passed on so the next screen can show
                    // which address to confirm.
                    VerifyRegistrationStatus.AWAITING_COLLISION_EMAIL_CONFIRMATION -> {
                        _action.setEvent(
                            Action.Navigate(
                                NavigationRequest.OnAutoVerifyEmailConfirmationRequired(
                                    maskedEmail = response.collisionMaskedEmail
                                )
                            )
                        )
                    }

                    // This collision case routes to a separate screen but carries the same masked
                    // email.
                    VerifyRegistrationStatus.AWAITING_COLLISION_RESPONSE -> {
                        _action.setEvent(
                            Action.Navigate(
                                NavigationRequest.OnAutoVerifyCollision(
                                    maskedEmail = response.collisionMaskedEmail
                                )
                            )
                        )
                    }

                    else -> {
                        // Any status not handled above becomes a generic unknown-error dialog.
                        showErrorDialog(SendVerificationCodeUseCase.RegistrationException.UnknownException())
                    }
                }
            } catch (e: Exception) {
                // Any thrown exception, including one from parseAndStoreCirclesUserData, ends in
                // the same unknown-error dialog.
                showErrorDialog(SendVerificationCodeUseCase.RegistrationException.UnknownException())
            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * RegistrationErrorMapper.map yields a pair destructured by position. Its first component
     * feeds the dialog title and its second feeds the text.
     */
    private fun showErrorDialog(exception: SendVerificationCodeUseCase.RegistrationException) {
        val (message, title) = RegistrationErrorMapper.map(exception)

        val onDismiss: () -> Unit = {
            errorDialog.value = null
        }

        errorDialog.value = DialogUIState(
            onDismissRequest = onDismiss,
            confirmButton = UIText(R.string.ok),
            onConfirmClicked = onDismiss,
            title = UIText(message),
            text = UIText(title)
        )
    }

    /**
     * Only emits navigation; no state changes here.
     */
    override fun onExistingAccountNewNumberClicked() {
        _action.setEvent(Action.Navigate(NavigationRequest.OnExistingAccountNewNumberClicked))
    }

    /**
     * Only emits the terms navigation request.
     */
    override fun onTermsAndConditionsClicked() {
        _action.setEvent(Action.Navigate(NavigationRequest.OnTermsClicked))
    }

    /**
     * Only emits the privacy-policy navigation request.
     */
    override fun onPrivacyPolicyClicked() {
        _action.setEvent(Action.Navigate(NavigationRequest.OnPrivacyPolicyClicked))
    }

    /**
     * Any non-empty text, even spaces, enables next. The real check is the normalization in
     * onNextClicked.
     */
    private fun isValidPhoneNumber(phoneNumber: String): Boolean = phoneNumber.isNotEmpty()

    /**
     * The environment's code wins when it is non-empty. Otherwise the device locale's country is
     * used, and that too can be empty.
     */
    private fun getDefaultCountryCode(): String =
        environment.defaultCountryCode.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country

    /**
     * The destinations this screen can request. Each is wrapped in Action.Navigate before it is
     * emitted.
     */
    sealed interface NavigationRequest : FuxNavigationRequest {
        data object OnExistingAccountNewNumberClicked : NavigationRequest
        data object OnTermsClicked : NavigationRequest
        data object OnPrivacyPolicyClicked : NavigationRequest
        data class OnAutoVerifySuccess(val isRegistered: Boolean) : NavigationRequest
        data class OnAutoVerifyEmailConfirmationRequired(val maskedEmail: String) :
            NavigationRequest

        data class OnAutoVerifyCollision(val maskedEmail: String) : NavigationRequest
        /**
         * Carries everything the code-entry step receives, on both the normal path and the
         * dialog's No path.
         */
        data class OnSendVerificationCodeSuccess(
            val countryCode: String,
            val phoneNumber: String,
            val response: SendVerificationCodeUseCase.Response,
            val deliveryMethod: DeliveryMethod
        ) : NavigationRequest
    }

    /**
     * Navigate is the only action this screen emits.
     */
    sealed interface Action {
        data class Navigate(val navRequest: FuxNavigationRequest) : Action
    }

    companion object {
        /**
         * Matched as a substring of the raw number, and only in DEV builds.
         */
        private const val AUTO_VERIFY_MASKED_NUMBER_KEYWORD = "555"
    }
}
