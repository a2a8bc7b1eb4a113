/*
 * Lets FreeTrial's offer ids be swapped by assigning another implementation.
 */
package co.prisator.monetization.domain

interface FreeTrialProductIdProvider {
    fun productIdFor(freeTrial: FreeTrial): String
}
