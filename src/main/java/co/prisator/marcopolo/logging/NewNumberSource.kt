/*
 * Analytic values for where a new number came from; FUX reports "FUX".
 */
package co.prisator.marcopolo.logging

import co.prisator.analyticschema.AnalyticValueProvider

enum class NewNumberSource(override val analyticValue: String) : AnalyticValueProvider<String> {
    FUX("FUX")
}
