/*
 * Supplies the three display strings for the removed-from-family notice. It resolves them once
 * through the resource provider when constructed and exposes them read-only as LiveData.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.removedFromPlusFamily

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R

class RemovedFromPlusFamilyViewModel(repository: ResourceProviderIntf) {
    private val _titleText = MutableLiveData<String>("")
    val titleText: LiveData<String>
        get() = _titleText

    private val _descriptionText = MutableLiveData<String>("")
    val descriptionText: LiveData<String>
        get() = _descriptionText

    private val _upgradeButtonTitle = MutableLiveData<String>("")
    val upgradeButtonTitle: LiveData<String>
        get() = _upgradeButtonTitle

    /**
     * The values are set synchronously with value, so observers attached later in onCreate receive
     * the resolved strings at once instead of the empty initial ones. Because of this,
     * construction must happen on the main thread.
     */
    init {
        _titleText.value = repository.stringResource(R.string.family_plan_member_removed_from_plan_title)
        _descriptionText.value = repository.stringResource(R.string.family_plan_member_removed_from_plan_description)
        _upgradeButtonTitle.value = repository.stringResource(R.string.family_plan_member_removed_from_plan_button_title)
    }
}
