package co.prisator.marcopolo.datalayer.repository.secondsGrowth

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class SecondsGrowthRepository(
    private val dao: SecondsGrowthDao = RoomStack.database.secondsGrowthDao()
): SecondsGrowthRepositoryIntf, LogProducer {
    /**
     * Don't call on the main thread
     */
    override fun shouldHaveSeconds(): Boolean {
        // fetchGrowthModel blocks on the database, so a main-thread call fails this assertion
        // before any query runs.
        PlatformUtils.AssertNotMainThread()
        return dao.fetchGrowthModel().userState.shouldHaveSeconds
    }

    override val growthModel: Flow<SecondsGrowthRoom>
        get() = dao.getGrowthModel()

    override suspend fun setViralSource(viralSource: SecondsGrowthRoom.ViralSource) {
        dao.setViralSource(viralSource)
    }

    override suspend fun setUserState(userState: SecondsGrowthRoom.UserState) {
        dao.setUserState(userState)
    }

    override suspend fun setReferrer(referrer: SecondsGrowthRoom.Referrer, referringUserXid: String?) {
        dao.setReferrer(referrer, referringUserXid)
    }

    /**
     * If there is no initial referrer set, then initialize it with the passed
     * in parameter. If there is an existing referrer, then do nothing.
     */
    override suspend fun initializeDefaultReferrer(referrer: SecondsGrowthRoom.Referrer, referringUserXid: String?) {
        // first() takes the current row and stops collecting. A missing row throws here instead of
        // setting the referrer.
        if (dao.getGrowthModel().first().referrer != null) return

        dao.setReferrer(referrer, referringUserXid)
    }
}
