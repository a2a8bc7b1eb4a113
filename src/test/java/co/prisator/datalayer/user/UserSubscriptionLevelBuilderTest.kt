/*
 * Checks the order in which UserSubscriptionLevelBuilder picks a level. builder varies only
 * isFreeProBetaEnabled on a fake feature manager, and info varies registration,
 * hasEnthusiastAccess (the plus argument) and hasProAccess. Expected: Pro needs both pro access
 * and the beta flag. Without the beta, enthusiast access gives Plus and otherwise Registered. An
 * unregistered user or null info gives None.
 */
package co.prisator.datalayer.user

import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.contracts.datalayer.user.UserSubscriptionLevelInfo
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSubscriptionLevelBuilderTest {

    private fun builder(freeProBeta: Boolean) = UserSubscriptionLevelBuilder(
        object : DataLayerFeatureManager {
            override val isTranscriptBackfillEnabled = false
            override val isVerboseLoggingCleanupEnabled = false
            override val isStateBasedTranscriptFetchV2Enabled = false
            override val isFreeProBetaEnabled = freeProBeta
            override val isContactsTapRefactorEnabled = false
        },
    )

    private fun info(registered: Boolean, plus: Boolean = false, pro: Boolean = false) =
        object : UserSubscriptionLevelInfo {
            override val isRegistered = registered
            override val hasProAccess = pro
            override val hasMaxAccess = false
            override val hasEnthusiastAccess = plus
        }

    @Test
    fun proNeedsTheBetaAndOtherwiseFallsBackToPlusOrRegistered() {
        val proAndPlus = info(registered = true, plus = true, pro = true)
        assertEquals(UserSubscriptionLevel.Pro, builder(freeProBeta = true).build(proAndPlus))
        // The same pro-and-plus info with the beta off drops to Plus, so pro access alone is not
        // enough.
        assertEquals(UserSubscriptionLevel.Plus, builder(freeProBeta = false).build(proAndPlus))
        // Pro access without enthusiast access and without the beta falls all the way to
        // Registered.
        assertEquals(UserSubscriptionLevel.Registered, builder(freeProBeta = false).build(info(registered = true, pro = true)))
        assertEquals(UserSubscriptionLevel.None, builder(freeProBeta = true).build(info(registered = false)))
        // null info is accepted and maps to None.
        assertEquals(UserSubscriptionLevel.None, builder(freeProBeta = true).build(null))
    }
}
