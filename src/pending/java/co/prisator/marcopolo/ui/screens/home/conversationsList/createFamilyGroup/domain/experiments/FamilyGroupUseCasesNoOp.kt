/*
 * Implements the family group use cases with the feature turned off. Both flows emit a single
 * fixed value, so the tile never needs creating, and both actions do nothing.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.experiments

import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FamilyGroupUseCasesNoOp : FamilyGroupUseCases {

    override val needToCreateFamilyGroup: Flow<Boolean> = flowOf(false)

    override val familyGroupInfo: Flow<FamilyGroupInfo> = flowOf(FamilyGroupInfo.featureDisabledState())

    override fun deleteFamilyGroup() {}
    override fun markFamilyGroupAsOpened() {}
}
