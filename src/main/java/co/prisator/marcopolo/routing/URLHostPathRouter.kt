package co.prisator.marcopolo.routing

import android.net.Uri
import co.prisator.hbmx.PlatformUtils
import java.util.Locale
import java.util.Scanner

/**
 * Routes URIs to handlers by matching their host and path segments against spec strings.
 *
 * A spec is made of "/"-separated components, composed of:
 *   - A leading "//" anchors the match at the host, e.g. "//foo/bar/baz"
 *   - A leading "/" anchors the match at the first element of URI.getPathSegments()
 *   - Without a leading "/" the components may match anywhere within URI.getPathSegments()
 *   - A `<name>` component captures exactly one path element; any other component is a literal,
 *     matched case-insensitively if it contains uppercase characters
 *
 * All specs registered for one handler must have the same capture names.
 */
class URLHostPathRouter {
    /**
     * Kept in registration order, so an earlier, broader spec shadows a later one.
     */
    private val matchers = mutableListOf<Pair<Matcher, (Match) -> Unit>>()

    fun register(vararg routes: String, handler: (Match) -> Unit) {
        val matchers = routes.map { Matcher(it) }
        // captureNames is an ordered list, so the same names in a different order also fail.
        // Registering no routes passes.
        PlatformUtils.Assert(
            matchers.map { it.captureNames }.toSet().size <= 1,
            "Each matcher must have the same number and names of captures"
        )
        matchers.map { Pair(it, handler) }.also {
            this.matchers.addAll(it)
        }
    }

    fun registerArray(routes: Array<String>, handler: (Match) -> Unit) {
        register(*routes, handler = handler)
    }

    /** Returns true if a handler matched and dispatched */
    fun route(uri: Uri): Boolean {
        // The first matching registration wins, and no other handler runs.
        for (matchHandler in matchers) {
            val match = matchHandler.first.match(uri)
            if (match != null) {
                matchHandler.second(match)
                return true
            }
        }
        return false
    }

    /** Returns true if any registered matcher matches; does not invoke the handler */
    fun canRoute(uri: Uri): Boolean {
        return matchers.any { it.first.match(uri) != null }
    }

    /**
     * Matcher for a single spec string.
     *
     * - anchor is the match mode, based on a leading `//` (host), a leading `/` (path) or neither
     * - components are the literal and capture components of the spec, in order
     */
    class Matcher(spec: String) {
        val anchor: Anchor
        val components: List<RouteComponent>

        init {
            val scanner = Scanner(spec)
            // HOST must be tried first, because the "/" prefix would also consume the first slash
            // of "//".
            anchor = when {
                scanner.skipNext(hostAnchoredPrefix) -> Anchor.HOST
                scanner.skipNext(pathAnchoredPrefix) -> Anchor.PATH
                else -> Anchor.NONE
            }
            val comps = mutableListOf<RouteComponent>()
            while (true) {
                // Captures are tried before literals because the literal pattern would also accept
                // "<id>" as text.
                val capture = scanner.findNext(captureComponent)
                if (capture != null) {
                    // Drops the angle brackets, so "<id>" captures under the name "id".
                    comps.add(RouteComponent.Capture(capture.slice(1.until(capture.length - 1))))
                }
                val literal = scanner.findNext(literalComponent)
                if (literal != null) {
                    // "foo" must match exactly, while "Foo" also matches "foo" or "FOO".
                    if (literal.lowercase(Locale.US) == literal) {
                        comps.add(RouteComponent.Literal(literal))
                    } else {
                        comps.add(RouteComponent.CaseInsensitiveLiteral(literal))
                    }
                }
                // An empty component, as in "a//b", matches neither pattern, so parsing stops
                // there and the spec keeps only "a".
                val nothingMoreToParse = capture == null && literal == null
                if (nothingMoreToParse) {
                    break
                }
                scanner.skipNext(pathSeparator)
            }
            components = comps
        }

        fun match(uri: Uri): Match? {
            val query = mutableMapOf<String, String>()
            for (name in uri.queryParameterNames) {
                // getQueryParameter gives the first value of a repeated name, so later values are
                // dropped.
                uri.getQueryParameter(name)?.also { query[name] = it }
            }
            return when (anchor) {
                Anchor.HOST -> {
                    val pathSegments = mutableListOf<String>()
                    uri.host?.also { pathSegments.add(it) }
                    pathSegments.addAll(uri.pathSegments)
                    anchoredMatch(uri, components, pathSegments, query)
                }
                Anchor.PATH -> {
                    anchoredMatch(uri, components, uri.pathSegments, query)
                }
                Anchor.NONE -> {
                    unanchoredMatch(uri, components, uri.pathSegments, query)
                }
            }
        }

        /**
         * The names are in spec order, and duplicates are kept.
         */
        val captureNames: List<String>
            get() {
                return components.mapNotNull {
                    return@mapNotNull when (it) {
                        is RouteComponent.Literal -> null
                        is RouteComponent.CaseInsensitiveLiteral -> null
                        is RouteComponent.Capture -> it.name
                    }
                }
            }

        enum class Anchor {
            NONE,
            HOST, // `//`
            PATH, // `/`
        }
    }

    class Match(
        val uri: Uri,
        private val captures: Map<String, String>,
        val queryParams: Map<String, String>,
    ) {
        operator fun get(name: String): String? {
            return captures[name]
        }
    }
}
