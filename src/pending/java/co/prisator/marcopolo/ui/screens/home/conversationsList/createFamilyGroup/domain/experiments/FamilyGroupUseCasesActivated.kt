/*
 * Exposes the family group tile state as flows built from the data source's flags, whether any
 * active group conversation exists, and whether GIF animation is on. needToCreateFamilyGroup feeds
 * into familyGroupInfo, so both recompute whenever any source emits. The two methods only write
 * flags to the data source, and the flows see those writes only through its hasBeenCreatedStream
 * and hasBeenOpenedStream.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.experiments

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ResourceManager
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.marcopolo.ui.screens.home.ConversationsListAnalytics
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.data.FamilyGroupDataSource
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class FamilyGroupUseCasesActivated(
    conversationDao: ConversationDao,
    resourceManager: ResourceManager,
    private val dataSource: FamilyGroupDataSource,
    private val analytics: ConversationsListAnalytics,
) : FamilyGroupUseCases {

    /**
     * True only when neither flag is set; for example, false and false give true, but a single
     * true gives false. combine emits nothing until both sources have emitted once.
     */
    override val needToCreateFamilyGroup: Flow<Boolean> =
        combine(
            dataSource.hasBeenCreatedStream,
            conversationDao.hasAnyActiveGroup()
        ) { hasBeenCreated, hasAnyActiveGroup ->
            !hasBeenCreated && !hasAnyActiveGroup
        }

    /**
     * Rebuilt whenever the need, the opened flag or the animation setting changes. The animated
     * drawable is used only while animation is on.
     */
    override val familyGroupInfo: Flow<FamilyGroupInfo> =
        combine(
            needToCreateFamilyGroup,
            dataSource.hasBeenOpenedStream,
            resourceManager.isDoingGifAnimationStream()
        ) { needToCreate, hasBeenOpened, playGifAnimations ->
            FamilyGroupInfo(
                needToCreate = needToCreate,
                hasBeenOpened = hasBeenOpened,
                gifRes = if(playGifAnimations) {
                    R.drawable.family_group
                } else {
                    R.drawable.family_group_non_animated
                }
            )
        }

    /**
     * Deleting sets the same hasBeenCreated flag, so afterwards needToCreateFamilyGroup stays
     * false. It also logs the tile deletion.
     */
    override fun deleteFamilyGroup() {
        dataSource.hasBeenCreated = true
        analytics.myFamilyTileDeleted()
    }

    /**
     * Sets only the opened flag and leaves needToCreate alone, so the tile can still show.
     */
    override fun markFamilyGroupAsOpened() {
        dataSource.hasBeenOpened = true
    }
}
