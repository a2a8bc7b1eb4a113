/*
 * Wraps a NewChatViewModel as a one-argument function that passes the search field's expanded flag
 * to onSearchExpandedChanged.
 */
package com.prisator.home_screen.newchat.ui

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SearchExpandedChangedRef(
    viewModel: NewChatViewModel,
) : FunctionReferenceImpl(
    1,
    viewModel,
    NewChatViewModel::class.java,
    "onSearchExpandedChanged",
    "onSearchExpandedChanged(Z)V",
    0,
),
    Function1<Boolean, Any?> {
    /**
     * The boolean, which the Z in the descriptor marks as a primitive, is passed straight through
     * to the view model.
     */
    override fun invoke(p1: Boolean) {
        (receiver as NewChatViewModel).onSearchExpandedChanged(p1)
    }
}
