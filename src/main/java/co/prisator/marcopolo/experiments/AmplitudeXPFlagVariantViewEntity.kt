/*
 * Holds a variant row's flag name, variant name and its possibly null font.
 */
package co.prisator.marcopolo.experiments

import android.graphics.Typeface

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class AmplitudeXPFlagVariantViewEntity(
    val xpFlagName: String,
    val variantName: String,
    val font: Typeface?,
)
