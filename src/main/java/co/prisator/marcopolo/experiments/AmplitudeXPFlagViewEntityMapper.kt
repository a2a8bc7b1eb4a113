/*
 * Turns a flag into its row's view entity, keeping only its xpName string.
 */
package co.prisator.marcopolo.experiments

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class AmplitudeXPFlagViewEntityMapper {
    fun convert(xpFlag: AmplitudeXPFlag): AmplitudeXPFlagViewEntity {
        return AmplitudeXPFlagViewEntity(xpFlag.xpName)
    }
}
