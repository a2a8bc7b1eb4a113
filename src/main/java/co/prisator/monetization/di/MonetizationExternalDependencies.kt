/*
 * Lists the objects the monetization module takes from outside instead of building them;
 * AppMonetizationComponent exposes several directly and feeds the paid product manager and test
 * drive use cases into what it builds.
 */
package co.prisator.monetization.di

import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierFeatureManager
import co.prisator.monetization.testDrives.CreateOrUpdateTestDriveUseCases
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf

interface MonetizationExternalDependencies {
    val paidProductManager: PaidProductManagerIntf
    val monetizationFeatureManager: MonetizationFeatureManager
    val subscriptionTierFeatureManager: SubscriptionTierFeatureManager
    val testDriveUseCases: TestDriveUseCasesIntf
    val createOrUpdateTestDriveUseCases: CreateOrUpdateTestDriveUseCases
}
