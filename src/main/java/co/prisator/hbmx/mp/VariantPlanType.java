/*
 * The plan kinds that TriggerAttributes.mVariantPlan can hold.
 */
package co.prisator.hbmx.mp;

public enum VariantPlanType {
    NONE,
    INDIVIDUAL,
    FAMILY
}
