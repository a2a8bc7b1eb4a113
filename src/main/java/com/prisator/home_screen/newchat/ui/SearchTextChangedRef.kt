/*
 * Lets the search field's text callback go straight to a NewChatViewModel, forwarding each new
 * string to onSearchTextChanged.
 */
package com.prisator.home_screen.newchat.ui

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

// --- Function adapters for passing ViewModel methods as lambda params ---
internal class SearchTextChangedRef(
    viewModel: NewChatViewModel,
) : FunctionReferenceImpl(
    1,
    viewModel,
    NewChatViewModel::class.java,
    "onSearchTextChanged",
    "onSearchTextChanged(Ljava/lang/String;)V",
    0,
),
    Function1<String, Any?> {
    /**
     * Every text change reaches the view model unaltered, so any filtering or trimming happens
     * there.
     */
    override fun invoke(p1: String) {
        (receiver as NewChatViewModel).onSearchTextChanged(p1)
    }
}
