/*
 * Ways an upsell can be closed, each with a fixed string label.
 */
package co.prisator.marcopolo.ui.screens.upsells

enum class DismissalMethod(val string: String) {
    DISMISS_BUTTON("DismissButton"),
    BACK_BUTTON("BackButton"),
    PURCHASE_FLOW("PurchaseFlow"),
    REMAIN_ON_FREE("RemainOnFree"),
    UNKNOWN("unknown")
}
