/*
 * Holds the one value a flag row shows: the flag's name.
 */
package co.prisator.marcopolo.experiments

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class AmplitudeXPFlagViewEntity(
    val xpFlagName: String,
)
