/*
 * Wraps one fixed fragment as a function that returns it on every call.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
