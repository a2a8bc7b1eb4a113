/*
 * Carries one row's icon, its position flags within the section and its click handler, and wraps
 * the title and badge flag in LiveData.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Settings

import android.arch.lifecycle.MutableLiveData

class UserProfileListCellViewModel(
    var title: String,
    var needToShowBadge: Boolean,
    val iconNameId: Int,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
    val clickHandler: () -> Unit) {

    val titleProperty = MutableLiveData<String>()
    val  showBadgeProperty = MutableLiveData<Boolean>()

    /**
     * The values are copied once, so later changes to title or needToShowBadge do not reach the
     * LiveData.
     */
    init{
        titleProperty.value = title
        showBadgeProperty.value = needToShowBadge
    }

}
