/*
 * Turns the group plan manager's state into a member list and a slots caption, published as
 * LiveData for the members screen. Both start empty and stay empty until reloadMembers runs.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.subscriptions.GroupPlanManager

class PlusFamilyPlanMembersViewModel(private val _repository: ResourceProviderIntf, val groupPlanManager: GroupPlanManager): ViewModel() {
    private val _members = MutableLiveData<ArrayList<User>>(ArrayList())
    val members: LiveData<ArrayList<User>>
        get() = _members

    private val _slotsRemainingText = MutableLiveData<String>("")
    val slotsRemainingText: LiveData<String>
        get() = _slotsRemainingText

    /**
     * Sets LiveData values directly, so it must run on the main thread; the owner, when known,
     * goes first in the list.
     */
    fun reloadMembers() {
        val members = ArrayList<User>()
        groupPlanManager.groupPlanOwner?.let { members.add(it) }
        members.addAll(groupPlanManager.groupPlanMembers)

        _members.value = members

        val slotsRemaining = groupPlanManager.groupSlotsRemaining ?: 0
        // Null slots count as 0. With 2 slots left the plural message is used. With 0 slots, an
        // owner and 3 members, the full message gets 3, the count of entries after the first.
        // Negative slots or an empty list show the loading text.
        _slotsRemainingText.value =
            when {
                slotsRemaining >= 1 ->
                    _repository.quantityStringResource(R.plurals.family_plan_members_slots_remaining_message, slotsRemaining)
                slotsRemaining >= 0 && members.isNotEmpty() ->
                    _repository.stringResource(R.string.family_plan_members_slots_full_message, members.size - 1)
                else -> _repository.stringResource(R.string.loading_plan_details)
            }
    }

    /**
     * True once reloadMembers has published a non-empty list; the initial empty list counts as not
     * loaded.
     */
    fun isInitialized(): Boolean {
        return members.value?.isNotEmpty() == true
    }
}
