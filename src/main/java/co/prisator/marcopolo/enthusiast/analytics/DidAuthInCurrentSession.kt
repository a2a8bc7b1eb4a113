/*
 * Reports whether the user authenticated during the current session as a true or false analytics
 * property.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.analytics.AnalyticProperty

class DidAuthInCurrentSession : AnalyticProperty {
    /**
     * False when no user manager is available.
     */
    val didAuth: Boolean =
        ApplicationIntf.getUserManager()?.didAuthThisSession ?: false

    override val key: String = "DidAuthInCurrentSession"

    override val description: String = didAuth.toString()
}
