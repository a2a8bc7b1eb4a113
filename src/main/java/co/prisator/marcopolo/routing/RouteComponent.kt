package co.prisator.marcopolo.routing

/**
 * Sealed, so every kind is listed here and a when over it needs no else branch.
 */
sealed class RouteComponent {

    /**
     * Value of this component which must match exactly.
     *
     * @see [CaseInsensitiveLiteral]
     *
     * @param literal The string to be matched.
     */
    data class Literal(val literal: String) : RouteComponent()

    /**
     * Value of this component which is case insensitive.
     *
     * @param literal The string to be matched.
     */
    data class CaseInsensitiveLiteral(val literal: String) : RouteComponent()

    /**
     * Value of this component which will be captured under the given name.
     *
     * @param name The name of the captured value.
     */
    data class Capture(val name: String) : RouteComponent()
}
