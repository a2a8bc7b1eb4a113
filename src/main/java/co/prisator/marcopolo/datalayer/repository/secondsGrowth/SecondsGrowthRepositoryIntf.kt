/*
 * Declares the contract for reading the growth record as a Flow and for changing its referrer,
 * viral source and user state through suspend calls.
 */
package co.prisator.marcopolo.datalayer.repository.secondsGrowth

import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom

import kotlinx.coroutines.flow.Flow

interface SecondsGrowthRepositoryIntf {
    val growthModel: Flow<SecondsGrowthRoom>
    /**
     * Not suspending, so it answers synchronously without a coroutine.
     */
    fun shouldHaveSeconds(): Boolean
    suspend fun setReferrer(referrer: SecondsGrowthRoom.Referrer, referringUserXid: String?)
    suspend fun initializeDefaultReferrer(referrer: SecondsGrowthRoom.Referrer, referringUserXid: String?)
    suspend fun setViralSource(viralSource: SecondsGrowthRoom.ViralSource)
    suspend fun setUserState(userState: SecondsGrowthRoom.UserState)
}
