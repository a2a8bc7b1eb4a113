/*
 * Groups the four animation resource ids for a navigation change; the two pop animations are
 * optional.
 */
package co.prisator.marcopolo.ui.navigation

import androidx.annotation.AnimRes

data class NavTransition(
    @AnimRes val enterAnim: Int,
    @AnimRes val exitAnim: Int,
    @AnimRes val popEnterAnim: Int = 0,
    @AnimRes val popExitAnim: Int = 0,
)
