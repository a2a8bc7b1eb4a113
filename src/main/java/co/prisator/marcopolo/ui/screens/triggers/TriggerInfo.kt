/*
 * Holds one active trigger's display text, pod, plan and variant as a Serializable value.
 */
package co.prisator.marcopolo.ui.screens.triggers

import co.prisator.hbmx.mp.TriggerPodType
import co.prisator.hbmx.mp.VariantPlanType
import java.io.Serializable

/**
 * When Triggers.getTriggerDetails builds this, every string except triggerId is empty rather than
 * null.
 */
data class TriggerInfo(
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
): Serializable
