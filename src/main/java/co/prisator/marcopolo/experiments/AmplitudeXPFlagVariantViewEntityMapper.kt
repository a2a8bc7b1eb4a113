/*
 * Builds the view entity for one variant row, taking the font weight from whether this variant is
 * the one chosen for its flag in selectedVariants.
 */
package co.prisator.marcopolo.experiments

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R

@StabilityInferred(parameters = 1)
class AmplitudeXPFlagVariantViewEntityMapper {
    fun convert(
        variant: AmplitudeXPVariant,
        xpFlag: AmplitudeXPFlag,
        selectedVariants: Map<AmplitudeXPFlag, AmplitudeXPVariant>,
        resourceProvider: ResourceProviderIntf,
    ): AmplitudeXPFlagVariantViewEntity {
        // If selectedVariants maps TEST to TREATMENT, the TREATMENT row gets medium and CONTROL
        // light; a flag missing from the map gives null, so all its rows are light.
        val font =
            if (selectedVariants[xpFlag] == variant) {
                resourceProvider.getFont(R.font.gotham_rounded_medium)
            } else {
                resourceProvider.getFont(R.font.gotham_rounded_light)
            }
        return AmplitudeXPFlagVariantViewEntity(xpFlag.xpName, variant.variantName, font)
    }
}
