/*
 * Pairs each billing term with the short id string it carries.
 */
package co.prisator.monetization.domain

enum class BasePlan(val id: String) {
    MONTHLY("p1m"),
    ANNUAL("p1y"),
}
