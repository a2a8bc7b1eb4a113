/*
 * Holds the text, pod, plan and variant settings of one takeover trigger as a value that can
 * travel through Java serialization. Equality, hashing and the string form all cover the same ten
 * fields, so copies built from the same attributes compare equal.
 */
package co.prisator.marcopolo.ui.screens.triggers

import co.prisator.hbmx.mp.TriggerPodType
import co.prisator.hbmx.mp.VariantPlanType

import java.io.Serializable

/**
 * Every field is a non-null val set at construction, so an instance never changes afterwards.
 */
class TakeoverInfo(
    val triggerId: String,
    val treatment: String,
    val title: String,
    val description: String,
    val buttonText: String,
    val pod: TriggerPodType,
    val plan: VariantPlanType,
    val variant: String,
    val templateId: String,
    val isControl: Boolean
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TakeoverInfo) return false

        return triggerId == other.triggerId &&
            treatment == other.treatment &&
            title == other.title &&
            description == other.description &&
            buttonText == other.buttonText &&
            pod == other.pod &&
            plan == other.plan &&
            variant == other.variant &&
            templateId == other.templateId &&
            isControl == other.isControl
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 before each add, so equal
     * objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = triggerId.hashCode()
        result = 31 * result + treatment.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + pod.hashCode()
        result = 31 * result + plan.hashCode()
        result = 31 * result + variant.hashCode()
        result = 31 * result + templateId.hashCode()
        // The flag contributes 1 or 0
        result = 31 * result + (if (isControl) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TakeoverInfo(triggerId=$triggerId, treatment=$treatment, title=$title, description=$description, buttonText=$buttonText, pod=$pod, plan=$plan, variant=$variant, templateId=$templateId, isControl=$isControl)"
    }
}
