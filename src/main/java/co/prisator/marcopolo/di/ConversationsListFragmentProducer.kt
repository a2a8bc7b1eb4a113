/*
 * Returns the fragment given at construction on every call.
 */
package co.prisator.marcopolo.di

import androidx.fragment.app.Fragment

class ConversationsListFragmentProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
