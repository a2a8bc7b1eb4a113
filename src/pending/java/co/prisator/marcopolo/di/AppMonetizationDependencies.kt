package co.prisator.marcopolo.di

import co.prisator.datalayer.testDrives.data.TestDriveDao
import co.prisator.datalayer.testDrives.data.TestDriveRepository
import co.prisator.datalayer.testDrives.data.TestDriveWebService
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.monetization.di.MonetizationExternalDependencies
import co.prisator.monetization.di.MonetizationFeatureManager
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.useCases.RefreshSubscriptionsInfoUseCase
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierFeatureManager
import co.prisator.monetization.testDrives.CreateOrUpdateTestDriveUseCases
import co.prisator.monetization.testDrives.TestDriveFeatureFlags
import co.prisator.monetization.testDrives.TestDriveUseCases
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf

/**
 * The single AppFeatureManager object serves as both the subscription-tier and the monetization
 * feature manager.
 */
class AppMonetizationDependencies : MonetizationExternalDependencies {
    override fun getSubscriptionTierFeatureManager(): SubscriptionTierFeatureManager {
        return AppFeatureManager
    }

    override fun getMonetizationFeatureManager(): MonetizationFeatureManager {
        return AppFeatureManager
    }

    override fun getPaidProductManager(): PaidProductManagerIntf {
        return MPApplication.getInstance().paidProductManager
    }

    /**
     * These are custom getters, not stored fields. Every read fetches the DAO again and builds a
     * new web service and repository.
     */
    private val testDriveDao: TestDriveDao
        get() = RoomStack.getDatabase().testDriveDao()

    private val testDriveWebService: TestDriveWebService
        get() = TestDriveWebService(MPApplication.getInstance().appComponent.apiClient.testDriveApi)

    private val testDriveRepository: TestDriveRepository
        get() = TestDriveRepository(testDriveDao, testDriveWebService)

    /**
     * Each call wraps a new TestDriveRepository and a new RefreshSubscriptionsInfoUseCase.
     */
    override fun getCreateOrUpdateTestDriveUseCases(): CreateOrUpdateTestDriveUseCases {
        return CreateOrUpdateTestDriveUseCases(
            testDriveRepository,
            RefreshSubscriptionsInfoUseCase(getPaidProductManager()),
        )
    }

    /**
     * The repository passed here and the one inside createOrUpdateTestDriveUseCases are separate
     * instances, because each read of testDriveRepository constructs one. The feature flag is read
     * once, when this object is built. The user manager must be set on ApplicationIntf, or `!!`
     * throws.
     */
    override fun getTestDriveUseCases(): TestDriveUseCasesIntf {
        return TestDriveUseCases(
            createOrUpdateTestDriveUseCases = getCreateOrUpdateTestDriveUseCases(),
            featureFlags =
            TestDriveFeatureFlags(
                FeatureManager.threeDayTestDrivesAndroid.get(),
            ),
            testDriveDao = testDriveDao,
            testDriveRepository = testDriveRepository,
            userManager = ApplicationIntf.getUserManager()!!,
        )
    }
}
