/*
 * Supplies text for the added-to-family-plan takeover screen. The title and button strings come
 * straight from the repository, while the subtitle follows an owner name that starts blank and is
 * set when the user lookup started at construction completes.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import androidx.lifecycle.ViewModel

import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.R

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class AddedToFamilyPlanTakeoverViewModel constructor(
    _fromUserXid: String,
    private val _repository: SubscriptionCongratsResourceProviderIntf,
) : ViewModel() {

    /**
     * Starts empty so the subtitle already has a value before the lookup returns; a blank name
     * means the owner is unknown.
     */
    private val _familyPlanOwnerName: MutableStateFlow<String> = MutableStateFlow("")

    val titleText: Flow<String> by lazy { MutableStateFlow(_repository.stringResource(R.string.added_to_family_plan_woot_title)) }
    val emphasizedSubtitleText: Flow<EmphasizedString> by lazy {
        val emphasizedPlus = EmphasizedString.EmphasizedPart(R.string.plus, colorRes = R.color.pumpkin_plus)
        // Each new owner name is mapped to a fresh subtitle, and both wordings share the same
        // emphasized plus part.
        _familyPlanOwnerName.map { name ->
            if (name.isNotBlank()) {
                EmphasizedString(
                    R.string.added_to_family_plan_body,
                    listOf(name),
                    listOf(emphasizedPlus)
                )
            } else {
                EmphasizedString(
                    R.string.added_to_family_plan_body_unknown_owner,
                    parts = listOf(emphasizedPlus)
                )
            }
        }
    }
    val buttonText: Flow<String> by lazy { MutableStateFlow(_repository.stringResource(R.string.added_to_family_plan_tour)) }
    val trackerKey: TakeoverTrackerKey = TakeoverTrackerKey.ADDED_TO_FAMILY_PLAN

    init {
        // Query for a few user details
        _repository.queryUserBy(_fromUserXid).completeOnMain {
            val user = it
            // A null user or a missing name resets this to empty, which selects the unknown-owner
            // subtitle.
            _familyPlanOwnerName.value = user?.fullName ?: ""
        }
    }
}
