/*
 * Translates schema project values into hbmx project names. The when has no else branch, so adding
 * a new AnalyticProject constant makes it non-exhaustive and stops compilation until that constant
 * is mapped.
 */
package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticProject
import co.prisator.hbmx.mp.AnalyticsProjectName

private val AnalyticProject.asProjectName
    get() = when (this) {
        AnalyticProject.ACTIVATION -> AnalyticsProjectName.ACTIVATION
        AnalyticProject.TRANSMISSIONS -> AnalyticsProjectName.TRANSMISSIONS
    }

/**
 * The list follows the set's iteration order.
 */
internal val Set<AnalyticProject>.asProjectNameList: List<AnalyticsProjectName>
    get() = this.map { it.asProjectName }
