/*
 * Checks how ProBetaActivationUseCases combines the free pro beta flag with the stored setting
 * that disables the pro consumer experience. With that setting stored as disabled, the contacts
 * tab and create-group tile stay enabled while the beta is off, and turn off when it is on. Both
 * use case instances read the same DataStore, which is written once before either instance is
 * built.
 */
package co.prisator.proPlan.experiments

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.proPlan.mocks.MockProPlanFeatureManager
import io.mockk.every
import io.mockk.mockk
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProBetaActivationUseCasesTest {

    @Test
    fun consumerFeaturesStayOnWithoutTheFreeProBetaAndFollowTheMembershipSettingWithIt() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A single DataStore over one file in the app's files directory is shared by both use case
        // instances below.
        val dataStore = ProMembershipDataStore(
            PreferenceDataStoreFactory.create { File(context.filesDir, "pro_membership_test.preferences_pb") }
        )
        // Written before any use case exists, so both instances see the setting as disabled.
        dataStore.setIsProConsumerExperienceDisabled(true)

        val betaOff = useCases(freeProBeta = false, dataStore)
        assertTrue(betaOff.isContactsTabEnabledValue())
        // first() takes the flow's current value and stops collecting.
        assertTrue(betaOff.isCreateGroupTileEnabled.first())

        val betaOn = useCases(freeProBeta = true, dataStore)
        assertFalse(betaOn.isContactsTabEnabledValue())
        assertFalse(betaOn.isCreateGroupTileEnabled.first())
    }

    private fun useCases(freeProBeta: Boolean, dataStore: ProMembershipDataStore) = ProBetaActivationUseCases(
        featureManager = mockk<DataLayerFeatureManager> { every { isFreeProBetaEnabled } returns freeProBeta },
        proMembershipDataStore = dataStore,
        featuresUseCases = mockk(),
        proPlanFeatureManager = MockProPlanFeatureManager(),
    )
}
