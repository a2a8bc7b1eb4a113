/*
 * Parses route specs and matches them against URI segments: the patterns drive a Scanner through a
 * spec, and the two match functions compare parsed components with host or path segments,
 * collecting captures into a Match.
 */
@file:JvmName("URLHostPathRouterKt")

package co.prisator.marcopolo.routing

import android.net.Uri
import java.util.Scanner
import java.util.regex.Pattern

/**
 * Each pattern starts with \G, so it matches only at the scanner's current position and the spec
 * is consumed piece by piece.
 */
internal val hostAnchoredPrefix = "\\G//".toPattern()
internal val pathAnchoredPrefix = "\\G/".toPattern()
internal val captureComponent = "\\G<[^>/]+>".toPattern()
internal val literalComponent = "\\G[^/]+".toPattern()
internal val pathSeparator = "\\G/".toPattern()

/**
 * A horizon of 0 searches without limit; on failure it returns null and leaves the position
 * unchanged.
 */
internal fun Scanner.findNext(pattern: Pattern): String? {
    return findWithinHorizon(pattern, 0)
}

internal fun Scanner.skipNext(pattern: Pattern): Boolean {
    return findWithinHorizon(pattern, 0) != null
}

internal fun anchoredMatch(
    uri: Uri,
    components: List<RouteComponent>,
    path: List<String>,
    queryParams: Map<String, String>,
): URLHostPathRouter.Match? {
    if (path.size < components.size) return null
    val captures = mutableMapOf<String, String>()
    // zip stops at the shorter list, so trailing path elements are ignored: "/a" matches path [a,
    // b].
    components.zip(path).forEach { (component, element) ->
        when (component) {
            is RouteComponent.Capture -> {
                captures[component.name] = element
            }
            is RouteComponent.Literal -> {
                if (component.literal != element) {
                    return null
                }
            }
            is RouteComponent.CaseInsensitiveLiteral -> {
                if (!component.literal.equals(element, true)) {
                    return null
                }
            }
        }
    }
    return URLHostPathRouter.Match(uri, captures, queryParams)
}

internal fun unanchoredMatch(
    uri: Uri,
    components: List<RouteComponent>,
    path: List<String>,
    queryParams: Map<String, String>,
): URLHostPathRouter.Match? {
    var remainingPath = path.toMutableList()
    // Tries each suffix in turn: components [b, <id>] on path [a, b, 7] fail at offset 0, then
    // match [b, 7] with id = 7.
    while (remainingPath.size >= components.size) {
        val match = anchoredMatch(uri, components, remainingPath, queryParams)
        if (match != null) {
            return match
        }
        remainingPath.removeAt(0)
    }
    return null
}
