/*
 * Supplies random placeholder names for mocks; each getter rebuilds its list and picks one entry
 * on every read.
 */
package co.prisator.datalayer.mocks

import kotlin.collections.random

object Mocker {

    val firstName get() = listOf(
        "Avery",
        "Blake",
        "Casey",
        "Devon",
        "Emery",
        "Finley",
        "Harper",
        "Jordan",
        "Kendall",
        "Logan"
    ).random()

    val lastName get() = listOf(
        "Bond",
        "Ashford",
        "Brightwater",
        "Coldfield",
        "Dunmore",
        "Skywalker",
        "Everly",
        "Simpson",
        "Snow"
    ).random()

    /**
     * Reads firstName and lastName once each, so both are drawn independently, e.g. "Casey Snow".
     */
    val userTitle get() = "$firstName $lastName"

}
