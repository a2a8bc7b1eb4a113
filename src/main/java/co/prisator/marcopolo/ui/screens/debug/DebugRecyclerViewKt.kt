/*
 * Loads a section with the searchable items that pass an optional search filter. The second
 * function makes the same call with the section as an ordinary first argument, for callers that
 * cannot use the extension form.
 */
@file:JvmName("DebugRecyclerViewKt")

package co.prisator.marcopolo.ui.screens.debug

import android.view.View
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugSearchable

fun <T : DebugSearchable, ViewType : View> ArrayRecyclerAdapterSection<T, ViewType>.configure(
    searchText: String?,
    vararg items: T
): ArrayRecyclerAdapterSection<T, ViewType> {
    // A null searchText keeps every item. Otherwise an item is kept only if its matches returns
    // true, so "url" keeps "Base URL".
    val list = items.mapNotNull { if (searchText?.let(it::matches) != false) it else null }
    setItems(ArrayList(list))
    // Visibility follows the unfiltered items, so a section whose items all fail the filter still
    // stays visible.
    setSectionVisible(items.isNotEmpty())
    return this
}

/**
 * The call form with the section as first argument.
 */
@JvmName("configureSection")
fun <T : DebugSearchable, ViewType : View> configure(
    section: ArrayRecyclerAdapterSection<T, ViewType>,
    searchText: String?,
    vararg items: T
): ArrayRecyclerAdapterSection<T, ViewType> = section.configure(searchText, *items)
