/*
 * Lists the scenarios a test-drive congrats screen can be built for.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

sealed class TestDriveCongratsScenario {
    object TestDriveStarted : TestDriveCongratsScenario()
}
