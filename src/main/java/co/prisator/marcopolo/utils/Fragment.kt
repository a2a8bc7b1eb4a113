/*
 * Wraps an AndroidX fragment so it can serve as ActivityOrFragment.
 */
package co.prisator.marcopolo.utils

internal class Fragment(val _fragment: androidx.fragment.app.Fragment) : ActivityOrFragment
