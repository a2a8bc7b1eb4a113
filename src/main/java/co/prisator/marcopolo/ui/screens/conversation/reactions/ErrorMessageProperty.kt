/*
 * An analytics property that carries an error text as its description under the key "Message".
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import co.prisator.marcopolo.analytics.AnalyticProperty

internal data class ErrorMessageProperty(override val description: String) : AnalyticProperty {
    override val key: String = "Message"
}
