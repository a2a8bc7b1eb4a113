/*
 * Supplies a SupportRequestSecondData with null in every nullable slot and false for the flag, for
 * use when there is no second to describe.
 */
package co.prisator.marcopolo.models

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.mp.SupportRequestSecondData
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
object SupportRequestSecondDataFactory {
    @JvmStatic
    fun empty() =
        SupportRequestSecondData(
            null,
            null,
            null,
            false,
            null
        )
}
