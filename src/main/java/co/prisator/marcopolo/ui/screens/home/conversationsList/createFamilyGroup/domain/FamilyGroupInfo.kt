/*
 * Holds whether the family group tile should be shown and which drawable it displays, defaulting
 * to the non-animated image.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain

import androidx.annotation.DrawableRes
import co.prisator.marcopolo.R

data class FamilyGroupInfo(
    val needToCreate: Boolean,
    @DrawableRes val imageRes: Int = R.drawable.family_group_non_animated
) {
    companion object {
        fun firstOpenDefaultState() = FamilyGroupInfo(false)
    }
}
