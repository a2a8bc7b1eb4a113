/*
 * Feature switches handed to MonetizationUIComponent, which copies familyPlanEnabled into Flags.
 */
package co.prisator.monetization_ui

interface ComponentFlags {
    val familyPlanEnabled : Boolean
}
