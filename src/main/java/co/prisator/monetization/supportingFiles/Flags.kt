/*
 * Holds one process-wide family-plan switch, false until MonetizationUIComponent copies a value
 * in.
 */
package co.prisator.monetization.supportingFiles

/**
 * Object responsible for holding onto various feature flags related to monetization
 */
class Flags {
    companion object {
        var familyPlanEnabled: Boolean = false
    }
}
