/*
 * Fixed set of two link destinations; their enum ordinals follow declaration order.
 */
package co.prisator.marcopolo.routing

enum class LinkDestination {
    HOME,
    SIGN_UP
}
