/*
 * Referrers for the family dialog show event, each reported under the same "Referrer" key with its
 * own description.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

enum class PlusFamilyDialogShowReferrer(
    override val description: String
) : AnalyticProperty {

    CONVERSATION_LIST("conversation list"),

    CONVERSATION_INFO("conversation info");

    override val key: String = "Referrer"
}
