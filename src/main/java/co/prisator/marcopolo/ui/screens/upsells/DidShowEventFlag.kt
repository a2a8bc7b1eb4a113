/*
 * Reads only the first Boolean of the four-part Quad; the other three values are ignored.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.common.utils.Quad
import co.prisator.marcopolo.analytics.PromoAnalyticDetails

internal object DidShowEventFlag : Function1<Quad<Boolean, Boolean, String, PromoAnalyticDetails>, Boolean> {
    override fun invoke(it: Quad<Boolean, Boolean, String, PromoAnalyticDetails>): Boolean = it.first
}
