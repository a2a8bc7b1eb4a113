/*
 * Turns the experiments screen's flags section into a flat list of rows for a diffable list. Each
 * flag gives one row, and a flag found in expandedXPFlags is followed by one row per variant it
 * declares, with its font chosen from selectedVariants. Both mappers are made once per factory and
 * reused for every row.
 */
package co.prisator.marcopolo.experiments

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory

import com.xwray.groupie.Group

@StabilityInferred(parameters = 0)
class AmplitudeXPsCellFactory(
    private val resourceProvider: ResourceProviderIntf
) : DiffableCellFactory<AmplitudeXPsViewModel.Sections, AmplitudeXPsViewModel.SectionType>() {

    /**
     * This when must cover each SectionType subtype, so a new subtype needs its own branch here.
     */
    override fun itemsForSection(sectionType: AmplitudeXPsViewModel.SectionType): List<Group> =
        when (sectionType) {
            is AmplitudeXPsViewModel.SectionType.XPFlagsSection ->
                createXPFlagCell(sectionType)
        }

    private val _xpFlagViewEntityMapper: AmplitudeXPFlagViewEntityMapper =
        AmplitudeXPFlagViewEntityMapper()
    private val _xpFlagVariantViewEntityMapper: AmplitudeXPFlagVariantViewEntityMapper =
        AmplitudeXPFlagVariantViewEntityMapper()

    private fun createXPFlagCell(sectionType: AmplitudeXPsViewModel.SectionType.XPFlagsSection): List<Group> {
        val groups = mutableListOf<Group>()
        for (xpFlag in sectionType.xpFlags) {
            groups.add(
                AmplitudeXPFlagItem(
                    id = groups.size.toLong(),
                    _xpFlagViewEntityMapper.convert(xpFlag)
                )
            )
            if (sectionType.expandedXPFlags.contains(xpFlag)) {
                // Variant rows follow the flag's own variants order, not the order of the enum.
                for (variant in xpFlag.variants) {
                    groups.add(
                        AmplitudeXPFlagVariantItem(
                            id = groups.size.toLong(),
                            _xpFlagVariantViewEntityMapper.convert(
                                variant,
                                xpFlag,
                                sectionType.selectedVariants,
                                resourceProvider
                            )
                        )
                    )
                }
            }
        }
        return groups
    }
}
