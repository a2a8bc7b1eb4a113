/*
 * Returns no family group cell whatever the info is, so the conversations list never shows the
 * tile when this inflater is used.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.experiments

import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.FamilyGroupCellInflater
import com.xwray.groupie.Group

class FamilyGroupCellInflaterNoOp : FamilyGroupCellInflater {

    override fun createFamilyGroupCell(info: FamilyGroupInfo?): List<Group> = emptyList()
}
