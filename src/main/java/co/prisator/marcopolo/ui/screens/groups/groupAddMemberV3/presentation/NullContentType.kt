/*
 * Content-type function that returns null for any item, so every item shares one type.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

internal object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
