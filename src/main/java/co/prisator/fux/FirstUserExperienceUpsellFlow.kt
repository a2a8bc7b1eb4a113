/*
 * Single-callback contract that an upsell flow calls when it has finished.
 */
package co.prisator.fux

interface FirstUserExperienceUpsellFlow {
    fun didFinishUpsell()
}
