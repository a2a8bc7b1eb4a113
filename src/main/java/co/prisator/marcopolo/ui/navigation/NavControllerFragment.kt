/*
 * Lets a fragment act as a NavController by forwarding each call to the controller supplied by its
 * host context. The delegate is fetched in onAttach and cleared in onDetach, so calls made while
 * detached do nothing and return false, -1 or null instead of failing.
 */
package co.prisator.marcopolo.ui.navigation

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A [Fragment] whose [NavController] impl is provided by its owning activity via a
 * [NavControllerProvider].
 */
abstract class NavControllerFragment : Fragment, NavController {

    constructor() : super()
    constructor(@LayoutRes layoutResId: Int) : super(layoutResId)

    private var navController: NavController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement NavControllerProvider fails the cast, and the rethrown
        // exception names that context.
        navController = try {
            (context as NavControllerProvider).navController
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement NavControllerProvider!")
        }
    }

    override fun onDetach() {
        navController = null
        super.onDetach()
    }

    final override val currentFragment: Fragment?
        get() = navController?.currentFragment

    final override fun push(navAction: NavAction) = navController?.push(navAction) ?: false

    final override fun push(navAction: NavAction, allowDupes: Boolean) =
        navController?.push(navAction, allowDupes) ?: false

    final override fun push(navActions: List<NavAction>) =
        navController?.push(navActions) ?: false

    final override fun canGoBack() = navController?.canGoBack() ?: false

    final override fun goBack() = navController?.goBack() ?: -1

    final override fun goBackTo(path: String, inclusive: Boolean) =
        navController?.goBackTo(path, inclusive) ?: false

    final override fun reset() {
        navController?.reset()
    }
}
