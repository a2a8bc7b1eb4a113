/*
 * Pairs a Second with whether it is still unwatched.
 */
package co.prisator.marcopolo.ui.screens.seconds

import co.prisator.marcopolo.models.Second

data class LatestSecond(
    val second: Second,
    val isUnwatched: Boolean
)
