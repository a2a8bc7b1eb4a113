/*
 * Works out whether to offer the family group tile from a stored created flag and from whether any
 * active group conversation exists. It then pairs that result with the GIF animation setting to
 * pick the tile image. Deleting the tile marks it as created in the data source and logs an
 * analytics event.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain

import co.prisator.common.core.ResourceManager
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.domain.FamilyGroupDeleter
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.ConversationsListAnalytics
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.data.FamilyGroupDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class FamilyGroupUseCases(
    conversationDao: ConversationDao,
    resourceManager: ResourceManager,
    private val dataSource: FamilyGroupDataSource,
    private val analytics: ConversationsListAnalytics
) : FamilyGroupDeleter {
    /**
     * Emits true only when both inputs are false: created=false with activeGroup=false gives true,
     * while either being true gives false. combine emits nothing until both sources have emitted
     * once.
     */
    val needToCreateFamilyGroup: Flow<Boolean> = dataSource.hasBeenCreatedStream.combine(
        conversationDao.hasAnyActiveGroup()
    ) { hasBeenCreated, hasActiveGroup ->
        !hasBeenCreated && !hasActiveGroup
    }

    val familyGroupInfo: Flow<FamilyGroupInfo> = needToCreateFamilyGroup.combine(
        resourceManager.isDoingGifAnimationStream
    ) { needToCreate, isDoingGifAnimation ->
        FamilyGroupInfo(
            needToCreate = needToCreate,
            imageRes = if (isDoingGifAnimation) R.drawable.family_group else R.drawable.family_group_non_animated
        )
    }

    /**
     * Deletion is recorded by setting hasBeenCreated; no conversation is removed here.
     */
    override fun deleteFamilyGroup() {
        dataSource.hasBeenCreated = true
        analytics.myFamilyTileDeleted()
    }

    /**
     * Only sets the opened flag; neither stream in this class reads it.
     */
    fun markFamilyGroupAsOpened() {
        dataSource.hasBeenOpened = true
    }
}
