package co.prisator.monetization.subscriptionTier.domain

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.monetization.mocks.MockPaidProductManager
import co.prisator.monetization.subscriptionTier.data.SubscriptionTierDataSource
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf
import io.mockk.coEvery
import io.mockk.mockk
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionTierUseCasesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private var enthusiastTier = false
    private var unlimitedStorage = false
    private var onTestDrive = false

    private val featureManager = object : SubscriptionTierFeatureManager {
        override val isUnlimitedStorageEnabled get() = unlimitedStorage
        override val isFreeProBetaEnabled = false
        override val isEnthusiastTierEnabled get() = enthusiastTier
    }

    private val testDrives = mockk<TestDriveUseCasesIntf> {
        coEvery { isOnAnyTestDrive() } answers { onTestDrive }
    }

    @Test
    fun theTierFollowsPlusThenTestDriveThenStorageAndReportsOnlyRealChanges() = runBlocking {
        val dataSource = SubscriptionTierDataSource(context.getSharedPreferences("tier-test", Context.MODE_PRIVATE))
        val proMembershipDataStore = ProMembershipDataStore(
            PreferenceDataStoreFactory.create { File(context.filesDir, "tier-test.preferences_pb") },
        )
        val useCases = SubscriptionTierUseCases(
            dataSource,
            featureManager,
            MockPaidProductManager(PlatformKeyValueStore(context)),
            testDrives,
            mockk<ProMembershipRepositoryIntf>(),
            proMembershipDataStore,
            mockk<DataLayerFeatureManager>(relaxed = true),
            null,
        )
        val source = UpdateSubscriptionTierSource.Application

        assertFalse(useCases.updateCurrentTier(source))
        assertEquals(SubscriptionTier.Basic, useCases.currentTierValue)

        enthusiastTier = true
        onTestDrive = true
        assertTrue(useCases.updateCurrentTier(source))
        assertEquals(SubscriptionTier.Plus, useCases.currentTierValue)
        assertEquals("plus", dataSource.currentHbmxSubscriptionTier)

        enthusiastTier = false
        unlimitedStorage = true
        assertFalse(useCases.updateCurrentTier(source))
        assertEquals(SubscriptionTier.Plus, useCases.currentTierValue)

        onTestDrive = false
        assertTrue(useCases.updateCurrentTier(source))
        assertEquals(SubscriptionTier.Storage, useCases.currentTierValue)

        dataSource.reactionsMenuOn = false
        unlimitedStorage = false
        assertTrue(useCases.updateCurrentTier(source))
        assertEquals(SubscriptionTier.Basic, useCases.currentTierValue)
        assertTrue(dataSource.reactionsMenuOn)
    }
}
