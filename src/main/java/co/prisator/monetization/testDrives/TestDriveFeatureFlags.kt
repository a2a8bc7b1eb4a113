/*
 * Carries the one flag TestDriveUseCases checks before scheduling test drives.
 */
package co.prisator.monetization.testDrives

data class TestDriveFeatureFlags constructor(
    val threeDayTestDrivesEnabled: Boolean
)
