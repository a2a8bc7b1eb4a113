/*
 * Works out everything a user selection row shows from one selection record, so the cell's bind
 * only assigns values.
 */
package co.prisator.marcopolo.ui.screens.userSelection

import androidx.annotation.DrawableRes
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R

data class UserSelectionCellViewEntity(val userData: UserSelectionViewModel.UserData, private val resourceProvider: ResourceProviderIntf) {
    val name = userData.user.fullName

    // Contacts show their phone number; others show the conversation they were found in
    val subtext by lazy {
        // A contact with a blank phone falls through to the conversation text. With no mapped
        // conversation or title, the result is an empty string.
        if (userData.user.isContact && userData.user.formattedPhone.isNotBlank()) {
            userData.user.formattedPhone
        } else userData.mappedConversation?.title?.let { resourceProvider.stringResource(R.string.user_selection_from) + " " + it } ?: ""
    }
    val user = userData.user

    @DrawableRes
    val checkedImageResource = if (userData.isSelected) R.drawable.checked else R.drawable.unchecked
    /**
     * Reading subtext here evaluates the lazy value during construction.
     */
    val isSubtextLabelVisible = subtext.isNotBlank()
}
