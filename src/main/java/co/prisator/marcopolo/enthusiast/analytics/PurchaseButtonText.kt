/*
 * Turns a purchase button's label into an analytic property: the key is fixed and the description
 * is the label itself.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

data class PurchaseButtonText(val text: String) : AnalyticProperty {
    override val key = "PurchaseButtonText"
    override val description: String
        get() {
            return text
        }
}
