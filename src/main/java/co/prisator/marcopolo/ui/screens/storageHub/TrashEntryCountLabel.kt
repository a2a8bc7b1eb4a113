/*
 * Formats a count for display and caps anything above 99.
 */
package co.prisator.marcopolo.ui.screens.storageHub

internal fun trashEntryCountLabel(count: Int): String =
    if (count > 99) "99+" else count.toString()
