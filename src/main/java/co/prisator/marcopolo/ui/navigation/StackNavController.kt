/*
 * Turns NavAction paths into fragment transactions on a single container and keeps a back stack in
 * which each entry and each fragment is tagged with its route's trimmed path. A path goes through
 * extractQueryParamsAndPath, which splits off query values into params, then RouteRegistry
 * matching, then buildTransaction, which packs everything into a RouteTransaction.
 * addRouteTransaction then builds the argument Bundle, applies animations, adds or replaces the
 * fragment and records a back stack entry. onCreate must be called before any navigation call and
 * onDestroy clears the manager, so calls outside that window throw. Back navigation finds and pops
 * entries by the same path names.
 */
package co.prisator.marcopolo.ui.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import co.prisator.hbmx.PlatformUtils
import kotlin.jvm.java

/**
 * NavController implementation using typed Kotlin navigation
 * for legacy Fragments.
 */
class StackNavController(
    @IdRes private val fragmentContainerId: Int,
    private val isStackHostNavController: Boolean = false
) : NavController {

    /**
     * Set only between onCreate and onDestroy; outside that window requireFragmentManager throws
     * IllegalStateException.
     */
    private var fragmentManager: FragmentManager? = null
    private val requireFragmentManager
        get() = fragmentManager
            ?: throw IllegalStateException("[StackNavController] FragmentManager must be set in onCreate!")

    fun onCreate(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun onDestroy() {
        fragmentManager = null
    }

    override val currentFragment: Fragment?
        get() = requireFragmentManager.findFragmentById(fragmentContainerId)

    override fun push(navAction: NavAction): Boolean {
        buildTransaction(navAction).let { routeTransaction ->
            requireFragmentManager.commit {
                addRouteTransaction(this, routeTransaction)
            }
            return true
        }
    }

    override fun push(navAction: NavAction, allowDupes: Boolean): Boolean {
        // An empty back stack has nothing to duplicate, so the push goes ahead without a lookup.
        if (allowDupes || requireFragmentManager.backStackEntryCount == 0) {
            push(navAction)
            return true
        }

        // When a fragment tagged with this route's trimmed path is already in the manager, nothing
        // is pushed and false is returned. Otherwise the route is resolved a second time inside
        // push(navAction).
        val path = buildTransaction(navAction).route.trimmedPath
        val existingFragment = requireFragmentManager.findFragmentByTag(path)
        if (existingFragment == null) {
            push(navAction)
            return true
        }

        return false
    }

    override fun push(navActions: List<NavAction>): Boolean {
        if (navActions.isEmpty()) {
            return false
        }

        val transactions = navActions.map { buildTransaction(it) }

        if (transactions.size != navActions.size) {
            return false
        }

        // Each action is committed as its own transaction with its own back stack entry, so three
        // actions make three entries that go back one at a time.
        transactions.forEach {
            requireFragmentManager.commit {
                setReorderingAllowed(true)
                addRouteTransaction(this, it)
            }
        }

        return true
    }

    override fun canGoBack(): Boolean {
        val fm = requireFragmentManager
        // A stack host keeps its root as the first entry, so it needs at least two entries to go
        // back; otherwise one is enough.
        return if (isStackHostNavController) {
            fm.backStackEntryCount > 1
        } else {
            fm.backStackEntryCount > 0
        }
    }

    override fun goBack(): Int {
        if (canGoBack()) {
            val fm = requireFragmentManager
            // The pop is synchronous, so the count returned afterwards already reflects it; -1
            // means nothing was popped.
            fm.popBackStackImmediate()
            return fm.backStackEntryCount
        }
        return -1
    }

    override fun goBackTo(path: String, inclusive: Boolean): Boolean {
        // Leading slashes are dropped so that "/a/b" matches an entry named "a/b".
        val url = path.trimStart('/')
        val fm = requireFragmentManager
        for (i in 0 until fm.backStackEntryCount) {
            val entry = fm.getBackStackEntryAt(i)
            if (url == entry.name) {
                // With inclusive false the matched entry stays on top; with
                // POP_BACK_STACK_INCLUSIVE it is removed as well.
                fm.popBackStack(url, if (inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
                return true
            }
        }

        return false
    }

    override fun reset() {
        val fm = requireFragmentManager
        // The count is read once, and each immediate pop removes one entry, so the loop empties
        // the stack.
        for (i in 0 until fm.backStackEntryCount) {
            fm.popBackStackImmediate()
        }
    }

    private fun buildTransaction(navAction: NavAction): RouteTransaction {
        val params = mutableMapOf<String, Any>()

        val url = extractQueryParamsAndPath(navAction.path, params)
        val route = RouteRegistry.findMatchingRoute(url, params)
        // If the assertion does not stop execution, route!! throws for an unknown path.
        PlatformUtils.ProductionAssert(route != null) { "Unknown route ${navAction.path}" }
        route!!

        return RouteTransaction(
            inputPath = url,
            route = route,
            args = navAction.args,
            params = params,
            overlay = navAction.overlay,
            transition = navAction.transition
        )
    }

    private fun addRouteTransaction(
        fragmentTransaction: FragmentTransaction,
        routeTransaction: RouteTransaction
    ) {
        // Build Bundle with user defined args and route.params
        val args = Bundle()
        // User args are copied first, so a query or route param with the same key overwrites them.
        routeTransaction.args?.apply { args.putAll(this) }
        // Ints and Booleans keep their type; any other value is cast to String.
        routeTransaction.params.forEach { (key, value) ->
            when (value) {
                is Int -> args.putInt(key, value)
                is Boolean -> args.putBoolean(key, value)
                else -> args.putString(key, value as String)
            }
        }

        val route = routeTransaction.route

        routeTransaction.transition?.let { transition ->
            fragmentTransaction.setCustomAnimations(
                transition.enterAnim,
                transition.exitAnim,
                transition.popEnterAnim,
                transition.popExitAnim
            )
        }

        val containerId = fragmentContainerId
        val fragmentClass = route.fragmentClass.java
        // The tag also serves as the back stack entry name, which push(navAction, false) and
        // goBackTo look up.
        val tag = route.trimmedPath

        // Create fragment transaction
        if (routeTransaction.overlay) {
            // An overlay is added on top and leaves the current fragment in the container; replace
            // removes the fragments already there.
            fragmentTransaction.add(containerId, fragmentClass, args, tag)
        } else {
            // Default replace transaction
            fragmentTransaction.replace(containerId, fragmentClass, args, tag)
        }

        fragmentTransaction.addToBackStack(tag)
    }

    /**
     * Extracts the query parameters from a url and returns the url without
     * the parameters
     * ex:
     *   returns "some/destination", and the params initialized to [Pair("isFavorite", true)]
     *   "some/destination?isFavorite=true", params
     */
    private fun extractQueryParamsAndPath(path: String, params: MutableMap<String, Any>): String {
        // For "/some/destination?isFavorite=true&id" this returns "some/destination" and stores
        // isFavorite from "true" and id from "", each passed through tryConvertStringToTypedValue.
        path.substringBefore("?").trimStart('/').let { url ->
            val queryParams = path.takeIf { it.contains("?") }?.substringAfter("?")
            queryParams?.split("&")?.forEach {
                // Only the first two pieces are used, so "a=b=c" stores "b" under "a".
                it.split("=").apply {
                    params[this[0]] = RouteRegistry.tryConvertStringToTypedValue(getOrElse(1) { "" })
                }
            }
            return url
        }
    }

    /**
     * Container for everything needed perform a navigation action. Data class
     * used to pass more structured abstractions [buildTransaction] and [addRouteTransaction].
     */
    data class RouteTransaction(
        val inputPath: String,
        val route: Route<*>,
        val args: Bundle?,
        val params: Map<String, Any>,
        val overlay: Boolean,
        val transition: NavTransition?
    )
}
