/*
 * Describes a navigable route: a path split into segments, plus the fragment class that path
 * opens.
 */
package co.prisator.marcopolo.ui.navigation

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

data class Route<FragmentT : Fragment>
    @PublishedApi
    internal constructor(
    private val path: String,
    val fragmentClass: KClass<FragmentT>,
) {
    val trimmedPath = path.trimStart('/')
    /**
     * Example: "/a//:id/" gives [a, :id].
     */
    val pathSegments: List<String> = trimmedPath.split('/').filter { it.isNotBlank() }
}

inline fun <reified FragmentT : Fragment> route(path: String) = Route<FragmentT>(path, FragmentT::class)
