/*
 * Finds the active takeover trigger for a requested trigger and turns its attributes into a
 * TakeoverInfo. The manager is fetched once, when the singleton is first used.
 */
package co.prisator.marcopolo.ui.screens.triggers

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.TriggersManagerIntf

object TakeoverTriggerManager {

    @JvmField
    val triggerManager: TriggersManagerIntf = ApplicationIntf.getTriggersManager()!!

    fun getTakeoverDetails(triggerType: Triggers): TakeoverInfo? {
        val activeTriggers = triggerManager.activeTriggers

        // Takes the first match and returns null when none match.
        return activeTriggers.find {
            it.attributes.communicationType == "takeover" &&
                it.attributes.triggerId == triggerType.id
        }?.let {
            val attr = it.attributes
            TakeoverInfo(
                triggerId = attr.triggerId,
                treatment = attr.treatment ?: "",
                title = attr.variantTitle ?: "",
                description = attr.variantDescription ?: "",
                buttonText = attr.variantButtonText ?: "",
                pod = attr.pod,
                plan = attr.variantPlan,
                variant = attr.variantId ?: "",
                templateId = attr.variantTemplateId ?: "",
                isControl = attr.variantIsControl
            )
        }
    }
}
