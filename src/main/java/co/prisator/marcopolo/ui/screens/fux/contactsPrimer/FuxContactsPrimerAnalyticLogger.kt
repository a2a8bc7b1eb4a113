/*
 * Turns contacts-primer logger calls into tracked analytic schema events. A show call sends a
 * fixed event, and a done call first maps the enum choice to its schema property.
 */
package co.prisator.marcopolo.ui.screens.fux.contactsPrimer

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema

class FuxContactsPrimerAnalyticLogger(private val analyticTracker: AnalyticTracker) : FuxContactsPrimerLogger {
    override fun logContactsPrimerShow() {
        analyticTracker.track(AnalyticSchema.FuxContactsPrimer.Show)
    }

    override fun logContactsPrimerDone(action: FuxContactsPrimerLogger.DoneAction) {
        analyticTracker.track(AnalyticSchema.FuxContactsPrimer.Done(getToAnalyticValue(action)))
    }

    /**
     * The when has no else branch, so adding a DoneAction value breaks compilation until it gets a
     * mapping here.
     */
    private fun getToAnalyticValue(action: FuxContactsPrimerLogger.DoneAction) = when (action) {
        FuxContactsPrimerLogger.DoneAction.Next -> AnalyticSchema.Properties.ContactsPrimerAction.NEXT
        FuxContactsPrimerLogger.DoneAction.NotNow -> AnalyticSchema.Properties.ContactsPrimerAction.NOT_NOW
    }
}
