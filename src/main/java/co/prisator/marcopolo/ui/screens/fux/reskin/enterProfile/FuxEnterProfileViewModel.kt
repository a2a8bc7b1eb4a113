/*
 * Collects a sign-up profile (first name, last name, email, optional photo) and submits it through
 * CompleteProfileUseCase. Each field lives in its own MutableStateFlow, and combine merges them
 * into one UIState that the screen observes while it is subscribed. Edits arrive through the
 * on…Changed methods. onNextClicked then trims, normalizes and validates the input, may show an
 * add-photo prompt first, and hands off to submitProfile, which maps any failure to an error
 * dialog. Navigation goes out as one-shot Action events on action, and on creation device account
 * details pre-fill any fields that are still empty.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.enterProfile

import android.net.Uri
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.toast.ToastState
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.PlatformImpl
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CompleteProfileUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.QueryDeviceDetailsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.utils.StringUtils
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for the Reskin Enter Profile screen.
 *
 * Uses [CompleteProfileUseCase] for business logic and [QueryDeviceDetailsUseCase]
 * for pre-filling device account details.
 */
class FuxEnterProfileViewModel(
    private val completeProfileUseCase: CompleteProfileUseCase,
    private val queryDeviceDetailsUseCase: QueryDeviceDetailsUseCase,
    private val analyticTracker: AnalyticTracker
) : ViewModel() {

    // MARK: - State Models

    data class AddPhotoPrompt(
        val onAddPhoto: () -> Unit,
        val onNotNow: () -> Unit,
        val onDismiss: () -> Unit
    )

    /**
     * UIState is a derived snapshot rebuilt by combine on every field change; toastState and
     * isNextEnabled are getters, so they are recomputed on each read rather than stored.
     */
    @Stable
    data class UIState(
        val firstName: String = "",
        val lastName: String = "",
        val email: String = "",
        val profilePhotoUri: Uri? = null,
        val isLoading: Boolean = false,
        val errorDialog: DialogUIState? = null,
        val addPhotoPrompt: AddPhotoPrompt? = null,
        val showPhotoOptions: Boolean = false
    ) {
        /**
         * A loading toast appears only while a submission is running; in every other state no
         * toast is shown.
         */
        val toastState: ToastState?
            get() = when {
                isLoading -> ToastState.Loading()
                else -> null
            }

        val isNextEnabled: Boolean
            get() {
                val trimmedFirstName = firstName.trim()
                val trimmedLastName = lastName.trim()
                val trimmedEmail = email.trim()
                return !isLoading &&
                    trimmedFirstName.isNotEmpty() &&
                    trimmedLastName.isNotEmpty() &&
                    trimmedEmail.isNotEmpty() &&
                    Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()
            }
    }

    // MARK: - Action Sealed Hierarchy

    sealed interface Action {
        /**
         * Navigate carries any FuxNavigationRequest, so the collector handles this screen's
         * NavigationRequest cases through the same navigation type as other flow requests.
         */
        data class Navigate(val navRequest: FuxNavigationRequest) : Action
    }

    sealed interface NavigationRequest : FuxNavigationRequest {
        data object PopBack : NavigationRequest
        data object OnCompleteProfileSuccess : NavigationRequest
        data object OnPrivacyPolicyClicked : NavigationRequest
        data object OnTermsOfServiceClicked : NavigationRequest
    }

    // MARK: - Private MutableStateFlows (per-field)

    private val firstName = MutableStateFlow("")
    private val lastName = MutableStateFlow("")
    private val email = MutableStateFlow("")
    private val profilePhotoUri = MutableStateFlow<Uri?>(null)
    /**
     * profilePhotoXid and profilePhotoData are kept out of UIState because the screen never
     * renders them. Both stay null until a photo is picked, and submitProfile reads them only when
     * it runs.
     */
    private val profilePhotoXid = MutableStateFlow<String?>(null)
    private val profilePhotoData = MutableStateFlow<ByteArray?>(null)
    private val isLoading = MutableStateFlow(false)
    private val errorDialog = MutableStateFlow<DialogUIState?>(null)
    private val addPhotoPrompt = MutableStateFlow<AddPhotoPrompt?>(null)
    private val showPhotoOptions = MutableStateFlow(false)

    // MARK: - Public StateFlows

    val uiState: StateFlow<UIState> = combine(
        firstName,
        lastName,
        email,
        profilePhotoUri,
        isLoading,
        errorDialog,
        addPhotoPrompt,
        showPhotoOptions
    ) { values ->
        UIState(
            firstName = values[0] as String,
            lastName = values[1] as String,
            email = values[2] as String,
            profilePhotoUri = values[3] as Uri?,
            isLoading = values[4] as Boolean,
            errorDialog = values[5] as DialogUIState?,
            addPhotoPrompt = values[6] as AddPhotoPrompt?,
            showPhotoOptions = values[7] as Boolean
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = UIState()
    )

    /**
     * Navigation goes through this event flow rather than UIState, so a request is delivered as a
     * one-off action instead of sitting in persistent state.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    // MARK: - Initialization

    init {
        // Pre-fill first/last name and email from device account details.
        queryDeviceDetails()
        // Runs once per ViewModel instance, because it sits in init; recomposition or
        // re-subscribing to uiState does not repeat it.
        analyticTracker.track(AnalyticSchema.ClientAccount.Show)
    }

    // MARK: - Public Methods

    /**
     * Handle back navigation with analytics tracking.
     */
    fun onBackPressed() {
        // Hbmx.instance must already be set; the !! throws NullPointerException if it is null.
        val platform = Hbmx.instance!!.platform
        // Every back press bumps the counter before it is tracked, so the Cancel event carries the
        // count including this press.
        val retryCount = incrementAndGetRetryCount(platform)
        analyticTracker.track(AnalyticSchema.ClientAccount.Cancel(retryCount))
        _action.setEvent(Action.Navigate(NavigationRequest.PopBack))
    }

    /**
     * Update the first name field and clear any error dialog.
     */
    fun onFirstNameChanged(value: String) {
        firstName.value = value
        // Any edit dismisses a pending error dialog so that a stale message does not stay over
        // corrected input; onLastNameChanged and onEmailChanged do the same.
        errorDialog.value = null
    }

    /**
     * Update the last name field and clear any error dialog.
     */
    fun onLastNameChanged(value: String) {
        lastName.value = value
        errorDialog.value = null
    }

    /**
     * Update the email field and clear any error dialog.
     */
    fun onEmailChanged(value: String) {
        email.value = value
        errorDialog.value = null
    }

    /**
     * Open the photo picker options dialog.
     */
    fun onProfilePhotoClicked() {
        showPhotoOptions.value = true
    }

    /**
     * Handle photo selection from either camera or gallery.
     *
     * @param uri The content URI of the selected photo
     * @param data The data of the photo
     */
    fun onPhotoSelected(uri: Uri, data: ByteArray) {
        // Selecting a photo closes the options dialog and replaces any earlier photo. It also
        // generates a fresh random UUID, so each selection gets a new XID even if the same image
        // is picked again.
        showPhotoOptions.value = false
        profilePhotoUri.value = uri
        profilePhotoXid.value = UUID.randomUUID().toString()
        profilePhotoData.value = data
    }

    /**
     * Dismiss the photo picker options dialog.
     */
    fun onPhotoPickerPromptDismiss() {
        showPhotoOptions.value = false
    }

    /**
     * Handle Next button click - validate inputs and submit profile.
     *
     * Shows photo prompt if no photo selected, otherwise proceeds with submission.
     */
    fun onNextClicked(contactPermission: String?) {
        val rawFirstName = firstName.value
        val rawLastName = lastName.value
        val rawEmail = email.value

        val originalFirstName = rawFirstName.trim()
        val originalLastName = rawLastName.trim()
        val trimmedEmail = rawEmail.trim()

        // normalizeNames is given an array of [first, last], and the result is read back by
        // position; index 0 is the first name and index 1 is the last name.
        val normalizedNames = StringUtils.normalizeNames(arrayOf(originalFirstName, originalLastName))
        val updatedFirstName = normalizedNames[0]
        val updatedLastName = normalizedNames[1]

        // Validate name
        if (updatedFirstName.isEmpty() || updatedLastName.isEmpty()) {
            showErrorDialog(
                titleRes = R.string.signup_user_info_invalid_name_error_title,
                messageRes = R.string.signup_user_info_invalid_name_error_message
            )
            return
        }

        // Validate email
        if (trimmedEmail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) {
            showErrorDialog(
                titleRes = R.string.signup_user_info_invalid_email_error_title_v2,
                messageRes = R.string.signup_user_info_invalid_email_error_message
            )
            return
        }

        // Show photo prompt if no photo selected
        if (profilePhotoUri.value == null) {
            // The prompt's lambdas capture the values validated by this click, so onNotNow submits
            // those values even if the fields change while the prompt is open. onAddPhoto only
            // closes the prompt and opens the photo options; after picking a photo the user must
            // press Next again. onDismiss leaves addPhotoPrompt set, so the prompt stays showing.
            addPhotoPrompt.value = AddPhotoPrompt(
                onAddPhoto = {
                    addPhotoPrompt.value = null
                    showPhotoOptions.value = true
                },
                onNotNow = {
                    addPhotoPrompt.value = null
                    submitProfile(updatedFirstName, updatedLastName, trimmedEmail, contactPermission)
                },
                onDismiss = { /* No-op */ }
            )
            return
        }

        // Photo already selected, proceed with submission
        submitProfile(updatedFirstName, updatedLastName, trimmedEmail, contactPermission)
    }

    /**
     * Handle Privacy Policy link tap.
     */
    fun onPrivacyPolicyClicked() {
        // The event is emitted from a launched coroutine on viewModelScope rather than directly,
        // unlike onBackPressed, which sets its event synchronously.
        viewModelScope.launch {
            _action.setEvent(Action.Navigate(NavigationRequest.OnPrivacyPolicyClicked))
        }
    }

    /**
     * Handle Terms of Service link tap.
     */
    fun onTermsOfServiceClicked() {
        viewModelScope.launch {
            _action.setEvent(Action.Navigate(NavigationRequest.OnTermsOfServiceClicked))
        }
    }

    // MARK: - Private Helpers

    /**
     * Submit the user profile to the server via [CompleteProfileUseCase].
     *
     * On success, navigates to the next screen.
     * On failure, shows appropriate error dialog based on error type.
     */
    private fun submitProfile(
        firstName: String,
        lastName: String,
        email: String,
        contactPermission: String?
    ) {
        // Setting isLoading first makes isNextEnabled false and shows the loading toast for the
        // whole request. The earlier errorDialog is cleared so that only this attempt's result can
        // show a dialog.
        viewModelScope.launch {
            isLoading.value = true
            errorDialog.value = null

            // The photo XID and bytes are read here, at submission time; both are null when the
            // user chose "not now".
            val result = completeProfileUseCase(
                firstName,
                lastName,
                email,
                profilePhotoXid.value,
                profilePhotoData.value,
                contactPermission
            )

            // On success only navigation happens; field values are left as they are. On failure,
            // the exception type picks the title and message resources.
            result.onSuccess {
                _action.setEvent(Action.Navigate(NavigationRequest.OnCompleteProfileSuccess))
            }.onFailure { error ->
                when (error) {
                    is CompleteProfileUseCase.ProfileException.NetworkError -> {
                        showErrorDialog(
                            titleRes = R.string.signup_no_connection_error_title,
                            messageRes = R.string.signup_no_connection_error
                        )
                    }
                    is CompleteProfileUseCase.ProfileException.InvalidEmailAddress -> {
                        showErrorDialog(
                            titleRes = R.string.signup_user_info_invalid_email_error_title,
                            messageRes = R.string.signup_user_info_invalid_email_error
                        )
                    }
                    is CompleteProfileUseCase.ProfileException.PhoneNumberDoesNotExist -> {
                        showErrorDialog(
                            titleRes = R.string.signup_user_info_phone_does_not_exist_error_title,
                            messageRes = R.string.signup_user_info_phone_does_not_exist_error
                        )
                    }
                    is CompleteProfileUseCase.ProfileException.UserNotCreated -> {
                        showErrorDialog(
                            titleRes = R.string.signup_user_info_user_not_created_error_title,
                            messageRes = R.string.signup_user_info_user_not_created_error
                        )
                    }
                    else -> {
                        // Any failure that is not one of the four ProfileException cases above
                        // falls back to the general error dialog.
                        showErrorDialog(
                            titleRes = R.string.signup_user_info_general_error_title,
                            messageRes = R.string.signup_general_error
                        )
                    }
                }
            }

            // Runs after both the success and failure branches, so the loading toast clears and
            // Next becomes enabled again either way.
            isLoading.value = false
        }
    }

    /**
     * Pre-fill first/last name and email from device account details.
     */
    private fun queryDeviceDetails() {
        viewModelScope.launch {
            // Failure is ignored because only onSuccess is handled. Each field is filled only if
            // it is still empty and the detail is non-null, so text the user typed before the
            // query returned is kept.
            queryDeviceDetailsUseCase().onSuccess { details ->
                if (firstName.value.isEmpty() && details.firstName != null) {
                    firstName.value = details.firstName
                }
                if (lastName.value.isEmpty() && details.lastName != null) {
                    lastName.value = details.lastName
                }
                if (email.value.isEmpty() && details.email != null) {
                    email.value = details.email
                }
            }
        }
    }

    /**
     * Increment and get the sign-in retry count for analytics tracking.
     */
    private fun incrementAndGetRetryCount(platform: PlatformImpl): Int {
        // Reads the stored SIGNIN_RETRY integer, adds one and writes it back. For example, a
        // stored 2 becomes 3, which is saved and returned.
        val count = platform.getKeyValueInteger("SIGNIN_RETRY") + 1
        platform.setKeyValueInteger("SIGNIN_RETRY", count)
        return count
    }

    /**
     * Show an error dialog with the given title and message string resources.
     */
    private fun showErrorDialog(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        val title = UIText(titleRes)
        val message = UIText(messageRes)
        val buttonText = UIText(R.string.ok)
        // A new dialog replaces any one already showing. Both dismissing the dialog and tapping
        // the OK button clear errorDialog, which hides it.
        errorDialog.value = DialogUIState(
            onDismissRequest = { errorDialog.value = null },
            confirmButton = buttonText,
            onConfirmClicked = { errorDialog.value = null },
            title = title,
            text = message
        )
    }
}
