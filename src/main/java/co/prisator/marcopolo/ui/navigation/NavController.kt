/*
 * Declares the main-thread navigation operations shared by controllers and fragments: pushing one
 * or several actions, checking and going back, going back to a path (exclusive by default), and
 * resetting.
 */
package co.prisator.marcopolo.ui.navigation

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment

/* ktlint-disable no-multi-spaces */
interface NavController {
    @get:MainThread
    val currentFragment: Fragment?

    @MainThread fun push(navAction: NavAction): Boolean

    @MainThread fun push(navAction: NavAction, allowDupes: Boolean): Boolean

    @MainThread fun push(navActions: List<NavAction>): Boolean

    @MainThread fun canGoBack(): Boolean

    @MainThread fun goBack(): Int

    @MainThread fun goBackTo(path: String, inclusive: Boolean = false): Boolean

    @MainThread fun reset()
}
/* ktlint-enable no-multi-spaces */
