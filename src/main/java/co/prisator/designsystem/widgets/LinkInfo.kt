/*
 * Holds a link's url and its start and end offsets, compared by value.
 */
package co.prisator.designsystem.widgets

private data class LinkInfo(val url: String, val start: Int, val end: Int)
