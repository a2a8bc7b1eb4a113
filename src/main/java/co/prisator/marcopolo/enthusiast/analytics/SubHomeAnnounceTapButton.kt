/*
 * Each constant shares the key "Button" and gives its own description, naming the tapped button.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

enum class SubHomeAnnounceTapButton(override val description: String) : AnalyticProperty {
    LEARN_MORE("learn more"),
    UPSELL("upsell");

    override val key = "Button"
}
