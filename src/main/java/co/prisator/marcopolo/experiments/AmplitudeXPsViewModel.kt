/*
 * Backs a screen that lists every Amplitude experiment flag and lets the user expand a flag and
 * pick a variant override for it. Three LiveData holders keep the flag list, the expanded flags
 * and the chosen variants, and sections merges them into one XPFlagsSection. The init block seeds
 * expansion and selection from overrides the experiment manager already holds, and each later pick
 * is written to both the manager and the local map.
 */
package co.prisator.marcopolo.experiments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.utils.combine

class AmplitudeXPsViewModel :
    DiffableViewModel<AmplitudeXPsViewModel.Sections, AmplitudeXPsViewModel.SectionType>() {
    private val _xpManager: AmplitudeExperimentManager = MPApplication.getInstance().amplitudeExperimentManager

    /**
     * Sorting by xpName before toMutableSet keeps that order, since Kotlin's toMutableSet returns
     * an insertion-ordered LinkedHashSet; nothing here changes the set after creation.
     */
    private val _amplitudeXPs by lazy {
        MutableLiveData<MutableSet<AmplitudeXPFlag>>(
            AmplitudeXPFlag.values().sortedBy { it.xpName }.toMutableSet()
        )
    }

    private val _expandedXPFlags by lazy { MutableLiveData<MutableSet<AmplitudeXPFlag>>(mutableSetOf()) }

    private val _selectedVariants by lazy {
        MutableLiveData<MutableMap<AmplitudeXPFlag, AmplitudeXPVariant>>(
            mutableMapOf()
        )
    }

    /**
     * The combined value rebuilds the section with list copies of the flag and expansion sets,
     * while the variant map is passed on as the same mutable instance.
     */
    override val sections: LiveData<Sections> by lazy {
        combine(
            _amplitudeXPs,
            _expandedXPFlags,
            _selectedVariants
        )
            .map { (xpFlags, expandedFlags, selectedVariants) ->
                Sections(
                    SectionType.XPFlagsSection(
                        xpFlags.toList(),
                        expandedFlags.toList(),
                        selectedVariants
                    )
                )
            }
    }

    init {
        // Flags that already have an override start out selected and expanded
        val overridden = _amplitudeXPs.value!!.filter { _xpManager.getVariantOverride(it) != null }
        overridden.forEach { flag ->
            val selected = _selectedVariants.value!!
            _xpManager.getVariantOverride(flag)?.let { selected[flag] = it }
            // The set and map are mutated in place, so assigning the same object back to value is
            // what makes LiveData notify its observers.
            _selectedVariants.value = selected

            val expanded = _expandedXPFlags.value!!
            expanded.add(flag)
            _expandedXPFlags.value = expanded
        }
    }

    fun toggleXPFlag(xpFlagName: String) {
        // An unknown name returns without any change; otherwise the flag flips between expanded
        // and collapsed.
        val xpFlag = _amplitudeXPs.value!!.firstOrNull { it.xpName == xpFlagName } ?: return

        val expanded = _expandedXPFlags.value!!
        if (!expanded.contains(xpFlag)) {
            expanded.add(xpFlag)
        } else {
            expanded.removeAll { flag -> flag == xpFlag }
        }
        _expandedXPFlags.value = expanded
    }

    fun selectXPFlagVariant(variant: String, xpFlagName: String) {
        val amplitudeVariant = AmplitudeXPVariant.values().first { it.variantName == variant }
        val xpFlag = _amplitudeXPs.value!!.firstOrNull { it.xpName == xpFlagName } ?: return

        val selected = _selectedVariants.value!!
        // Picking the variant the manager already holds as override acts as a clear, removing both
        // the override and the local selection; any other pick replaces it, so choosing B while A
        // is set stores B.
        if (_xpManager.getVariantOverride(xpFlag) == amplitudeVariant) {
            _xpManager.removeVariantOverride(xpFlag)
            selected.remove(xpFlag)
        } else {
            _xpManager.setVariantOverride(amplitudeVariant, xpFlag)
            selected[xpFlag] = amplitudeVariant
        }
        _selectedVariants.value = selected
    }

    class Sections(xpFlags: SectionType.XPFlagsSection) : DiffableSections<SectionType> {
        override val sections: List<SectionType> = listOf(
            xpFlags,
        )
    }

    sealed class SectionType : DiffableSections.Type {
        class XPFlagsSection(
            val xpFlags: List<AmplitudeXPFlag>,
            val expandedXPFlags: List<AmplitudeXPFlag>,
            val selectedVariants: Map<AmplitudeXPFlag, AmplitudeXPVariant>,
        ) : SectionType()
    }
}
