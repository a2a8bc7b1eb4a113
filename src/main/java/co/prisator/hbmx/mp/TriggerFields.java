/*
 * One constant for each TriggerAttributes field, in the same order, used to mark which fields
 * changed.
 */
package co.prisator.hbmx.mp;

public enum TriggerFields {
    TRIGGER_ID,
    COMMUNICATION_TYPE,
    TREATMENT,
    POD,
    VARIANT_ID,
    VARIANT_IS_CONTROL,
    VARIANT_TITLE,
    VARIANT_DESCRIPTION,
    VARIANT_BUTTON_TEXT,
    VARIANT_PLAN,
    VARIANT_TEMPLATE_ID
}
