/*
 * Backs the screen for adding members to one group conversation. The search query is debounced and
 * switched into the use case's contact stream. The user toggles contacts into a selected set, and
 * addSelectedMembers sends that set to the use case. Results and every other UI effect (share
 * link, QR code, settings, system contact picker) go out as one-shot Action events on the action
 * flow for the screen to carry out. Most button handlers record an analytics event before emitting
 * their action.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.share.domain.AvailableShareAppsUseCase
import co.prisator.invites.share.domain.ExternalApp
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.AddMemberContact
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.ContactPickerResult
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.ContactPickerUseCase
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.GroupAddMemberUseCaseV3
import co.prisator.marcopolo.utils.PermissionsUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GroupAddMemberScreenViewModelV3 @Inject constructor(
    private val conversationId: ConversationId,
    private val useCases: GroupAddMemberUseCaseV3,
    private val contactPickerUseCase: ContactPickerUseCase,
    val analyticTracker: AnalyticTracker,
    val shareLinkDispenser: ShareLinkDispenser,
    private val availableShareAppsUseCase: AvailableShareAppsUseCase
) : ViewModel() {

    /**
     * One-shot events the screen consumes. ShowErrorToast pairs a string resource with an optional
     * cause, which is null when a picked contact fails with a generic error.
     */
    sealed class Action {
        object Cancelled : Action()
        object MembersAdded : Action()
        data class ShowErrorToast(
            val message: StringResObject,
            val error: Throwable?
        ) : Action()

        data class ShowShareSheet(val link: String) : Action()
        data class CopyLink(val link: String) : Action()
        object ShowQRCode : Action()
        object OpenAppSettings : Action()
        object ShowSystemContactPicker : Action()
        data class ShowContactSelected(val name: String, val phoneNumber: String) : Action()
        object ShowContactPermissionFallback : Action()
    }

    /**
     * Every event in this class is published through setEvent on this flow, and action exposes the
     * same instance to the screen.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    private val _isSearchFieldFocused = MutableStateFlow(false)
    val isSearchFieldFocused = _isSearchFieldFocused.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * Typing "a", "ab", "abc" within 300 ms reaches the use case once, as "abc". flatMapLatest
     * cancels the previous query's flow when a new query arrives, so an older, slower result
     * cannot overwrite newer ones. WhileSubscribed(5_000) keeps the upstream running for 5 seconds
     * after the last collector leaves. The list starts empty until the first emission.
     */
    val availableContacts: StateFlow<List<AddMemberContact>> = searchQuery
        .debounce(300)
        .flatMapLatest { query ->
            useCases.getContactsForAddMember(conversationId, query)
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            emptyList()
        )

    // Track selected contacts
    private val _selectedContacts = MutableStateFlow<Set<UserId>>(emptySet())
    /**
     * A Set, so toggling can never record the same user twice. The order of selection is not kept.
     */
    val selectedContacts = _selectedContacts.asStateFlow()

    // Track contact permissions - reactive to search query changes
    val hasContactPermissions = searchQuery
        .combine(availableContacts) { _, _ ->
            PermissionsUtils.hasContactPermissions
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            PermissionsUtils.hasContactPermissions
        )

    /**
     * Runs once per ViewModel instance, so the Show event is recorded once per screen instance,
     * not once per recomposition.
     */
    init {
        analyticTracker.track(AnalyticSchema.GroupAddMembers.Show)
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun updateSearchFieldFocus(isFocused: Boolean) {
        _isSearchFieldFocused.value = isFocused
    }

    /**
     * Resetting the query to an empty string makes availableContacts query the use case again with
     * an empty query after the debounce delay.
     */
    fun cancelSearch() {
        _searchQuery.value = ""
    }

    /**
     * Works like a checkbox. With {A} selected, toggling A gives {} and toggling B gives {A, B}. A
     * new set is assigned each time so the StateFlow sees a changed value and emits.
     */
    fun toggleContactSelection(userId: UserId) {
        val currentSelection = _selectedContacts.value
        _selectedContacts.value = if (userId in currentSelection) {
            currentSelection - userId
        } else {
            currentSelection + userId
        }
    }

    /**
     * The selection is copied first, so toggles made while the request runs do not change what is
     * sent. An empty selection skips the use case and reports MembersAdded right away.
     */
    fun addSelectedMembers() {
        viewModelScope.launch {
            val selectedUserIds = _selectedContacts.value.toList()
            if (selectedUserIds.isEmpty()) {
                _action.setEvent(Action.MembersAdded)
                return@launch
            }

            _isLoading.value = true

            // Failure can arrive two ways, as an unsuccessful Result or as a thrown exception.
            // Both produce the same generic toast and clear isLoading so the user can retry. On
            // success, isLoading is left true.
            try {
                val result = useCases.addMembers(conversationId, selectedUserIds)

                if (result.isSuccess) {
                    _action.setEvent(Action.MembersAdded)
                } else {
                    _action.setEvent(
                        Action.ShowErrorToast(
                            StringResObject(R.string.group_add_members_error_generic),
                            result.exceptionOrNull()
                        )
                    )
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                _action.setEvent(
                    Action.ShowErrorToast(
                        StringResObject(R.string.group_add_members_error_generic),
                        e
                    )
                )
                _isLoading.value = false
            }
        }
    }

    fun cancel() {
        analyticTracker.track(AnalyticSchema.GroupAddMembers.ContactAddCancel)
        _action.setEvent(Action.Cancelled)
    }

    /**
     * The link is supplied by the caller. This only tags the tap as COPY_LINK from the group
     * add-members source and hands the link back to the screen.
     */
    fun onCopyLinkClicked(link: String) {
        analyticTracker.track(
            AnalyticSchema.ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.COPY_LINK,
                AnalyticSchema.Properties.ShareLinkSource.GROUP_ADD_MEMBERS
            )
        )
        _action.setEvent(Action.CopyLink(link))
    }

    /**
     * Carries no link. The screen is expected to produce the QR content itself.
     */
    fun onShowQRCodeClicked() {
        analyticTracker.track(
            AnalyticSchema.ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.SHOW_QR_CODE,
                AnalyticSchema.Properties.ShareLinkSource.GROUP_ADD_MEMBERS
            )
        )
        _action.setEvent(Action.ShowQRCode)
    }

    /**
     * Same pattern as copying, with the SHOW_SHARE_SHEET property.
     */
    fun onShareSheetClicked(link: String) {
        analyticTracker.track(
            AnalyticSchema.ShareLinkAction.Tap(
                AnalyticSchema.Properties.ShareLinkAction.SHOW_SHARE_SHEET,
                AnalyticSchema.Properties.ShareLinkSource.GROUP_ADD_MEMBERS
            )
        )
        _action.setEvent(Action.ShowShareSheet(link))
    }

    /**
     * A synchronous pass-through to the use case with no analytics. It can be called directly when
     * drawing the share options.
     */
    fun getAvailableShareApps(): Set<ExternalApp> {
        return availableShareAppsUseCase.getAvailableShareApps()
    }

    /**
     * Recorded with the CONTACTS reason and GROUP_ADD source. The screen opens the app's settings
     * page when it receives OpenAppSettings.
     */
    fun openContactSettings() {
        analyticTracker.track(
            AnalyticSchema.SettingsApp.CustomLinkTap(
                AnalyticSchema.Properties.OpenSettingsAppReason.CONTACTS,
                AnalyticSchema.Properties.OpenSettingsAppSource.GROUP_ADD
            )
        )
        _action.setEvent(Action.OpenAppSettings)
    }

    /**
     * Only requests the system picker. The Uri the picker returns is handled by
     * processContactPickerResult.
     */
    fun addContactFromPicker() {
        analyticTracker.track(
            AnalyticSchema.ContactPicker.Show(
                AnalyticSchema.Properties.ContactPickerSource.GROUP_ADD
            )
        )

        _action.setEvent(Action.ShowSystemContactPicker)
    }

    fun processContactPickerResult(uri: Uri) {
        viewModelScope.launch {
            // Maps the four parse outcomes to UI events. Only Success records an analytics event.
            // ParsingFailed and PermissionDenied both lead to the same permission fallback. Error
            // shows the error_reading_contact toast without a cause.
            when (val result = contactPickerUseCase.parseContactFromUri(uri)) {
                is ContactPickerResult.Success -> {
                    analyticTracker.track(
                        AnalyticSchema.GroupAddMembers.ContactAdd(
                            AnalyticSchema.Properties.GroupContactAddSource.ADD_PEOPLE
                        )
                    )

                    _action.setEvent(
                        Action.ShowContactSelected(
                            result.contactInfo.name,
                            result.contactInfo.phoneNumber
                        )
                    )
                }
                is ContactPickerResult.ParsingFailed -> {
                    // Couldn't parse contact - show the fallback
                    _action.setEvent(Action.ShowContactPermissionFallback)
                }
                is ContactPickerResult.PermissionDenied -> {
                    // No permission - show the fallback
                    _action.setEvent(Action.ShowContactPermissionFallback)
                }
                is ContactPickerResult.Error -> {
                    // Unlike the other outcomes, no fallback UI is offered here. The user only
                    // sees the toast.
                    _action.setEvent(
                        Action.ShowErrorToast(
                            StringResObject(R.string.error_reading_contact),
                            null
                        )
                    )
                }
            }
        }
    }
}
