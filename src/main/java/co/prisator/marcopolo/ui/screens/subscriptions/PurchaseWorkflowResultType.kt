/*
 * Gives each purchase-workflow step a fixed request code, 53 to 55, as singleton subclasses of a
 * sealed class.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import androidx.annotation.VisibleForTesting

@VisibleForTesting
sealed class PurchaseWorkflowResultType(val requestCode: Int) {
    object SIMULATION : PurchaseWorkflowResultType(53)
    object PURCHASING : PurchaseWorkflowResultType(54)
    object THANKING : PurchaseWorkflowResultType(55)
}
