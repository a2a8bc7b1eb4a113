/*
 * Keeps track of whether the contacts sheet is shown, and connects a search model and a selection
 * model for picking users. The secondary constructor builds a default search model and an
 * analytics-tracking selection model from a scope and a contacts flow supplier. The sheet opens
 * only through onAddFromContactsClick. Finishing or dismissing the selection, or refusing
 * permission, closes it, and finishing also passes the chosen users to onFinish.
 */
package co.prisator.proPlan.memberManagement.ui.addContacts

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsDefaultModel
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionTrackingUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionUIModel
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.common.SelectUsersUser
import co.prisator.proPlan.common.SelectableUsersSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AddContactsUIModel(
    val searchModel: SearchSelectableItemsUIModel<SelectUsersUser>,
    val selectionModel: SelectionUIModel<SelectUsersUser>,
    private var onFinish: (List<SelectUsersUser>) -> Unit = {},
) {
    constructor(
        viewModelScope: CoroutineScope,
        analyticTracker: AnalyticTracker,
        referrer: AnalyticSchema.Properties.SelectUsersReferrer,
        onFinish: (List<SelectUsersUser>) -> Unit = {},
        contactsFlow: () -> Flow<List<SelectableUsersSection>>,
    ) : this(
        SearchSelectableItemsDefaultModel(viewModelScope) {
            // The supplier is called inside this lambda, so this constructor never calls
            // contactsFlow itself.
            contactsFlow()
        },
        SelectionTrackingUIModel(analyticTracker, referrer),
        onFinish,
    )

    private val _showContactsSheet = MutableStateFlow(false)
    val showContactsSheet: StateFlow<Boolean> = _showContactsSheet.asStateFlow()

    init {
        // Registered once at construction; the sheet is hidden before the finish callback runs.
        selectionModel.setOnFinishListener {
            _showContactsSheet.value = false
            // Reads the current listener, which setOnFinishListener may have replaced
            this.onFinish.invoke(it)
        }
        selectionModel.setOnDismissListener { _showContactsSheet.value = false }
    }

    fun onAddFromContactsClick() {
        _showContactsSheet.value = true
    }

    fun onPermissionRefused() {
        _showContactsSheet.value = false
    }

    // Replacing the callback after construction works because the listener above reads this field
    // on each finish.
    fun setOnFinishListener(onFinish: (List<SelectUsersUser>) -> Unit) {
        this.onFinish = onFinish
    }
}
