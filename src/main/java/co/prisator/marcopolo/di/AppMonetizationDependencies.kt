/*
 * Wires the monetization module to app services through getters that rebuild their object graph on
 * every read. The test drive chain starts with the Room DAO and a web service built on the API
 * client's testDriveApi. These feed a repository, which feeds the create-or-update use cases and
 * finally TestDriveUseCases. Both feature manager slots are served by the same AppFeatureManager
 * object.
 */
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

class AppMonetizationDependencies : MonetizationExternalDependencies {
    override val subscriptionTierFeatureManager: SubscriptionTierFeatureManager
        get() = AppFeatureManager

    override val monetizationFeatureManager: MonetizationFeatureManager
        get() = AppFeatureManager

    override val paidProductManager: PaidProductManagerIntf
        get() = MPApplication.getInstance().paidProductManager

    /**
     * These private helpers give a new DAO lookup, web service or repository on each read, not a
     * shared one.
     */
    private val testDriveDao: TestDriveDao
        get() = RoomStack.database.testDriveDao()

    private val testDriveWebService: TestDriveWebService
        get() = TestDriveWebService(MPApplication.getInstance().appComponent.apiClient.testDriveApi)

    private val testDriveRepository: TestDriveRepository
        get() = TestDriveRepository(testDriveDao, testDriveWebService)

    override val createOrUpdateTestDriveUseCases: CreateOrUpdateTestDriveUseCases
        get() = CreateOrUpdateTestDriveUseCases(
            testDriveRepository,
            RefreshSubscriptionsInfoUseCase(paidProductManager),
        )

    override val testDriveUseCases: TestDriveUseCasesIntf
        get() = TestDriveUseCases(
            createOrUpdateTestDriveUseCases = createOrUpdateTestDriveUseCases,
            featureFlags =
            TestDriveFeatureFlags(
                FeatureManager.threeDayTestDrivesAndroid.get(),
            ),
            testDriveDao = testDriveDao,
            testDriveRepository = testDriveRepository,
            userManager = ApplicationIntf.getUserManager()!!,
        )
}
