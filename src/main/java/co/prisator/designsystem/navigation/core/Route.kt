package co.prisator.designsystem.navigation.core

/**
 * Two routes of the same class share a path unless path is overridden.
 */
public interface Route {
    /** Navigation path of the route; defaults to the simple name of the route's class */
    public val path: String get() = this::class.java.simpleName
}
