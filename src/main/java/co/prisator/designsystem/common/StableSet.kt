package co.prisator.designsystem.common

import androidx.compose.runtime.Immutable

/**
 * A read-only snapshot of a set that Compose may treat as stable: the items are copied on creation,
 * so later changes to the given set do not show through. Equal to any set with the same items.
 */
@Immutable
class StableSet<T>(items: Set<T> = emptySet()) : AbstractSet<T>() {
    private val items: Set<T> = items.toSet()

    override val size: Int get() = items.size

    override fun contains(element: T): Boolean = element in items

    override fun iterator(): Iterator<T> = items.iterator()
}
