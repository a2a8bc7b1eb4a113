/*
 * Adds flags for load-previous and load-next sections; count stays the inherited value.
 */
package co.prisator.marcopolo.ui.diffable

abstract class PaginatedSections<T : DiffableSections.Type> : DiffableSections<T> {
    var showLoadPreviousSection = false
    var showLoadNextSection = false
    override val count: Int
        get() = super.count
}
